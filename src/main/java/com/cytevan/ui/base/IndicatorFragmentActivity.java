/*
 * Builds the pager screen in onCreate: the subclass's addTabs fills the tab list and picks the
 * first page, a fragment adapter turns each tab into a page, and the indicator is bound to the
 * same list and pager. The activity listens to its own pager and forwards scroll pixels and the
 * selected page to the indicator. TabInfo names each page's fragment class and can be written to a
 * Parcel.
 */
package com.cytevan.ui.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cytevan.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabbed pages (the legacy home, HomeActivity): its tabs, from addTabs, are the titles
 * of a TitleIndicator over a ViewPager of their fragments. A tap on a title or a swipe changes the
 * page, and the indicator's line follows the pager.
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Filled once by addTabs; its order is the page order that the adapter and the indicator both
     * index.
     */
    protected final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    protected ViewPager pager;
    protected TitleIndicator indicator;
    protected int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indicator_fragment_activity);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TitleIndicator) findViewById(R.id.pagerindicator);

        // addTabs must run before the adapter is set, since getCount reads the list's size.
        currentTab = addTabs(tabs);
        pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        // A limit equal to the tab count keeps every page's fragment created once the pager has
        // laid them out.
        pager.setOffscreenPageLimit(tabs.size());
        pager.addOnPageChangeListener(this);
        // The indicator gets the tabs and pager before setCurrentItem, whose page change can call
        // back into it.
        indicator.bindTabs(currentTab, tabs, pager);
        pager.setCurrentItem(currentTab);
    }

    /**
     * Adds the tabs in the order shown.
     *
     * @return the index of the tab to show first
     */
    protected abstract int addTabs(List<TabInfo> tabs);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Total scroll in pixels across all pages, e.g. width 1080, margin 0, position 1, 540
        // pixels into the swipe gives 1620.
        indicator.setScrollOffset((pager.getWidth() + pager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        indicator.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet,
            // so a new instance each call is expected.
            return tabs.get(position).createFragment();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    /** A tab: its title, its icon (0: none), whether it shows the tip mark, and its page. */
    public static class TabInfo implements Parcelable {

        public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();

        private final int id;
        private final String name;
        private int icon;
        public boolean hasTips;
        private final Class<?> fragmentClass;

        public TabInfo(int id, String name, Class<?> fragmentClass) {
            this.id = id;
            this.name = name;
            this.fragmentClass = fragmentClass;
        }

        /**
         * Reads the fields in the order writeToParcel writes them, with hasTips stored as 1 or 0.
         */
        TabInfo(Parcel source) {
            id = source.readInt();
            name = source.readString();
            icon = source.readInt();
            hasTips = source.readInt() != 0;
            fragmentClass = (Class<?>) source.readSerializable();
        }

        public String getTitle() {
            return name;
        }

        public int getIcon() {
            return icon;
        }

        Fragment createFragment() {
            try {
                // Needs an accessible no-argument constructor; a class that is not a Fragment
                // fails the cast.
                return (Fragment) fragmentClass.newInstance();
            } catch (InstantiationException e) {
                throw new IllegalStateException("tab " + id + ": " + fragmentClass, e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("tab " + id + ": " + fragmentClass, e);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(icon);
            dest.writeInt(hasTips ? 1 : 0);
            dest.writeSerializable(fragmentClass);
        }
    }
}
