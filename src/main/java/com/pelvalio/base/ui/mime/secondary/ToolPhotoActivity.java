/*
 * Lets the user pick a photo for the photo widget, previews it, and saves a T1PhotoBg record under
 * "photo_bg". Saving broadcasts a widget update. initView loads the record and, if it is marked
 * custom, shows the stored image file that mUri also points at. A pick through InputPhotoUtil
 * writes the image to that file, shows it, and sets flagPhoto. The save button is refused until
 * flagPhoto is set, then gated by the VIP check or an event callback before savePhotoWidget writes
 * and broadcasts.
 */
package com.pelvalio.base.ui.mime.secondary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.modulepay.util.VTBUserVipUtil;
import com.pelvalio.base.R;
import com.pelvalio.base.databinding.ActivityToolPhotoBinding;
import com.pelvalio.base.entitys.T1PhotoBg;
import com.pelvalio.base.utils.InputPhotoUtil;
import com.pelvalio.base.utils.VTBStringUtils;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ToolPhotoActivity extends BaseActivity<ActivityToolPhotoBinding, BasePresenter> {
    private ConstraintLayout cl_tool_bottom;
    private Button bt_save;
    private TextView textViewTitle;
    private ImageView iv_title_top_left;
    private ImageView iv_widget_photo;

    /**
     * Set in initView to the file the picked image is written to; onActivityResult hands it to the
     * photo helper.
     */
    private Uri mUri;

    /**
     * This becomes true only after a photo is picked in this session. Saving is refused until
     * then, even when a stored custom photo was already shown.
     */
    private boolean flagPhoto = false;
    /**
     * In-memory copy of the stored record; isCustom changes here on a pick and is written only by
     * savePhotoWidget.
     */
    private T1PhotoBg t1PhotoBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_tool_photo);
    }


    @Override
    public void initView() {
        // When nothing is stored, the default new record is used.
        t1PhotoBg = Paper.book().read("photo_bg", new T1PhotoBg());
        binding.include7.ivPhotoAddBottom.setOnClickListener(this);
        bt_save = findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        textViewTitle = findViewById(R.id.tv_title_top);
        textViewTitle.setText("");
        cl_tool_bottom = findViewById(R.id.cl_tool_bottom3);
        // The shared bottom toolbar (the colour row and similar) is hidden on this screen.
        cl_tool_bottom.setVisibility(View.GONE);
        iv_widget_photo = findViewById(R.id.iv_widget_photo);
        iv_title_top_left = findViewById(R.id.iv_title_top_left);
        iv_title_top_left.setOnClickListener(this);
        // A record marked custom shows the image stored at the file path used below as mUri, so
        // the last saved photo appears in the preview.
        if (t1PhotoBg.isCustom) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream("/sdcard/Photos1.jpeg");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            iv_widget_photo.setImageBitmap(bitmap);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A record that is not custom is replaced by a fresh one, so a save writes only what
            // this session sets.
            t1PhotoBg = new T1PhotoBg();
        }
        mUri = Uri.fromFile(new File("/sdcard/Photos1.jpeg"));

        if (!VTBUserVipUtil.isVip()) {
            VTBEventMgr.getInstance().statEventActivity(this);
        }

    }

    @Override
    public void bindEvent() {
        // Gives the binding's click handler the same method that the views set up in initView use.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        boolean flag = XXPermissionManager.checkPermissionIsDenied48Hours(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        switch (v.getId()) {
            case R.id.iv_photo_add_bottom:
                // Both branches make the same storage-permission request. This one first stops
                // with a toast when the permission was denied recently and the system will no
                // longer prompt for it.
                if (flag) {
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
                                        InputPhotoUtil.inputPhotoBackground(getBaseContext(), ToolPhotoActivity.this);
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
                                        InputPhotoUtil.inputPhotoBackground(getBaseContext(), ToolPhotoActivity.this);
                                    }
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;

            case R.id.bt_save:
                // A save needs a photo picked in this session; otherwise only the reminder toast
                // shows.
                if (flagPhoto) {
                    // With the VIP check on, saving needs userIsVipLevel to return true. Otherwise
                    // saving waits for the event manager's finish callback.
                    if (VTBUserVipUtil.needShowVip()) {
                        if (VTBUserVipUtil.userIsVipLevel(this)) {
                            savePhotoWidget();
                        }
                    } else {
                        VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                            @Override
                            public void eventFinish() {
                                savePhotoWidget();
                            }
                        });
                    }

                } else {
                    Toast.makeText(mContext, "请选择图片后再保存", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_title_top_left:
                finish();
                break;
        }
    }

    private void savePhotoWidget() {
        // mUri is set in initView, so the else branch covers a save before initView has run.
        if (mUri != null) {
            // The id is set to 1 on every save before the record is written.
            t1PhotoBg.id = 1;
            Paper.book().write("photo_bg", t1PhotoBg);
            // A custom action string limited to this package, for the photo widget's receiver to
            // refresh from the saved record.
            Intent intent = new Intent("android.appwidget.action.APPWIDGET_PHOTO_UPDATE");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            Toast.makeText(mContext, "保存成功，请返回桌面添加组件", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "设置中请稍后保存", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked image is written through mUri and shown in the preview before super runs.
        // Only a written image allows a save, so a cancelled pick does not.
        if (InputPhotoUtil.OnInputPhotoResult(requestCode, data, this, mContext, mUri, iv_widget_photo)) {
            // Both flags change only when the helper reports a written image, which allows a save
            // and marks the record as custom.
            flagPhoto = true;
            t1PhotoBg.isCustom = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
