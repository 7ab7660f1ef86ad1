/*
 * Daily sentence screen. It loads the talk record and sets up the shared preview with the Photo8
 * background. It shows today's sentence, and colour and photo choices change only the record until
 * save writes it and broadcasts the talk update.
 */
package com.pelvalio.base.ui.mime.secondary;

import android.content.Context;
import android.os.Bundle;

import com.pelvalio.base.R;
import com.pelvalio.base.databinding.ActivityToolTextBinding;
import com.pelvalio.base.entitys.T8Talk;

import io.paperdb.Paper;

import java.util.Calendar;

/**
 * 每日一言
 */
public class ToolTalkActivity extends ToolWidgetActivity<ActivityToolTextBinding> {
    private T8Talk t8Talk;

    /**
     * The day's sentence, taken by the day of the year.
     */
    public static String todaySentence(Context context) {
        String[] sentences = context.getResources().getStringArray(R.array.talk_sentences);
        // DAY_OF_YEAR starts at 1, so with 30 sentences day 45 shows index 15, and the sentence
        // changes each day and wraps around the array.
        return sentences[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % sentences.length];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_tool_text);
    }

    @Override
    public void initView() {
        t8Talk = Paper.book().read("talk", new T8Talk());
        initTool("每日一言", binding.include3.ivPhoneBg, "/sdcard/Photo8.jpeg", t8Talk.color, t8Talk.isCustom);
        // The sentence is computed when the screen opens, not stored in the record.
        tv_widget_text.setText(todaySentence(this));
    }

    @Override
    protected void setColor(int position) {
        t8Talk.color = position;
    }

    @Override
    protected void setCustom() {
        t8Talk.isCustom = true;
    }

    @Override
    protected void saveWidget() {
        save("talk", t8Talk, "android.appwidget.action.APPWIDGET_TALK_UPDATE");
    }
}
