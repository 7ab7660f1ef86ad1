/*
 * Base for the tool screens that preview a text widget. A subclass's initView loads its record and
 * calls initTool with its title, preview image, photo path, stored colour and custom flag.
 * initTool wires the colour strip, the background and the photo target. Clicks go through
 * onClickCallback: the photo button picks an image behind a storage permission prompt, save runs
 * behind the purchase gate, and back finishes. The abstract hooks push colour and photo choices
 * into the subclass's record, and saveWidget calls save, which persists the record and broadcasts
 * the widget's action.
 */
package com.pelvalio.base.ui.mime.secondary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.modulepay.util.VTBUserVipUtil;
import com.pelvalio.base.R;
import com.pelvalio.base.ui.adapter.IconColorAdapter;
import com.pelvalio.base.utils.InputPhotoUtil;
import com.pelvalio.base.utils.VTBStringUtils;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the countdown, weather and daily sentence screens share with the other tool screens: the
 * title bar, a text preview over a background photo, the colour picker, the photo button and save
 * behind the purchase gate. Each screen keeps its own record, Paper key, photo path and action.
 */
public abstract class ToolWidgetActivity<VB> extends BaseActivity<VB, BasePresenter> {
    /**
     * Set by initTool, so subclasses must call initTool before writing preview text.
     */
    protected TextView tv_widget_text;
    private ImageView iv_background;
    /**
     * File URI of the screen's fixed photo path. A picked image is copied there.
     */
    private Uri mUri;

    int[] iconData1 = {R.mipmap.iv_color1, R.mipmap.iv_color2, R.mipmap.iv_color3, R.mipmap.iv_color4, R.mipmap.iv_color5, R.mipmap.iv_color6, R.mipmap.iv_color7, R.mipmap.iv_color8, R.mipmap.iv_color9};
    /**
     * A swatch's adapter position indexes this array directly, so swatch 3 selects colorData[3]. A
     * stored colour of 0, the default, selects the first entry.
     */
    int[] colorData = {R.color.colorBlacke4e, R.color.color5b5, R.color.color141, R.color.color1e6, R.color.color6d6, R.color.colord55, R.color.color20d, R.color.colorb45, R.color.color556, R.color.color6cf};

    /**
     * Keeps the picked colour index in the screen's record until it is saved.
     */
    protected abstract void setColor(int position);

    /**
     * Marks the screen's record as having a custom background.
     */
    protected abstract void setCustom();

    /**
     * Writes the screen's record through save.
     */
    protected abstract void saveWidget();

    /**
     * Shows the body title, the stored colour and, when isCustom, the photo kept at photoPath.
     */
    protected void initTool(String title, ImageView background, String photoPath, int color, boolean isCustom) {
        ((TextView) findViewById(R.id.tv_title_top)).setText("");
        ((TextView) findViewById(R.id.tv_body_title)).setText(title);
        tv_widget_text = findViewById(R.id.tv_widget_text);
        // The stored colour must be a valid index into colorData, or this lookup throws.
        tv_widget_text.setTextColor(getColor(colorData[color]));
        // The int array is copied into a List because the adapter takes a List of Integer.
        List<Integer> listIcon = new ArrayList<>();
        for (int icon : iconData1) {
            listIcon.add(icon);
        }
        IconColorAdapter adapter = new IconColorAdapter(listIcon, mContext);
        adapter.setDpiOnClickListener(position -> {
            tv_widget_text.setTextColor(getColor(colorData[position]));
            Toast.makeText(mContext, "修改成功!", Toast.LENGTH_SHORT).show();
            // Only the in-memory record changes here. The colour is kept only if save is pressed
            // later.
            setColor(position);
        });
        RecyclerView rv_include = findViewById(R.id.rv_include_color);
        // One row laid out horizontally makes a single swatch strip.
        rv_include.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        rv_include.setAdapter(adapter);
        iv_background = background;
        // Decoding is tried only for a custom record. If the file cannot be decoded, the layout's
        // own background stays.
        Bitmap bitmap = isCustom ? BitmapFactory.decodeFile(photoPath) : null;
        if (bitmap != null) {
            iv_background.setImageBitmap(bitmap);
        }
        // Set even when not custom, so a first photo pick still has a file to write to.
        mUri = Uri.fromFile(new File(photoPath));
        // For non-VIP users the screen is registered with VTBEventMgr.
        if (!VTBUserVipUtil.isVip()) {
            VTBEventMgr.getInstance().statEventActivity(this);
        }
    }

    @Override
    public void bindEvent() {
        // This activity is the listener for all three, and subclasses see the clicks through
        // onClickCallback.
        findViewById(R.id.iv_title_top_left).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.iv_photo_add_bottom).setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        switch (v.getId()) {
            case R.id.iv_photo_add_bottom:
                // When storage access was denied within the last 48 hours, no rationale may be
                // shown, and it is still denied, a prompt would not appear. The user is sent to
                // settings with a toast instead.
                if (XXPermissionManager.checkPermissionIsDenied48Hours(mContext, read)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(mContext, read)
                        && ActivityCompat.checkSelfPermission(mContext, read) == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShort("该功能需要的权限已经被您拒绝，如仍需使用此功能，请手动前往设置中心获取该权限");
                } else {
                    XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "",
                            "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), success -> {
                                if (success) {
                                    // The picker is started from this activity, so its result
                                    // returns through onActivityResult below.
                                    InputPhotoUtil.inputPhotoBackground(getBaseContext(), this);
                                }
                            }, read, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.bt_save:
                // When the VIP prompt applies, saving happens only if userIsVipLevel returns true.
                // Otherwise saveWidget is handed to VTBEventMgr as the callback to run.
                if (VTBUserVipUtil.needShowVip()) {
                    if (VTBUserVipUtil.userIsVipLevel(this)) {
                        saveWidget();
                    }
                } else {
                    VTBEventMgr.getInstance().statEventCommon(this, this::saveWidget);
                }
                break;
            case R.id.iv_title_top_left:
                finish();
                break;
        }
    }

    /**
     * Writes the record before broadcasting, so the widget reads it when it handles the update.
     */
    protected void save(String key, Object record, String action) {
        // Written before the broadcast, so the widget reads the new record when it handles the
        // update.
        Paper.book().write(key, record);
        Intent intent = new Intent(action);
        // Restricting the broadcast to this package keeps other apps' receivers from getting it.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        Toast.makeText(mContext, "保存成功，请返回桌面添加组件", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picked and copied image marks the record custom. A cancelled pick leaves the flag
        // as it was, and nothing is persisted until save.
        if (InputPhotoUtil.OnInputPhotoResult(requestCode, data, this, mContext, mUri, iv_background)) {
            setCustom();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
