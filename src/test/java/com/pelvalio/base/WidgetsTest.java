/*
 * Checks each home-screen widget as placed through Robolectric's app-widget manager. A widget is
 * created first, the matching tool screen saves while paid, and the widget's views are read back.
 * Most kinds go through saveAndShow, which also checks that colour position 3 arrives on the text
 * as color1e6. The photo widget has no text, so its test checks the background image instead. The
 * storage test ties the widget and the screen to one stored record.
 */
package com.pelvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalio.base.entitys.T7memory;
import com.pelvalio.base.ui.mime.secondary.ToolClockActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMemoryActivity;
import com.pelvalio.base.ui.mime.secondary.ToolMotionActivity;
import com.pelvalio.base.ui.mime.secondary.ToolPhotoActivity;
import com.pelvalio.base.ui.mime.secondary.ToolTalkActivity;
import com.pelvalio.base.ui.mime.secondary.ToolWeatherActivity;
import com.pelvalio.base.widget.AnniversaryWidget;
import com.pelvalio.base.widget.ClockWidget;
import com.pelvalio.base.widget.CountdownWidget;
import com.pelvalio.base.widget.MemoryWidget;
import com.pelvalio.base.widget.MotionWidget;
import com.pelvalio.base.widget.PhotoWidget;
import com.pelvalio.base.widget.TalkWidget;
import com.pelvalio.base.widget.WeatherWidget;
import com.viterbi.modulepay.util.VTBUserVipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest extends ScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Placed widgets are read back through this shadow's getViewFor.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Places a widget of the kind, picks colour 3 on the screen, saves it paid and returns the
     * widget's text as the home screen shows it.
     */
    private TextView saveAndShow(Class<? extends AppWidgetProvider> kind, int layout, Activity screen) {
        // The widget is created before the save, so the update the save triggers reaches an
        // existing id.
        int id = widgets.createWidget(kind, layout);
        pickColor(screen, 3);
        VTBUserVipUtil.setVip(true);
        save(screen);
        TextView text = widgets.getViewFor(id).findViewById(R.id.widget_text);
        assertEquals(app.getColor(R.color.color1e6), text.getCurrentTextColor());
        return text;
    }

    @Test
    public void photoWidgetShowsThePickedPhoto() {
        int id = widgets.createWidget(PhotoWidget.class, R.layout.widget_photo);
        // Freshly placed with nothing stored, the photo widget's root image has no drawable.
        assertNull(((ImageView) widgets.getViewFor(id)).getDrawable());
        ToolPhotoActivity screen = open(ToolPhotoActivity.class, 0);
        pickPhoto(screen);
        VTBUserVipUtil.setVip(true);
        save(screen);
        // After a paid save, widget_bg holds the picked photo.
        assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.widget_bg)).getDrawable());
    }

    @Test
    public void countdownWidgetShowsNameAndDaysLeft() {
        // A date ten days ahead reads on the widget in the same form as the screen preview, 10
        // days left.
        assertEquals("考试还有10天", saveAndShow(CountdownWidget.class, R.layout.widget_text, nameAndDate(1, "考试", 10)).getText().toString());
    }

    @Test
    public void anniversaryWidgetShowsNameAndDaysSince() {
        // A date three days back reads as 3 days since.
        assertEquals("相识已经3天", saveAndShow(AnniversaryWidget.class, R.layout.widget_text, nameAndDate(2, "相识", -3)).getText().toString());
    }

    @Test
    public void clockWidgetTakesTheColourAndBackground() {
        ToolClockActivity screen = open(ToolClockActivity.class, 3);
        pickPhoto(screen);
        // getRootView leads back to the clock layout so the background image can be checked next
        // to the text.
        View widget = saveAndShow(ClockWidget.class, R.layout.widget_clock, screen).getRootView();
        assertNotNull(((ImageView) widget.findViewById(R.id.widget_bg)).getDrawable());
    }

    @Test
    public void stepWidgetShowsTodaysSteps() {
        // Granted up front so the step screen opens without asking; no steps arrive, so the count
        // is 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        assertEquals("今天走了0步", saveAndShow(MotionWidget.class, R.layout.widget_text, open(ToolMotionActivity.class, 4)).getText().toString());
    }

    @Test
    public void weatherWidgetShowsTheStoredWeather() {
        // The grant and the last-known fix are set before opening, so the screen fills its preview
        // on start, and the widget must show that same text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-33.9);
        location.setLongitude(18.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        ToolWeatherActivity screen = open(ToolWeatherActivity.class, 5);
        assertEquals(preview(screen), saveAndShow(WeatherWidget.class, R.layout.widget_text, screen).getText().toString());
    }

    @Test
    public void storageWidgetMeasuresAndTheScreenShowsItsFigures() {
        TextView text = saveAndShow(MemoryWidget.class, R.layout.widget_text, open(ToolMemoryActivity.class, 6));
        T7memory memory = Paper.book().read("memory");
        // The widget text joins centre, remain and all from the record the widget itself just
        // wrote during its update.
        assertEquals(memory.center + "% 已用\n" + memory.remain + "\n" + memory.all, text.getText().toString());
        ToolMemoryActivity screen = open(ToolMemoryActivity.class, 6);
        // The screen shows the same centre figure with a line break before the used label.
        assertEquals(memory.center + "%\n已用", ((TextView) screen.findViewById(R.id.tv_memory_center)).getText().toString());
        assertTrue(memory.all, memory.all.startsWith("总共"));
    }

    @Test
    public void talkWidgetShowsTheDaysSentence() {
        ToolTalkActivity screen = open(ToolTalkActivity.class, 7);
        // The widget and the screen preview must show the same sentence for the day.
        assertEquals(preview(screen), saveAndShow(TalkWidget.class, R.layout.widget_text, screen).getText().toString());
    }
}
