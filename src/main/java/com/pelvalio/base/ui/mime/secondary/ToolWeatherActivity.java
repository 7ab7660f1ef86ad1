/*
 * Weather screen. It loads the weather record, shows a locating placeholder and asks for fine
 * location. Once permission is granted, it fills the preview from the GPS provider's last known
 * fix. The fetched text goes into the record, so saving keeps the last weather shown along with
 * the colour and background choices.
 */
package com.pelvalio.base.ui.mime.secondary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.viterbi.common.utils.XXPermissionManager;
import com.pelvalio.base.R;
import com.pelvalio.base.databinding.ActivityToolTextBinding;
import com.pelvalio.base.entitys.T6Weather;
import com.pelvalio.base.utils.VTBStringUtils;

import io.paperdb.Paper;
import weatherapi.WeatherClient;

/**
 * 天气: the weather at the phone's last known location.
 */
public class ToolWeatherActivity extends ToolWidgetActivity<ActivityToolTextBinding> {
    private T6Weather t6Weather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_tool_text);
    }

    @Override
    public void initView() {
        t6Weather = Paper.book().read("weather", new T6Weather());
        initTool("天气", binding.include3.ivPhoneBg, "/sdcard/Photo6.jpeg", t6Weather.color, t6Weather.isCustom);
        // Stays on screen when permission is refused or no location is known, since nothing else
        // replaces it.
        tv_widget_text.setText("定位中");
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用定位权限,点击确定获取",
                true, VTBStringUtils.getPersmissionsPrompt(mContext), granted -> {
                    // A refusal leaves the stored weather text unchanged.
                    if (granted) {
                        showWeather();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressLint("MissingPermission")
    private void showWeather() {
        // Only the GPS provider is asked. It returns null when it has no fix, and then neither the
        // preview nor the record changes.
        Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            // Kept in the record, so a later save stores the text that was last shown.
            t6Weather.weather = WeatherClient.weatherAt(location.getLatitude(), location.getLongitude());
            tv_widget_text.setText(t6Weather.weather);
        }
    }

    @Override
    protected void setColor(int position) {
        t6Weather.color = position;
    }

    @Override
    protected void setCustom() {
        t6Weather.isCustom = true;
    }

    @Override
    protected void saveWidget() {
        save("weather", t6Weather, "android.appwidget.action.APPWIDGET_WEATHER_UPDATE");
    }
}
