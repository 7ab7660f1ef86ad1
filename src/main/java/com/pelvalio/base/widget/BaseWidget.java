package com.pelvalio.base.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.pelvalio.base.R;

/**
 * A home-screen widget of one kind: on the standard update and on its kind's update broadcast it
 * redraws every placed widget of the kind from the stored record.
 */
public abstract class BaseWidget extends AppWidgetProvider {
    /**
     * This keeps the same order as the editor's colorData, so a stored index gives the same
     * colour.
     */
    static final int[] COLORS = {R.color.colorBlacke4e, R.color.color5b5, R.color.color141, R.color.color1e6, R.color.color6d6, R.color.colord55, R.color.color20d, R.color.colorb45, R.color.color556, R.color.color6cf};
    private final String action;

    protected BaseWidget(String action) {
        this.action = action;
    }

    /**
     * The widget drawn from its kind's stored record.
     */
    protected abstract RemoteViews views(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        // super handles the standard broadcasts. The kind's own action is checked here so a save
        // redraws every placed widget.
        super.onReceive(context, intent);
        if (action.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // The ids come from the concrete class, so each kind only refreshes its own widgets.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            // A fresh RemoteViews is built for each id, each reading the stored record again.
            manager.updateAppWidget(id, views(context));
        }
    }

    /**
     * The layout with the screen's photo behind it when the record has a custom one.
     */
    static RemoteViews background(Context context, int layout, boolean isCustom, String photoPath) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        Bitmap photo = isCustom ? BitmapFactory.decodeFile(photoPath) : null;
        if (photo != null) {
            // The photo is scaled to 600 px wide keeping its aspect, which shrinks the bitmap sent
            // through RemoteViews. A 3000x4000 photo becomes 600x800. max(1, ...) stops a very
            // wide photo from getting zero height.
            views.setImageViewBitmap(R.id.widget_bg, Bitmap.createScaledBitmap(photo, 600, Math.max(1, 600 * photo.getHeight() / photo.getWidth()), true));
        }
        return views;
    }

    /**
     * The layout with its photo, and the text in the stored colour.
     */
    static RemoteViews text(Context context, int layout, boolean isCustom, String photoPath, int color, CharSequence text) {
        RemoteViews views = background(context, layout, isCustom, photoPath);
        views.setTextColor(R.id.widget_text, context.getColor(COLORS[color]));
        // Null text keeps the layout's own text, and only the colour is applied.
        if (text != null) {
            views.setTextViewText(R.id.widget_text, text);
        }
        return views;
    }
}
