/*
 * Counts today's steps from the step-detector sensor and shows them with a chosen text colour and
 * an optional custom background image. The counts are kept in one T5Motion record that Paper
 * stores under "motion". onCreate asks for activity-recognition permission and registers the
 * sensor listener. initView then loads the record, resets it on a new day and builds the views.
 * Each sensor event bumps the count and saves the record, which also broadcasts a widget update.
 * Colour picks and image picks change the record in memory; the save button persists it behind a
 * VIP or event gate.
 */
package com.pelvalio.base.ui.mime.secondary;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.modulepay.util.VTBUserVipUtil;
import com.pelvalio.base.R;
import com.pelvalio.base.databinding.ActivityToolMotionBinding;
import com.pelvalio.base.entitys.T5Motion;
import com.pelvalio.base.ui.adapter.IconColorAdapter;
import com.pelvalio.base.utils.InputPhotoUtil;
import com.pelvalio.base.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolMotionActivity extends BaseActivity<ActivityToolMotionBinding, BasePresenter> implements SensorEventListener {
    private ImageView iv_title_top_left;
    private Button bt_save;
    private TextView tv_body_title;
    private TextView tv_motion_count;
    private TextView textViewTitle;
    private List<Integer> listIcon;
    SensorManager mSensorManager;
    Sensor stepDetector;
    Sensor stepCounter;

    /**
     * Nine icons fill the colour picker row; the adapter position chosen there is used as an index
     * into colorData.
     */
    int[] iconData1 = {R.mipmap.iv_color1
            , R.mipmap.iv_color2
            , R.mipmap.iv_color3
            , R.mipmap.iv_color4
            , R.mipmap.iv_color5
            , R.mipmap.iv_color6
            , R.mipmap.iv_color7
            , R.mipmap.iv_color8
            , R.mipmap.iv_color9};

    /**
     * Colour resources indexed by the stored T5Motion.color, both when the screen opens and when a
     * swatch is clicked.
     */
    int[] colorData = {R.color.colorBlacke4e
            , R.color.color5b5
            , R.color.color141
            , R.color.color1e6
            , R.color.color6d6
            , R.color.colord55
            , R.color.color20d
            , R.color.colorb45
            , R.color.color556
            , R.color.color6cf};

    //选中颜色后修改步数文字颜色并记录颜色索引
    IconColorAdapter.OnClick mOnClick = new IconColorAdapter.OnClick() {
        @Override
        public void onClickLiner(int position) {
            // The index is only held in memory here; it reaches storage the next time
            // saveMotionWidget runs, from the save button or the next detected step.
            tv_motion_count.setTextColor(getColor(colorData[position]));
            Toast.makeText(mContext, "修改成功!", Toast.LENGTH_SHORT).show();
            t5Motion.color = position;
        }
    };
    private T5Motion t5Motion;

    /**
     * Single-entry array so the same value serves both the permission check (index 0) and
     * requestPermissions.
     */
    private static final String[] ACTIVITY_RECOGNITION_PERMISSION = new String[]{Manifest.permission.ACTIVITY_RECOGNITION};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_tool_motion);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // ACTIVITY_RECOGNITION is a runtime permission only from Android Q; older versions skip
        // the request. Code 321 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //高版本需要android.permission.ACTIVITY_RECOGNITION权限
            if (ContextCompat.checkSelfPermission(ToolMotionActivity.this,
                    ACTIVITY_RECOGNITION_PERMISSION[0]) != PackageManager.PERMISSION_GRANTED) {
                // 请求Activity识别权限
                ActivityCompat.requestPermissions(ToolMotionActivity.this,
                        ACTIVITY_RECOGNITION_PERMISSION, 321);
            }
        }
        // The listener is registered in onCreate and unregistered in onDestroy. Without a
        // step-detector sensor the count stays at its stored value.
        stepDetector = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (stepDetector != null) {
            // 采样周期1秒（微秒）
            mSensorManager.registerListener(ToolMotionActivity.this, stepDetector, 1000000);
        } else {
            Log.e(TAG, "no step Detector sensor found");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this listener from every sensor it was registered on, so no step event reaches
        // the views after the activity is gone.
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // The yyyyMMdd pattern gives eight digits (year, month, day), so the result fits an int
        // and compares as a single number.
        String dateNum = simpleDateFormat.format(d);
        // The whole date is compared, so the 5th of March and the 5th of April are different days.
        int day = Integer.valueOf(dateNum);

        // When nothing is stored under "motion", the default new record is returned, whose day of
        // 0 marks a first open below.
        t5Motion = Paper.book().read("motion", new T5Motion());

        // The count is reset here when the screen opens, and in onSensorChanged when a step
        // comes on a new day while the screen stays open.
        if (t5Motion.day == 0) {
            //第一次打开
            t5Motion.day = day;
        } else {
            // A stored day that differs from today zeroes the count. The new day and zero count
            // live only in memory until the next save or step.
            if (t5Motion.day != day) {
                t5Motion.day = day;
                t5Motion.count = 0;
            }
        }
        iv_title_top_left = findViewById(R.id.iv_title_top_left);
        bt_save = findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        iv_title_top_left.setOnClickListener(this);
        tv_body_title = findViewById(R.id.tv_body_title);
        tv_body_title.setText("运动步数");
        tv_motion_count = findViewById(R.id.tv_motion_count);
        textViewTitle = findViewById(R.id.tv_title_top);
        tv_motion_count.setText("今天走了" + t5Motion.count + "步");
        textViewTitle.setText("");

        // Applies the stored colour index so the text matches the last colour chosen and saved.
        tv_motion_count.setTextColor(getColor(colorData[t5Motion.color]));

        RecyclerView mRv = findViewById(R.id.rv_include_color);
        listIcon = new ArrayList<>();
        // Copies the int array into a List because the adapter takes a List.
        for (int i = 0; i < iconData1.length; i++) {
            listIcon.add(iconData1[i]);
        }
        IconColorAdapter adapter = new IconColorAdapter(listIcon, mContext);
        adapter.setDpiOnClickListener(mOnClick);
        // One span laid out horizontally makes the colour icons a single row that scrolls
        // sideways.
        mRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mRv.setAdapter(adapter);

        // A custom background is read from the same file that mUri later points at. A missing file
        // or an undecodable image leaves the layout's default background.
        if (t5Motion.isCustom) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream("/sdcard/Photo5.jpeg");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                if (bitmap != null) {
                    binding.include3.ivMotionBg.setImageBitmap(bitmap);
                }
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Picked images are written to this file, which is why the custom background can be
        // reloaded from it on the next open.
        mUri = Uri.fromFile(new File("/sdcard/Photo5.jpeg"));
        binding.include6.ivPhotoAddBottom.setOnClickListener(this);

        // The activity event is sent only for users who are not VIP.
        if (!VTBUserVipUtil.isVip()) {
            VTBEventMgr.getInstance().statEventActivity(this);
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View v) {
        // Computed on every click but only read in the photo case.
        boolean flag = XXPermissionManager.checkPermissionIsDenied48Hours(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        switch (v.getId()) {
            case R.id.iv_title_top_left:
                finish();
                break;
            case R.id.iv_photo_add_bottom:

                // Both branches make the same storage-permission request; the only difference is
                // the early return in this one. The picker opens only when the callback reports a
                // grant.
                if (flag) {
                    // The permission was denied recently and the system will no longer show its
                    // dialog. A permission check returning PERMISSION_DENIED means only a
                    // manual grant in settings can help, so no request is made.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // 被禁止后不再询问，在弹窗
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ToastUtils.showShort("该功能需要的权限已经被您拒绝，如仍需使用此功能，请手动前往设置中心获取该权限");
                            return;
                        }
                    }
                    XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(
                            this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true,
                            VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                                @Override
                                public void requestResult(boolean isResult) {
                                    if (isResult) {
                                        InputPhotoUtil.inputPhotoBackground(getBaseContext(), ToolMotionActivity.this);
                                    }
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(
                            this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true,
                            VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                                @Override
                                public void requestResult(boolean isResult) {
                                    if (isResult) {
                                        InputPhotoUtil.inputPhotoBackground(getBaseContext(), ToolMotionActivity.this);
                                    }
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                break;
            case R.id.bt_save:
                // When the VIP check applies, saving happens only if userIsVipLevel returns true.
                // Otherwise the save runs from the event manager's finish callback.
                if (VTBUserVipUtil.needShowVip()) {
                    if (VTBUserVipUtil.userIsVipLevel(this)) {
                        saveMotionWidget(true);
                    }
                } else {
                    VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            saveMotionWidget(true);
                        }
                    });

                }
                break;

        }
    }

    /**
     * This persists the whole record, then broadcasts a package-restricted update so only this
     * app's receivers refresh the widget. The save toast shows only when showToast is set.
     */
    public void saveMotionWidget(boolean showToast) {
        Paper.book().write("motion", t5Motion);
        // A custom action string, so only a receiver in this package that registers for exactly
        // this action sees it.
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_MOTION_UPDATE");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        if (showToast) {
            Toast.makeText(mContext, "保存成功，请返回桌面添加组件", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the activity-recognition request from onCreate uses 321; other requests reaching
        // this method are ignored here.
        if (requestCode == 321) { //权限申请代码，这个方法会被多个权限申请公用，需要根据requestCode区分
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // An empty grantResults array, as for an interrupted request, shows no dialog.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Not cancellable, so the user must pick one of the two buttons: open
                    // settings, or leave the screen.
                    new AlertDialog.Builder(this)
                            .setTitle("健康运动权限")
                            .setMessage("健康运动权限不可用")
                            .setPositiveButton("立即开启", (dialog, which) -> {
                                // 进入设置系统应用权限界面
                                Intent intent = new Intent();
                                // Opens this app's own details page in system settings, where the
                                // permission can be granted by hand.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 123);
                            })
                            .setNegativeButton("取消", (dialog, which) -> {
                                // 关闭页面
                                Toast.makeText(getApplicationContext(), "没有获得权限，应用无法运行！", Toast.LENGTH_SHORT).show();
                                finish();

                            })
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        // Today's date is worked out again on each event, so a screen left open past midnight
        // starts the new day at zero on the first step after it.
        int day = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        if (t5Motion.day != day) {
            t5Motion.day = day;
            t5Motion.count = 0;
        }
        // The step detector reports 1.0 for each step, so only that value adds to the count; any
        // other value is only logged.
        if (event.values[0] == 1.0f) {
            t5Motion.count++;
        }

        Log.i(TAG, "Detected step changes:" + event.values[0]);
        // Refreshes the label with the same text initView uses.
        tv_motion_count.setText("今天走了" + t5Motion.count + "步");
        // This writes to storage and broadcasts on every step, without the save toast.
        saveMotionWidget(false);
    }

    private Uri mUri;

    /**
     * Required by SensorEventListener; accuracy changes do not affect the count.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private final String TAG = "TDSSS";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handled before super, so the picked image is written to mUri and shown in
        // the background view. isCustom is set only once an image is written; it persists only
        // when saved.
        if (InputPhotoUtil.OnInputPhotoResult(requestCode, data, this, mContext, mUri, binding.include3.ivMotionBg)) {
            // The flag is set only when the helper reports success, so a cancelled pick keeps the
            // previous background choice.
            t5Motion.isCustom = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
