/*
 * Builds the photo widget from the "photo_bg" record's custom flag and a fixed image path, using
 * the background helper instead of the text one, so it has no text or colour.
 */
package com.pelvalio.base.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.T1PhotoBg;

import io.paperdb.Paper;

/**
 * 图片相册: the picked photo.
 */
public class PhotoWidget extends BaseWidget {
    public PhotoWidget() {
        super("android.appwidget.action.APPWIDGET_PHOTO_UPDATE");
    }

    @Override
    protected RemoteViews views(Context context) {
        T1PhotoBg record = Paper.book().read("photo_bg", new T1PhotoBg());
        return background(context, R.layout.widget_photo, record.isCustom, "/sdcard/Photos1.jpeg");
    }
}
