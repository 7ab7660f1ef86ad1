package com.pelvalio.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalio.base.ui.mime.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Test
    public void startShowsEightTiles() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.ll_one_two_xxxdpi);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals(8, list.getChildCount());
        assertEquals("每日一言", ((TextView) list.getChildAt(7).findViewById(R.id.tv_item_dpi)).getText().toString());
    }
}
