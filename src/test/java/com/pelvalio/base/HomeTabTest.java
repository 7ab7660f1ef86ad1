/*
 * Robolectric tests of the launcher's home tab: the eight tiles with their titles and icons, the
 * three size tabs that swap icons, highlight and layout manager, and the screen each tile opens.
 * The step tile is tested on its own because it waits on the activity-recognition permission.
 * Before an answer it starts nothing, a grant opens the step screen, and after a refusal the next
 * click shows a toast instead. Each test builds a new MainActivity in its field after ScreenTest
 * has cleared storage.
 */
package com.pelvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelvalio.base.ui.mime.main.MainActivity;
import com.pelvalio.base.ui.mime.secondary.ToolClockActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMemoryActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMotionActivity;
import com.pelvalio.base.ui.mime.secondary.ToolPhotoActivity;
import com.pelvalio.base.ui.mime.secondary.ToolReciprocalActivity;
import com.pelvalio.base.ui.mime.secondary.ToolTalkActivity;
import com.pelvalio.base.ui.mime.secondary.ToolWeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends ScreenTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity and
     * no tab state carries over.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    /**
     * Reads the title of the tile at position; tiles() runs a layout pass first so the child views
     * exist.
     */
    private String title(int position) {
        return ((TextView) tiles(main).getChildAt(position).findViewById(R.id.tv_item_dpi)).getText().toString();
    }

    /**
     * Returns the resource id that the tile's drawable was created from, so icons can be compared
     * by id.
     */
    private int icon(int position) {
        ImageView icon = tiles(main).getChildAt(position).findViewById(R.id.iv_item_dpi);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsEightTiles() {
        assertEquals(8, tiles(main).getChildCount());
        String[] titles = {"图片相册", "倒数日", "纪念日", "数字时钟", "运动步数", "天气", "手机存储", "每日一言"};
        for (int i = 0; i < 8; i++) {
            assertEquals(titles[i], title(i));
        }
        assertEquals(R.mipmap.iv_smile_1, icon(0));
    }

    @Test
    public void sizeTabsSwitchIconsAndLayout() {
        // After each tab click the test checks the highlight colours, the underline visibility,
        // the layout manager and one icon: xxhdpi gives a linear list, and smail gives a staggered
        // grid.
        RecyclerView list = tiles(main);
        main.findViewById(R.id.tv_one_one_xxhdpi).performClick();
        assertEquals(main.getColor(R.color.colorMenu), ((TextView) main.findViewById(R.id.tv_one_one_xxhdpi)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.colorMainsxxxGone), ((TextView) main.findViewById(R.id.tv_one_one_smail)).getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_xxhdpi).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_smail).getVisibility());
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(R.mipmap.iv_birthday, icon(1));

        main.findViewById(R.id.tv_one_one_xhdpi).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.view_xxhdpi).getVisibility());
        assertEquals(R.mipmap.iv_memorial_h, icon(2));

        main.findViewById(R.id.tv_one_one_smail).performClick();
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(R.mipmap.iv_smile_5, icon(4));
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Indexed by tile. Position 4 is null because the step tile needs a permission first, and
        // the next two tests cover it.
        Class<?>[] screens = {ToolPhotoActivity.class, ToolReciprocalActivity.class, ToolReciprocalActivity.class,
                ToolClockActivity.class, null, ToolWeatherActivity.class, ToolMemoryActivity.class, ToolTalkActivity.class};
        for (int i = 0; i < 8; i++) {
            if (i == 4) {
                continue;
            }
            Intent intent = clickTile(main, i);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Tiles 1 and 2 open the same screen and are told apart by the widget_type extra,
            // which equals the tile position.
            if (i == 1 || i == 2) {
                assertEquals(i, intent.getIntExtra("widget_type", 0));
            }
        }
    }

    @Test
    public void stepTileOpensOnlyAfterTheGrant() {
        // Null because the click only asks for the permission; confirmPermissions accepts the
        // dialog and grants it.
        assertNull(clickTile(main, 4));
        confirmPermissions(main, true);
        assertEquals(ToolMotionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStepPermissionPointsToSettings() {
        assertNull(clickTile(main, 4));
        confirmPermissions(main, false);
        // After a refusal nothing starts, and the last request was for activity recognition.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // A second click after the refusal still starts nothing and shows the toast that points to
        // the settings.
        assertNull(clickTile(main, 4));
        assertEquals("该功能需要的权限已经被您拒绝，如仍需使用此功能，请手动前往设置中心获取该权限", ShadowToast.getTextOfLatestToast());
    }
}
