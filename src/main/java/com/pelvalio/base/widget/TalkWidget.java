/*
 * Shows the day's sentence, which ToolTalkActivity supplies at each build instead of storage; the
 * "talk" record supplies only the custom flag and the colour.
 */
package com.pelvalio.base.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.T8Talk;
import com.pelvalio.base.ui.mime.secondary.ToolTalkActivity;

import io.paperdb.Paper;

/**
 * 每日一言: the day's sentence.
 */
public class TalkWidget extends BaseWidget {
    public TalkWidget() {
        super("android.appwidget.action.APPWIDGET_TALK_UPDATE");
    }

    @Override
    protected RemoteViews views(Context context) {
        T8Talk record = Paper.book().read("talk", new T8Talk());
        return text(context, R.layout.widget_text, record.isCustom, "/sdcard/Photo8.jpeg", record.color, ToolTalkActivity.todaySentence(context));
    }
}
