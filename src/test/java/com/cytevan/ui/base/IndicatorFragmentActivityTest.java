/*
 * Each test builds a three-tab subclass of IndicatorFragmentActivity through Robolectric's full
 * lifecycle and finds the TitleIndicator and ViewPager by their layout ids. The first test checks
 * both directions of the link between them: a title tap turns the page, and a page turn moves the
 * title selection. The second test turns the indicator's tabs off and checks that a tap then
 * changes neither the page nor the selection.
 */
package com.cytevan.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytevan.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The legacy tabbed screen: its TitleIndicator shows one title per tab, a tap on a title turns the
 * pager to that page, and turning the pager moves the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorFragmentActivityTest {

    /**
     * Empty, because the tests check only titles and page positions, never page content.
     */
    public static class PageFragment extends Fragment {
    }

    public static class ThreeTabsActivity extends IndicatorFragmentActivity {
        @Override
        protected int addTabs(List<TabInfo> tabs) {
            tabs.add(new TabInfo(0, "精选", PageFragment.class));
            tabs.add(new TabInfo(1, "最热", PageFragment.class));
            tabs.add(new TabInfo(2, "最新", PageFragment.class));
            // The returned index is the starting tab: both tests expect page 1 and the second
            // title selected right after setup.
            return 1;
        }
    }

    @Test
    public void titlesAndPagesFollowEachOther() {
        ThreeTabsActivity activity = Robolectric.buildActivity(ThreeTabsActivity.class).setup().get();
        TitleIndicator indicator = (TitleIndicator) activity.findViewById(R.id.pagerindicator);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        assertEquals(3, indicator.getTabCount());
        // The indicator's children are the tab views in the order the tabs were added, so child 1
        // holds the second title.
        assertEquals("最热", ((TextView) indicator.getChildAt(1).findViewById(R.id.tab_title)).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(1).isSelected());

        indicator.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(1).isSelected());

        // Turning the pager directly checks the other direction: the selection follows the page,
        // and the title that was selected before is cleared.
        pager.setCurrentItem(0);
        assertTrue(indicator.getChildAt(0).isSelected());
        assertFalse(indicator.getChildAt(2).isSelected());
    }

    @Test
    public void aTapOnADisabledStripKeepsThePage() {
        ThreeTabsActivity activity = Robolectric.buildActivity(ThreeTabsActivity.class).setup().get();
        TitleIndicator indicator = (TitleIndicator) activity.findViewById(R.id.pagerindicator);
        indicator.setTabsEnabled(false);

        indicator.getChildAt(2).performClick();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(indicator.getChildAt(1).isSelected());
    }
}
