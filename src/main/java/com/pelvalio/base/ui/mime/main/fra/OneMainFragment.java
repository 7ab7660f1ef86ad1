/*
 * Home page fragment that shows eight widget styles in a RecyclerView and opens a tool screen for
 * whichever one is tapped. Three size tabs clear the shared list and refill it from one of three
 * icon arrays, always with the same titles. The small tab uses a two-column staggered grid, and
 * the other two use a single-column list. Tapping an item passes its position to the click
 * callback, which picks the activity to open; the step-count entry first goes through the
 * activity-recognition permission flow. initView creates the list, so it has to run before any tab
 * click calls layoutStyleChange.
 */
package com.pelvalio.base.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.pelvalio.base.R;
import com.pelvalio.base.databinding.FraMainOneBinding;
import com.pelvalio.base.entitys.Itemdpi;
import com.pelvalio.base.ui.adapter.LlxxxdpiAdapter;
import com.pelvalio.base.ui.mime.secondary.ToolClockActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMemoryActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMotionActivity;
import com.pelvalio.base.ui.mime.secondary.ToolPhotoActivity;
import com.pelvalio.base.ui.mime.secondary.ToolReciprocalActivity;
import com.pelvalio.base.ui.mime.secondary.ToolTalkActivity;
import com.pelvalio.base.ui.mime.secondary.ToolWeatherActivity;
import com.pelvalio.base.utils.VTBStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页样式列表
 */
