package com.cytevan.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cytevan.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorial countdown: CountdownTickRunnable shows the time left digit by digit and tells the
 * screen when the time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDigitalClockTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private static String digits(CustomDigitalClock clock) {
        int[] ids = {R.id.tv1, R.id.rl3, R.id.rl2, R.id.rl1, R.id.rl4, R.id.tv2};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) clock.getView().findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void theTimeLeftShowsAsHoursMinutesSeconds() {
        CustomDigitalClock clock = new CustomDigitalClock(context);
        // 1 h 2 min 3 s and a half: the half second is dropped.
        clock.setEndTime(System.currentTimeMillis() + 3723_500L);
        clock.onAttachedToWindow();
        assertEquals("010203", digits(clock));
    }

    @Test
    public void theEndTellsTheScreenAndStops() {
        final int[] ends = {0};
        CustomDigitalClock clock = new CustomDigitalClock(context);
        clock.setListener(new CustomDigitalClock.ClockListener() {
            @Override
            public void scheduleAutoRefresh() {
            }

            @Override
            public void onLoadComplete() {
                ends[0]++;
            }
        });
        // A first run (a minute left) so that the end run below is not slowed by first use.
        clock.setEndTime(System.currentTimeMillis() + 60_000L);
        clock.onAttachedToWindow();
        assertEquals(0, ends[0]);

        clock.setEndTime(System.currentTimeMillis());
        clock.onAttachedToWindow();

        assertEquals(1, ends[0]);
        assertEquals("000000", digits(clock));
        assertEquals("倒计时结束，系统处理中...",
                ((TextView) clock.getView().findViewById(R.id.textView3)).getText().toString());
        assertTrue(clock.stopped);
    }
}
