/*
 * Measures the data partition each time the widget is built. It writes the used percentage and the
 * formatted free and total sizes back into the "memory" record, then shows the three figures as
 * the widget text.
 */
package com.pelvalio.base.widget;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.T7memory;

import io.paperdb.Paper;

/**
 * 手机存储: measures the phone's storage, stores the figures that the storage screen shows, and
 * shows them.
 */
public class MemoryWidget extends BaseWidget {
    public MemoryWidget() {
        super("android.appwidget.action.APPWIDGET_MEMORY_UPDATE");
    }

    @Override
    protected RemoteViews views(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        long free = stat.getAvailableBytes();
        T7memory record = Paper.book().read("memory", new T7memory());
        // Whole-number percent used, truncated: a total of 100 with 25 free gives 75. A zero total
        // gives 0 instead of dividing by zero.
        record.center = String.valueOf(total == 0 ? 0 : (total - free) * 100 / total);
        record.remain = "剩余 " + Formatter.formatFileSize(context, free);
        record.all = "总共 " + Formatter.formatFileSize(context, total);
        // Written before returning so the storage screen reads these same figures; the other
        // fields, such as colour, stay as they were read.
        Paper.book().write("memory", record);
        return text(context, R.layout.widget_text, record.isCustom, "/sdcard/Photo7.jpeg", record.color,
                record.center + "% 已用\n" + record.remain + "\n" + record.all);
    }
}
