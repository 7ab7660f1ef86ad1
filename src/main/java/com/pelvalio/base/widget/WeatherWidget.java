/*
 * Shows the weather string saved in the "weather" record, with its colour and custom flag; nothing
 * here looks up weather, so the widget shows whatever was last saved.
 */
package com.pelvalio.base.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.T6Weather;

import io.paperdb.Paper;

/**
 * 天气: the stored weather.
 */
public class WeatherWidget extends BaseWidget {
    public WeatherWidget() {
        super("android.appwidget.action.APPWIDGET_WEATHER_UPDATE");
    }

    @Override
    protected RemoteViews views(Context context) {
        T6Weather record = Paper.book().read("weather", new T6Weather());
        return text(context, R.layout.widget_text, record.isCustom, "/sdcard/Photo6.jpeg", record.color, record.weather);
    }
}
