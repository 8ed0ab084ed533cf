/*
 * Builds a sideways-scrolling row of TextView tabs, one per title, inside a single horizontal
 * LinearLayout, and keeps the selection in step with a ViewPager. A tap on a tab moves the pager
 * and then calls setCurrentTab. setCurrentTab is where tabs are styled, the selection is stored
 * and the row is scrolled. setViewPager reads the pager's page only once. Later page changes reach
 * the tabs only when a caller passes them to setCurrentTab.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XDensityUtil;

/**
 * A row of text tabs over a ViewPager that scrolls sideways when the tabs don't fit: a tap selects
 * the page, and the selected tab is shown bold in the main colour.
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * This is the scroll view's only child. Every child in it is a TextView, because setCurrentTab
     * casts each one to TextView.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Holds the last selected position. setTitles keeps it, clamped to the new tab count.
     */
    private int currentTab;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to at least the visible width when the tabs together are
        // narrower than the view.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one tab per title for the pages of viewPager, in order. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        setTitles(titles);
        // Runs after setTitles, which has already selected the old position. This call moves the
        // selection to the pager's current page. viewPager must be non-null here.
        setCurrentTab(viewPager.getCurrentItem());
    }

    /** Replaces the tab texts, keeping the selected position. */
    public void setTitles(String[] titles) {
        tabsContainer.removeAllViews();
        // Converts 12dp to pixels once and uses it for the left and right padding of every tab.
        int padding = XDensityUtil.dp2px(12);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Copies the loop index into a final local so that each listener keeps its own tab's
            // index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tabs can exist from setTitles before any pager is set. In that case a tap
                    // only restyles the tabs.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamps the kept position to the new tabs. With currentTab 4 and 3 titles, min(4, 2)
        // selects tab 2. With no titles the bound is max(-1, 0) = 0, and getChildAt(0) then finds
        // no tab to scroll to.
        setCurrentTab(Math.min(currentTab, Math.max(titles.length - 1, 0)));
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.pink_ff5577 : R.color.text_color_333333));
        }
        // getChildAt gives null for a position outside the tabs. Such a position leaves every tab
        // unselected and skips the scroll.
        final View selectedTab = tabsContainer.getChildAt(position);
        if (selectedTab != null) {
            // Posting defers the scroll until after layout, so tabs that were just added have real
            // positions and widths.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab in the view. In a 400px view, a tab at left 500 with width
                    // 100 gives a target of 500 - 150 = 350, putting the tab at 150..250 on
                    // screen. HorizontalScrollView clamps targets past either end of the row.
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
