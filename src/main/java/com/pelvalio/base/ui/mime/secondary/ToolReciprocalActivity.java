/*
 * One screen serves both the countdown and the anniversary widget; the intent's widget_type picks
 * which. It loads the record for that type from Paper and wires the name field and date picker to
 * it. Every edit recomputes the preview text through daysText. Save refuses an empty name and
 * otherwise defers to the shared base flow, which writes the record under the type's key and
 * broadcasts the type's action. daysText is static so it can build the day text outside this
 * screen.
 */
package com.pelvalio.base.ui.mime.secondary;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalio.base.R;
import com.pelvalio.base.databinding.ActivityToolReciprocalBinding;
import com.pelvalio.base.entitys.T2Reciprocal;
import com.pelvalio.base.utils.VTBStringUtils;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 倒数日 (widget_type 1) and 纪念日 (widget_type 2): a name and a date, shown as the days left until
 * the date or the days since it. Each type has its own record, key, photo and action.
 */
public class ToolReciprocalActivity extends ToolWidgetActivity<ActivityToolReciprocalBinding> {
    /**
     * Indexed by type minus one: type 1 uses "countdown", type 2 uses "anniversary".
     */
    public static final String[] KEYS = {"countdown", "anniversary"};
    /**
     * Parallel to KEYS, so the saved record and its update broadcast always refer to the same
     * type.
     */
    private static final String[] ACTIONS = {"android.appwidget.action.APPWIDGET_COUNTDOWN_UPDATE", "android.appwidget.action.APPWIDGET_ANNIVERSARY_UPDATE"};
    private int type;
    private T2Reciprocal record;
    private EditText et_name;
    private TextView tv_date;

    /**
     * "<name>还有N天" for a countdown, "<name>已经N天" for an anniversary, counted in whole days.
     */
    public static String daysText(int type, T2Reciprocal record) {
        // Both instants are first cut to local midnight, so the time of day never changes the
        // count. Rounding the division absorbs 23- or 25-hour days at clock changes. Example: a
        // date of tomorrow at 18:00, checked today at 09:00, gives midnights 86400000 ms apart,
        // which is 1 day.
        long days = Math.round((startOfDay(record.date) - startOfDay(System.currentTimeMillis())) / 86400000.0);
        // Any type other than 1 gets the anniversary form. With the date three days back, days is
        // -3, so the text reads name已经3天.
        return type == 1 ? record.name + "还有" + days + "天" : record.name + "已经" + (-days) + "天";
    }

    /**
     * Uses the device's default time zone, so "today" follows the phone's local calendar.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to 1, the countdown, when the extra is absent. It must be 1 or 2, because KEYS
        // and ACTIONS are indexed with type minus one.
        type = getIntent().getIntExtra("widget_type", 1);
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_tool_reciprocal);
    }

    @Override
    public void initView() {
        // When nothing is stored under the key, a fresh record is used: an empty name, dated at
        // the moment it was created.
        record = Paper.book().read(KEYS[type - 1], new T2Reciprocal());
        // The photo file follows the type: type 1 gives /sdcard/Photo2.jpeg and type 2 gives
        // /sdcard/Photo3.jpeg.
        initTool(type == 1 ? "倒数日" : "纪念日", binding.include3.ivPhoneBg, "/sdcard/Photo" + (type + 1) + ".jpeg", record.color, record.isCustom);
        et_name = findViewById(R.id.et_name);
        tv_date = findViewById(R.id.tv_date);
        et_name.setText(record.name);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a name of only spaces counts as empty when save checks it.
                record.name = s.toString().trim();
                showDays();
            }
        });
        tv_date.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the stored date rather than on today.
            calendar.setTimeInMillis(record.date);
            new DatePickerDialog(this, (view, year, month, day) -> {
                // Only year, month and day change. Calendar months are zero-based, as
                // DatePickerDialog delivers them, and the hour kept from the old date does not
                // matter because daysText cuts to midnight.
                calendar.set(year, month, day);
                record.date = calendar.getTimeInMillis();
                showDays();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });
        // Fills the date label and the preview once for the loaded record, before any edit.
        showDays();
    }

    private void showDays() {
        // SimpleDateFormat accepts the long as a Number of milliseconds.
        tv_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(record.date));
        tv_widget_text.setText(daysText(type, record));
    }

    @Override
    public void onClickCallback(View v) {
        // An empty name returns before the base handling, so neither the purchase gate nor the
        // save runs. Every other click falls through unchanged.
        if (v.getId() == R.id.bt_save) {
            VTBStringUtils.closeSoftKeyboard(this);
            if (record.name.isEmpty()) {
                Toast.makeText(mContext, "请输入名称", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onClickCallback(v);
    }

    /**
     * Changes only the in-memory record. Nothing is written until saveWidget runs.
     */
    @Override
    protected void setColor(int position) {
        record.color = position;
    }

    @Override
    protected void setCustom() {
        record.isCustom = true;
    }

    @Override
    protected void saveWidget() {
        save(KEYS[type - 1], record, ACTIONS[type - 1]);
    }
}
