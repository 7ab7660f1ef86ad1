/*
 * Shared Robolectric helpers for the screen and widget tests. They drive the real views: recycler
 * views are measured and laid out so their children exist, and after each click the main looper is
 * idled so posted work runs before any check. The usual order is to open a tool screen from a home
 * tile, answer its own dialog and then the system permission request, pick a photo or a colour,
 * and save.
 */
package com.pelvalio.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalio.base.ui.mime.main.MainActivity;
import com.pelvalio.base.ui.mime.secondary.ToolReciprocalActivity;
import com.viterbi.modulepay.util.VTBUserVipUtil;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import io.paperdb.Paper;

/**
 * Drives the app as a user would: from the launcher's tiles into a tool screen, through its
 * permission dialogs and the image picker. Each test starts with no stored widgets, unpaid.
 */
abstract class ScreenTest {
    /**
     * Destroys every Paper record so reads fall back to defaults, and clears the paid flag; tests
     * that expect a stored record set it paid first.
     */
    @Before
    public void clean() {
        Paper.book().destroy();
        VTBUserVipUtil.setVip(false);
    }

    static void save(Activity screen) {
        screen.findViewById(R.id.bt_save).performClick();
        // Idling lets the posted save work, toasts and broadcasts finish before the caller checks
        // them.
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView tiles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.ll_one_two_xxxdpi);
        // Without a measure and layout pass the RecyclerView has no child views and getChildAt
        // returns null. A width of 1080 and a height of up to 5000 give room for the tiles the
        // tests count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Clicks tile `position` on the home tab and returns the intent it starts, or null.
     */
    static Intent clickTile(MainActivity main, int position) {
        tiles(main).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing, as the step tile does before its permission
        // is granted.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Opens the tool screen of tile `position` from the launcher activity.
     */
    static <T extends Activity> T open(Class<T> type, int position) {
        return start(type, position).get();
    }

    /**
     * Builds the screen with the very intent the tile started, so extras such as widget_type reach
     * it.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> type, int position) {
        return Robolectric.buildActivity(type, clickTile(Robolectric.setupActivity(MainActivity.class), position)).setup();
    }

    /**
     * Confirms the permission dialog on screen and answers the system's request.
     */
    static void confirmPermissions(Activity activity, boolean grant) {
        // The app's own dialog comes first, and its positive button triggers the system request
        // that is answered next.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        answerPermissions(activity, grant);
    }

    static void answerPermissions(Activity activity, boolean grant) {
        // Answers the most recent request, granting or denying every permission in it alike.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Also granted in the shadow application, so later permission checks agree with the
            // answer given.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Cleared so that a later getNextStartedActivity sees only what the result handler starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the photo button, grants storage and picks an image in the system picker.
     */
    static void pickPhoto(Activity activity) {
        activity.findViewById(R.id.iv_photo_add_bottom).performClick();
        confirmPermissions(activity, true);
        // receiveResult needs the picker's own request intent to match it to its request code.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands back a PNG from the project's resources as the chosen image.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/main/res/mipmap/iv_color1.png"))));
    }

    static void pickColor(Activity screen, int position) {
        RecyclerView colors = screen.findViewById(R.id.rv_include_color);
        // Measured with zero specs and laid out 2000 wide so the colour items get child views to
        // click.
        colors.measure(0, 0);
        colors.layout(0, 0, 2000, 200);
        colors.getChildAt(position).performClick();
    }

    /**
     * Opens tile 1 or 2, types the name and picks the date that lies the given days from today.
     */
    static ToolReciprocalActivity nameAndDate(int tile, String name, int daysFromToday) {
        ToolReciprocalActivity screen = open(ToolReciprocalActivity.class, tile);
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.tv_date).performClick();
        Calendar date = Calendar.getInstance();
        // A negative count goes back in time: -3 gives the date three days ago.
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the chosen date to the screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    static String preview(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_widget_text)).getText().toString();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void clickDialog(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
