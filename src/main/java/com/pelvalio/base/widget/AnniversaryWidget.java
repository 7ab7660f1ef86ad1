package com.pelvalio.base.widget;

/**
 * 纪念日: the name and the days since the date, counted again at each update.
 */
public class AnniversaryWidget extends CountdownWidget {
    public AnniversaryWidget() {
        // 2 matches widget_type 2 in ToolReciprocalActivity, and the action matches the one its
        // save broadcasts.
        super(2, "android.appwidget.action.APPWIDGET_ANNIVERSARY_UPDATE");
    }
}
