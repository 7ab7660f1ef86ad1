/*
 * Lets the user style a digital clock widget and save it. initView reads a T4Clock record from
 * Paper under the key "clock", tints both TextClocks with the stored color index, fills a sideways
 * list of color swatches, and draws a photo from a fixed file path when the record's isCustom flag
 * is set. Swatch clicks and a returned photo change only the in-memory record and the preview;
 * saveClockWidget writes the record back and broadcasts an update for the widget. The photo button
 * first asks for storage permissions, then opens a picker through InputPhotoUtil, whose result
 * comes back in onActivityResult. initView assigns the views, record and URI that the click
 * handlers and the result callback use.
 */
package com.pelvalio.base.ui.mime.secondary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.modulepay.util.VTBUserVipUtil;
import com.pelvalio.base.R;
import com.pelvalio.base.databinding.ActivityToolClockBinding;
import com.pelvalio.base.entitys.T4Clock;
import com.pelvalio.base.ui.adapter.IconColorAdapter;
import com.pelvalio.base.utils.InputPhotoUtil;
import com.pelvalio.base.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 时钟设置
 */
@SuppressLint("NonConstantResourceId")
public class ToolClockActivity extends BaseActivity<ActivityToolClockBinding, BasePresenter> {
    /**
     * Background preview: both the photo stored at startup and a newly picked photo are drawn
     * here.
     */
    private ImageView iv_background;
    private ImageView iv_title_top_left;
    private TextClock tc_left;
    private TextClock tc_right;
    private Button bt_save;
    private TextView textViewTitle;
    private TextView tv_body_title;
    /**
     * Settings record read from Paper; color and photo edits change it in place, and only
     * saveClockWidget makes them persistent.
     */
    private T4Clock t4Clock;
    /**
     * File URI for the same fixed path that initView reads from, passed to InputPhotoUtil when a
     * photo result arrives.
     */
    private Uri mUri;
    /**
     * Boxed copy of iconData1, because the adapter takes a List<Integer> rather than an int array.
     */
    private List<Integer> listIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_tool_clock);
    }

    @Override
    public void initView() {
        // The second argument is the default, so with nothing stored under "clock" a new T4Clock
        // supplies the initial color index and isCustom value.
        t4Clock = Paper.book().read("clock", new T4Clock());

        binding.include6.ivPhotoAddBottom.setOnClickListener(this);

        iv_background = this.findViewById(R.id.iv_background);
        iv_title_top_left = this.findViewById(R.id.iv_title_top_left);
        tc_left = this.findViewById(R.id.tc_left);
        tc_right = this.findViewById(R.id.tc_right);
        bt_save = this.findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        iv_title_top_left.setOnClickListener(this);
        tv_body_title = this.findViewById(R.id.tv_body_title);
        tv_body_title.setText("数字时钟");

        textViewTitle = this.findViewById(R.id.tv_title_top);
        textViewTitle.setText("");


        // The stored color is an index into colorData, not a color value. For example, color 2
        // resolves colorData[2] through getColor, and an index outside 0..9 throws.
        tc_right.setTextColor(mContext.getColor(colorData[t4Clock.color]));
        tc_left.setTextColor(mContext.getColor(colorData[t4Clock.color]));
        RecyclerView rv_include = this.findViewById(R.id.rv_include_color);
        listIcon = new ArrayList<>();
        for (int i = 0; i < iconData1.length; i++) {
            listIcon.add(iconData1[i]);
        }
        IconColorAdapter adapter = new IconColorAdapter(listIcon, mContext);
        adapter.setDpiOnClickListener(mOnClick);
        //设置布局管理器
        rv_include.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        //设置Adapter
        rv_include.setAdapter(adapter);

        // A missing file only prints the exception and keeps the layout's background. If the file
        // can't be decoded, decodeStream returns null and the view is left unchanged. Once the
        // stream is opened, it is closed in either case.
        if (t4Clock.isCustom) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream("/sdcard/Photo4.jpeg");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (inputStream != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap != null) {
                    iv_background.setImageBitmap(bitmap);
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Built whether or not isCustom is set, since a new photo can be picked at any time.
        mUri = Uri.fromFile(new File("/sdcard/Photo4.jpeg"));

        // The activity event is reported only for users who are not VIP.
        if (!VTBUserVipUtil.isVip())
            VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * A swatch's adapter position is used directly as the colorData index, so swatch i gives
     * colorData[i].
     */
    int[] iconData1 = {R.mipmap.iv_color1, R.mipmap.iv_color2, R.mipmap.iv_color3, R.mipmap.iv_color4, R.mipmap.iv_color5, R.mipmap.iv_color6, R.mipmap.iv_color7, R.mipmap.iv_color8, R.mipmap.iv_color9};
    int[] colorData = {R.color.colorBlacke4e, R.color.color5b5, R.color.color141, R.color.color1e6, R.color.color6d6, R.color.colord55, R.color.color20d, R.color.colorb45, R.color.color556, R.color.color6cf};

    /**
     * Both clocks take the new color at once, and the index is kept in t4Clock. It is stored only
     * when the user saves.
     */
    IconColorAdapter.OnClick mOnClick = new IconColorAdapter.OnClick() {
        @Override
        public void onClickLiner(int position) {
            tc_right.setTextColor(mContext.getColor(colorData[position]));
            tc_left.setTextColor(mContext.getColor(colorData[position]));
            Toast.makeText(mContext, "修改成功!", Toast.LENGTH_SHORT).show();
            t4Clock.color = position;
        }
    };

    @Override
    public void onClickCallback(View view) {
        //权限状态
        boolean permissionIsDenied48Hours = XXPermissionManager.checkPermissionIsDenied48Hours(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        switch (view.getId()) {
            case R.id.iv_photo_add_bottom://相册
                if (permissionIsDenied48Hours) {//已拒绝
                    // Reached only after a recent denial: if the system will no longer show a
                    // rationale and the permission is still denied, the user only gets a toast
                    // pointing to settings, and no request is made.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        ToastUtils.showShort("该功能需要的权限已经被您拒绝，如仍需使用此功能，请手动前往设置中心获取该权限");
                    } else {
                        // Same prompt-and-request call as the not-denied branch below. Only a
                        // successful grant opens the picker, whose result arrives in
                        // onActivityResult.
                        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "",
                                "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                                    @Override
                                    public void requestResult(boolean success) {
                                        if (success) {
                                            InputPhotoUtil.inputPhotoBackground(getBaseContext(), ToolClockActivity.this);
                                        }
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {//未拒绝权限
                    XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "",
                            "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                                @Override
                                public void requestResult(boolean success) {
                                    if (success) {
                                        InputPhotoUtil.inputPhotoBackground(getBaseContext(), ToolClockActivity.this);
                                    }
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.bt_save:
                // When needShowVip is false, the save runs from statEventCommon's finish callback.
                // Otherwise it runs only if userIsVipLevel returns true, and nothing is saved here
                // when it returns false.
                if (!VTBUserVipUtil.needShowVip()) {
                    VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            saveClockWidget();
                        }
                    });
                } else {
                    if (VTBUserVipUtil.userIsVipLevel(this)) {
                        saveClockWidget();
                    }
                }
                break;
            case R.id.iv_title_top_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void saveClockWidget() {
        // Written under the same "clock" key that initView reads, so the next launch starts from
        // these settings.
        Paper.book().write("clock", t4Clock);
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_CLOCK_UPDATE");
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        Toast.makeText(mContext, "保存成功，请返回桌面添加组件", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The photo result is handled before the superclass, using mUri and the background view
        // set up in initView. isCustom is set only once an image is written; it reaches storage
        // only when the user saves.
        if (InputPhotoUtil.OnInputPhotoResult(requestCode, data, this, mContext, mUri, iv_background)) {
            // Set only when the helper reports that it handled this request and showed an image.
            t4Clock.isCustom = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
