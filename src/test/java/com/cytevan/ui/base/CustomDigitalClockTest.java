package com.cytevan.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cytevan.activity.R;
import com.cytevan.model.MenuNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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

    private static MenuNode node(String title, MenuNode... children) {
        MenuNode node = new MenuNode();
        node.setTitle(title);
        node.getChildren().addAll(Arrays.asList(children));
        return node;
    }

    /** The address wheel beside the clock: a second setLocations (a new place) reports it once. */
    @Test
    public void aSecondSetLocationsReportsOnlyTheGivenPlace() {
        List<MenuNode> regions = new ArrayList<>(Arrays.asList(
                node("A", node("A1", node("a1")), node("A2", node("a2"))),
                node("B", node("B1", node("b1")), node("B2", node("b2")))));
        final List<String> reports = new ArrayList<>();
        LocationWheel wheel = new LocationWheel(context);
        wheel.setSelectListener(new LocationWheel.LocationSelectListener() {
            @Override
            public void onLocationSelected(Map<String, String> values) {
                reports.add(values.get("Province") + values.get("City"));
            }
        });
        wheel.setLocations(context, 3, regions, "A", "A1", "a1");
        reports.clear();

        wheel.setLocations(context, 3, regions, "B", "B2", "b2");

        assertEquals(Arrays.asList("BB2"), reports);
    }

    /** A province without cities in the region data opens on a blank city with no dialling code. */
    @Test
    public void aProvinceWithoutCitiesOpens() {
        final List<String> codes = new ArrayList<>();
        LocationWheel wheel = new LocationWheel(context);
        wheel.setSelectListener(new LocationWheel.LocationSelectListener() {
            @Override
            public void onLocationSelected(Map<String, String> values) {
                codes.add(values.get("DiallingCode"));
            }
        });

        wheel.setLocations(context, 3, new ArrayList<>(Arrays.asList(node("A"), node("B", node("B1")))), "A", "", "");

        assertEquals(Arrays.asList(""), codes);
    }
}
