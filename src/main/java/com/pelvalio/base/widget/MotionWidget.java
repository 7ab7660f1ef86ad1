/*
 * Shows the step count held in the "motion" record, read again at each build, or a new T5Motion
 * when none is stored; no steps are counted here.
 */
package com.pelvalio.base.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.T5Motion;

import io.paperdb.Paper;

/**
 * 运动步数: today's stored step count.
 */
public class MotionWidget extends BaseWidget {
    public MotionWidget() {
        super("android.appwidget.action.APPWIDGET_MOTION_UPDATE");
    }

    @Override
    protected RemoteViews views(Context context) {
        T5Motion record = Paper.book().read("motion", new T5Motion());
        return text(context, R.layout.widget_text, record.isCustom, "/sdcard/Photo5.jpeg", record.color, "今天走了" + record.count + "步");
    }
}