public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {
    /**
     * Always holds exactly eight items after initView or layoutStyleChange, because each fill loop
     * runs from 0 to 7 after a clear.
     */
    private List<Itemdpi> lists;
    private LlxxxdpiAdapter llxxxdpiAdapter;
    //小中大尺寸icon  图片相册 倒数日 纪念日 数字时钟 运动步数 天气 手机存储 每日一言
    private int[] photoA = {R.mipmap.iv_smile_1, R.mipmap.iv_birthday_s, R.mipmap.iv_memorial_s, R.mipmap.iv_clock, R.mipmap.iv_smile_5
            , R.mipmap.iv_smile_6, R.mipmap.iv_smile_7, R.mipmap.iv_smile_8};

    /**
     * photoA, photoB, photoC and titleA are parallel by index, so entry i of each describes the
     * same widget in different sizes. Every array needs at least eight entries because the fill
     * loops index 0 to 7. Index 3 uses the same clock icon in all three sizes.
     */
    private int[] photoB = {R.mipmap.iv_medium_1, R.mipmap.iv_birthday_xh, R.mipmap.iv_memorial_h, R.mipmap.iv_clock, R.mipmap.iv_medium_5
            , R.mipmap.iv_medium_6, R.mipmap.iv_medium_7, R.mipmap.iv_medium_8};

    private int[] photoC = {R.mipmap.iv_large_1, R.mipmap.iv_birthday, R.mipmap.iv_memorial_xh, R.mipmap.iv_clock, R.mipmap.iv_large_5
            , R.mipmap.iv_large_6, R.mipmap.iv_large_7, R.mipmap.iv_large_8};

    /**
     * The order of these titles fixes the position numbers that onClickLiner switches on, so
     * reordering them also means remapping the cases there.
     */
    private String[] titleA = {"图片相册", "倒数日", "纪念日", "数字时钟", "运动步数", "天气", "手机存储", "每日一言"};
    /**
     * Registered in the field initializer, so the launcher is created while the fragment is
     * constructed, as AndroidX requires for result registration.
     */
    private ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
            }
        }
    });

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }


    @Override
    public void initView() {
        lists = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            lists.add(new Itemdpi(photoA[i], titleA[i]));
        }
        // The adapter is built from the list holding the small-size icons, so the first screen
        // matches the small tab.
        llxxxdpiAdapter = new LlxxxdpiAdapter(lists, mContext);
        LlxxxdpiAdapter.OnLxdpiClick onLxdpiClick = new LlxxxdpiAdapter.OnLxdpiClick() {
            @Override
            public void onClickLiner(int v) {
                Intent intent = null;
                // The position maps to a screen. For example, positions 1 and 2 both open
                // ToolReciprocalActivity and differ only in the widget_type extra, 1 or 2. Case 4
                // leaves intent null because startYunDong opens its own screen after the
                // permission check. Any position outside 0 to 7 also leaves intent null.
                switch (v) {
                    case 0:
                        intent = new Intent(mContext, ToolPhotoActivity.class);
                        break;
                    case 1:
                        intent = new Intent(mContext, ToolReciprocalActivity.class);
                        intent.putExtra("widget_type", 1);
                        break;
                    case 2:
                        intent = new Intent(mContext, ToolReciprocalActivity.class);
                        intent.putExtra("widget_type", 2);
                        break;
                    case 3:
                        intent = new Intent(mContext, ToolClockActivity.class);
                        break;
                    case 4:
                        startYunDong();
                        break;
                    case 5:
                        intent = new Intent(mContext, ToolWeatherActivity.class);
                        break;
                    case 6:
                        intent = new Intent(mContext, ToolMemoryActivity.class);
                        break;
                    case 7:
                        intent = new Intent(mContext, ToolTalkActivity.class);
                        break;
                }
                // Skips the launch when intent is still null, which covers case 4 and unmatched
                // positions.
                if (intent != null) {
                    startActivity(intent);
                }

            }
        };

        llxxxdpiAdapter.setDpiOnClickListener(onLxdpiClick);
        // A two-column vertical staggered grid, the same layout that layoutStyleChange(1) sets for
        // the small style.
        binding.llOneTwoXxxdpi.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.llOneTwoXxxdpi.setAdapter(llxxxdpiAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page-view event with the PAGE_TAB2 constant every time the fragment resumes,
        // not only on first display.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);
    }

    //启动运动
    private void startYunDong() {
        // When the 48-hour denial check is true and the system will not show a rationale while the
        // permission is still denied, only a toast appears, telling the user to grant it in
        // settings. Every other path shows the confirm popup and requests ACTIVITY_RECOGNITION.
        if (XXPermissionManager.checkPermissionIsDenied48Hours(mContext, Manifest.permission.ACTIVITY_RECOGNITION)) {
            // Passing mContext to shouldShowRequestPermissionRationale needs it to be an Activity,
            // because that ActivityCompat method takes an Activity.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.ACTIVITY_RECOGNITION)
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showShort("该功能需要的权限已经被您拒绝，如仍需使用此功能，请手动前往设置中心获取该权限");
            } else {
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(OneMainFragment.this, true, true, "",
                        "当前功能需要使用运动权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean isSuccessPersmissions) {
                                // ToolMotionActivity opens only when the request succeeds; a
                                // refusal ends silently.
                                if (isSuccessPersmissions) {
                                    Intent intent = new Intent(mContext, ToolMotionActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }, Manifest.permission.ACTIVITY_RECOGNITION);
            }
        } else {
            // Same popup and request as the branch above, used when the 48-hour check is false.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(OneMainFragment.this, true, true, "",
                    "当前功能需要使用运动权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean isSuccessPersmissions) {
                            if (isSuccessPersmissions) {
                                Intent intent = new Intent(mContext, ToolMotionActivity.class);
                                startActivity(intent);
                            }
                        }
                    }, Manifest.permission.ACTIVITY_RECOGNITION);
        }
    }


    @Override
    public void bindEvent() {
        // Sends clicks from the views wired in the layout binding to onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    /**
     * Resets all three size tabs to the unselected color and hides their indicator views, so that
     * only one tab looks selected after a click.
     */
    public void textColorClear() {
        binding.tvOneOneSmail.setTextColor(mContext.getColor(R.color.colorMainsxxxGone));
        binding.tvOneOneXhdpi.setTextColor(mContext.getColor(R.color.colorMainsxxxGone));
        binding.tvOneOneXxhdpi.setTextColor(mContext.getColor(R.color.colorMainsxxxGone));
        binding.viewSmail.setVisibility(View.GONE);
        binding.viewXhdpi.setVisibility(View.GONE);
        binding.viewXxhdpi.setVisibility(View.GONE);
    }


    /**
     * Flag 1 uses photoA with a two-column staggered grid, and flag 2 uses photoB with a linear
     * list. Any other value, including 3, uses photoC with a linear list. The clear first keeps
     * the list at eight items, not sixteen after a second click.
     */
    public void layoutStyleChange(int flag) {
        lists.clear();
        if (flag == 1) {
            for (int i = 0; i < 8; i++) {
                lists.add(new Itemdpi(photoA[i], titleA[i]));
            }
            binding.llOneTwoXxxdpi.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else if (flag == 2) {
            for (int i = 0; i < 8; i++) {
                lists.add(new Itemdpi(photoB[i], titleA[i]));
            }
            binding.llOneTwoXxxdpi.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            for (int i = 0; i < 8; i++) {
                lists.add(new Itemdpi(photoC[i], titleA[i]));
            }
            binding.llOneTwoXxxdpi.setLayoutManager(new LinearLayoutManager(mContext));
        }

    }

    @Override
    public void onClickCallback(View v) {
        // Each tab case runs textColorClear before it highlights itself; the reverse order would
        // immediately undo the highlight. Ids other than these three tabs fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.tv_one_one_smail:
                //选择样式小尺寸
                textColorClear();
                binding.tvOneOneSmail.setTextColor(mContext.getColor(R.color.colorMenu));
                binding.viewSmail.setVisibility(View.VISIBLE);
                layoutStyleChange(1);
                break;
            case R.id.tv_one_one_xhdpi:
                //选择样式中尺寸
                textColorClear();
                binding.tvOneOneXhdpi.setTextColor(mContext.getColor(R.color.colorMenu));
                binding.viewXhdpi.setVisibility(View.VISIBLE);
                layoutStyleChange(2);
                break;
            case R.id.tv_one_one_xxhdpi:
                //选择样式大尺寸
                textColorClear();
                binding.tvOneOneXxhdpi.setTextColor(mContext.getColor(R.color.colorMenu));
                binding.viewXxhdpi.setVisibility(View.VISIBLE);
                layoutStyleChange(3);
                break;
        }
    }

    @Override
    public int onSetLayoutId() {
        // Layout resource that the base class inflates into the FraMainOneBinding used throughout.
        return R.layout.fra_main_one;
    }
}
