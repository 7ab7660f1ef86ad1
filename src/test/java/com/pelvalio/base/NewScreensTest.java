/*
 * Tests the countdown, anniversary, weather and daily-sentence screens through their previews and
 * stored records. Countdown and anniversary use one screen with type 1 or 2 and save under
 * separate keys, "countdown" and "anniversary", so saving one leaves the other in place. Each save
 * happens only after the user is set as paid.
 */
package com.pelvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.pelvalio.base.entitys.T2Reciprocal;
import com.pelvalio.base.entitys.T6Weather;
import com.pelvalio.base.ui.mime.secondary.ToolReciprocalActivity;
import com.pelvalio.base.ui.mime.secondary.ToolTalkActivity;
import com.pelvalio.base.ui.mime.secondary.ToolWeatherActivity;
import com.viterbi.modulepay.util.VTBUserVipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class NewScreensTest extends ScreenTest {
    @Test
    public void countdownAndAnniversaryCountDaysAndSaveApart() {
        // A date ten days ahead previews as 10 days left. For the anniversary, a date 400 days
        // back previews as 400 days since.
        ToolReciprocalActivity countdown = nameAndDate(1, "考试", 10);
        assertEquals("考试还有10天", preview(countdown));
        VTBUserVipUtil.setVip(true);
        save(countdown);
        assertEquals("考试", Paper.book().<T2Reciprocal>read("countdown").name);

        ToolReciprocalActivity anniversary = nameAndDate(2, "相识", -400);
        assertEquals("相识已经400天", preview(anniversary));
        save(anniversary);
        assertEquals("相识", Paper.book().<T2Reciprocal>read("anniversary").name);
        // The countdown record must still be there after the anniversary is saved.
        assertEquals("考试", Paper.book().<T2Reciprocal>read("countdown").name);
        // The anniversary save sends its own widget update action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.appwidget.action.APPWIDGET_ANNIVERSARY_UPDATE".equals(i.getAction())));
    }

    @Test
    public void countdownWithoutNameSavesNothing() {
        VTBUserVipUtil.setVip(true);
        // A name of a single space is refused: even when paid, the toast asks for a name and
        // nothing is written.
        ToolReciprocalActivity screen = nameAndDate(1, " ", 3);
        save(screen);
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertNull(Paper.book().read("countdown"));
    }

    @Test
    public void weatherShowsTheWeatherAtTheLastLocation() {
        ToolWeatherActivity screen = open(ToolWeatherActivity.class, 5);
        // Until the permission is answered, the preview shows the locating text.
        assertEquals("定位中", preview(screen));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // The last-known GPS fix is set before the grant, so the screen has a location once the
        // grant arrives; the preview then ends in degrees Celsius.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        confirmPermissions(screen, true);
        assertTrue(preview(screen), preview(screen).endsWith("℃"));

        VTBUserVipUtil.setVip(true);
        save(screen);
        // Saving stores exactly the text that was previewed.
        assertEquals(preview(screen), Paper.book().<T6Weather>read("weather").weather);
    }

    @Test
    public void dailySentenceFollowsTheDayOfTheYear() {
        ToolTalkActivity screen = open(ToolTalkActivity.class, 7);
        String[] sentences = screen.getResources().getStringArray(R.array.talk_sentences);
        // The index is the day of the year modulo the array length: day 40 with 30 sentences picks
        // index 10.
        assertEquals(sentences[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % sentences.length], preview(screen));
        assertEquals("每日一言", ((TextView) screen.findViewById(R.id.tv_body_title)).getText().toString());
    }
}
