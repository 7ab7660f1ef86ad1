/*
 * Builds the countdown widget from the Paper record that its type selects, so one class can serve
 * more than one record. The no-argument constructor fixes type 1 and the countdown update action.
 * The protected constructor lets a subclass choose another type and action.
 */
package com.pelvalio.base.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.T2Reciprocal;
import com.pelvalio.base.ui.mime.secondary.ToolReciprocalActivity;

import io.paperdb.Paper;

/**
 * 倒数日: the name and the days left, counted again at each update.
 */
public class CountdownWidget extends BaseWidget {
    private final int type;

    public CountdownWidget() {
        this(1, "android.appwidget.action.APPWIDGET_COUNTDOWN_UPDATE");
    }

    protected CountdownWidget(int type, String action) {
        super(action);
        this.type = type;
    }

    @Override
    protected RemoteViews views(Context context) {
        // type counts from 1 against KEYS, so type 1 reads KEYS[0]; a type of 0 or one past KEYS'
        // length throws.
        T2Reciprocal record = Paper.book().read(ToolReciprocalActivity.KEYS[type - 1], new T2Reciprocal());
        // The background path follows the type: type 1 gives Photo2.jpeg and type 2 gives
        // Photo3.jpeg.
        return text(context, R.layout.widget_text, record.isCustom, "/sdcard/Photo" + (type + 1) + ".jpeg", record.color,
                ToolReciprocalActivity.daysText(type, record));
    }
}
