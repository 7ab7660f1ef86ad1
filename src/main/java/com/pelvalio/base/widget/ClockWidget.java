/*
 * Builds the clock widget from the record stored under "clock", or a new T4Clock when none is
 * stored, passing its custom flag, its colour and a fixed image path to the shared text helper.
 */
package com.pelvalio.base.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.T4Clock;

import io.paperdb.Paper;

/**
 * 数字时钟: the time, in the stored colour.
 */
public class ClockWidget extends BaseWidget {
    public ClockWidget() {
        super("android.appwidget.action.APPWIDGET_CLOCK_UPDATE");
    }

    @Override
    protected RemoteViews views(Context context) {
        T4Clock record = Paper.book().read("clock", new T4Clock());
        return text(context, R.layout.widget_clock, record.isCustom, "/sdcard/Photo4.jpeg", record.color, null);
    }
}
