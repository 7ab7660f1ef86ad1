/*
 * Tests the photo, clock, storage and step screens: what each shows on opening, how a picked photo
 * or colour is kept, and how a save stores its Paper record and sends the matching widget update.
 * The photo test shows that an unpaid save stores nothing. The step screen is also checked as it
 * counts, starts again on a new date and handles a refused permission. Steps come from a
 * step-detector sensor added to Robolectric's sensor manager, and updates are seen through the
 * broadcasts recorded on the application.
 */
package com.pelvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelvalio.base.entitys.T1PhotoBg;
import com.pelvalio.base.entitys.T4Clock;
import com.pelvalio.base.entitys.T5Motion;
import com.pelvalio.base.entitys.T7memory;
import com.pelvalio.base.ui.mime.secondary.ToolClockActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMemoryActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMotionActivity;
import com.pelvalio.base.ui.mime.secondary.ToolPhotoActivity;
import com.viterbi.modulepay.util.VTBUserVipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest extends ScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True when a recorded broadcast has this action and is addressed to this app's package; the
     * same action sent without the package does not count.
     */
    private boolean broadcast(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()) && app.getPackageName().equals(i.getPackage()));
    }

    @Test
    public void photoWidgetSavesThePickedPhotoOnlyWhenPaid() {
        // Saving before a photo is picked shows the toast that asks for an image.
        ToolPhotoActivity screen = open(ToolPhotoActivity.class, 0);
        save(screen);
        assertEquals("请选择图片后再保存", ShadowToast.getTextOfLatestToast());

        pickPhoto(screen);
        // The picked image is written to the fixed path that PhotoWidget reads.
        assertTrue(new File("/sdcard/Photos1.jpeg").length() > 0);
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_widget_photo)).getDrawable());

        // Toasts are reset so the next checks prove that an unpaid save shows no toast and stores
        // nothing.
        ShadowToast.reset();
        save(screen);
        assertNull(Paper.book().read("photo_bg"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once paid, the save stores the custom flag, broadcasts the photo update and shows the
        // success toast.
        VTBUserVipUtil.setVip(true);
        save(screen);
        assertTrue(Paper.book().<T1PhotoBg>read("photo_bg").isCustom);
        assertTrue(broadcast("android.appwidget.action.APPWIDGET_PHOTO_UPDATE"));
        assertEquals("保存成功，请返回桌面添加组件", ShadowToast.getTextOfLatestToast());

        // The top-left button finishes the screen, and reopening it shows the stored photo again.
        screen.findViewById(R.id.iv_title_top_left).performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(((ImageView) open(ToolPhotoActivity.class, 0).findViewById(R.id.iv_widget_photo)).getDrawable());
    }

    @Test
    public void clockWidgetKeepsColourAndBackground() {
        ToolClockActivity screen = open(ToolClockActivity.class, 3);
        // Colour position 2 turns both clock halves color141, and the record stores the position
        // 2, not the colour value.
        pickColor(screen, 2);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getColor(R.color.color141), ((TextView) screen.findViewById(R.id.tc_left)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.color141), ((TextView) screen.findViewById(R.id.tc_right)).getCurrentTextColor());
        pickPhoto(screen);
        VTBUserVipUtil.setVip(true);
        save(screen);
        assertTrue(broadcast("android.appwidget.action.APPWIDGET_CLOCK_UPDATE"));

        ToolClockActivity reopened = open(ToolClockActivity.class, 3);
        assertEquals(2, Paper.book().<T4Clock>read("clock").color);
        assertEquals(app.getColor(R.color.color141), ((TextView) reopened.findViewById(R.id.tc_left)).getCurrentTextColor());
        assertNotNull(((ImageView) reopened.findViewById(R.id.iv_background)).getDrawable());
    }

    @Test
    public void storageScreenShowsStoredFiguresOrLoading() {
        ToolMemoryActivity screen = open(ToolMemoryActivity.class, 6);
        // With no stored figures, the centre shows the loading text.
        assertEquals("加载中", ((TextView) screen.findViewById(R.id.tv_memory_center)).getText().toString());
        pickColor(screen, 5);
        VTBUserVipUtil.setVip(true);
        save(screen);
        assertEquals(5, Paper.book().<T7memory>read("memory").color);
        assertTrue(broadcast("android.appwidget.action.APPWIDGET_MEMORY_UPDATE"));

        // The figures are written by hand to show that the screen displays stored values without
        // measuring: a centre of "7" shows as 7% with a line break before the used label.
        T7memory memory = Paper.book().read("memory");
        memory.center = "7";
        memory.remain = "剩余 100GB";
        memory.all = "共 108GB";
        Paper.book().write("memory", memory);
        screen = open(ToolMemoryActivity.class, 6);
        assertEquals("7%\n已用", ((TextView) screen.findViewById(R.id.tv_memory_center)).getText().toString());
        assertEquals("剩余 100GB", ((TextView) screen.findViewById(R.id.tv_left_remain)).getText().toString());
        // The colour saved earlier at position 5 shows on the total label as colord55.
        assertEquals(app.getColor(R.color.colord55), ((TextView) screen.findViewById(R.id.tv_right_all)).getCurrentTextColor());
    }

    /**
     * Grants the permission and adds a step-detector sensor before opening so the screen can
     * register for steps; each call opens a new screen.
     */
    private ActivityController<ToolMotionActivity> openSteps() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = Shadow.extract(sensors);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        return start(ToolMotionActivity.class, 4);
    }

    @Test
    public void eachStepIsCountedStoredAndBroadcastUntilTheScreenCloses() {
        ActivityController<ToolMotionActivity> steps = openSteps();
        ToolMotionActivity screen = steps.get();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = Shadow.extract(sensors);
        // Reset so the last check shows that counting steps raises no toast.
        ShadowToast.reset();
        for (int i = 0; i < 2; i++) {
            // Two step events give a count of 2.
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), new float[]{1.0f}).build());
        }
        assertEquals("今天走了2步", ((TextView) screen.findViewById(R.id.tv_motion_count)).getText().toString());
        // Each step is written to the "motion" record and broadcast as it arrives, without a save.
        assertEquals(2, Paper.book().<T5Motion>read("motion").count);
        assertTrue(broadcast("android.appwidget.action.APPWIDGET_MOTION_UPDATE"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Taking the controller through to destroy must remove the screen as a sensor listener.
        steps.pause().stop().destroy();
        assertFalse(shadow.hasListener(screen));
    }

    @Test
    public void stepCountStartsAgainOnANewDate() {
        // The stored day is a yyyyMMdd integer. A day one month old shows 0 steps, while today's
        // date keeps the stored 500.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        T5Motion motion = new T5Motion();
        motion.day = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(monthAgo.getTime()));
        motion.count = 500;
        Paper.book().write("motion", motion);
        assertEquals("今天走了0步", ((TextView) openSteps().get().findViewById(R.id.tv_motion_count)).getText().toString());

        motion.day = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()));
        Paper.book().write("motion", motion);
        assertEquals("今天走了500步", ((TextView) openSteps().get().findViewById(R.id.tv_motion_count)).getText().toString());
    }

    @Test
    public void refusedStepPermissionOffersSettingsOrCloses() {
        // The permission is not granted, so the screen asks on opening, and denying the request
        // brings up the permission dialog.
        ToolMotionActivity screen = open(ToolMotionActivity.class, 4);
        answerPermissions(screen, false);
        assertEquals("健康运动权限", shadowOf(dialog()).getTitle().toString());
        // The positive button opens this app's details page in the settings.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Denying again and choosing the negative button shows the no-permission toast, finishes
        // the screen and sends no step update.
        answerPermissions(screen, false);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("没有获得权限，应用无法运行！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(broadcast("android.appwidget.action.APPWIDGET_MOTION_UPDATE"));
    }
}
