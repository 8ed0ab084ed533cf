/*
 * Maps AppBarLayout offset changes onto three states and tells the listeners only when the state
 * actually changes. An offset of 0 is expanded, an offset within scrollThreshold of the total
 * scroll range is collapsed, and anything else is intermediate. start attaches this object to the
 * layout and stop detaches it. Both listeners are optional and are set through chained setters.
 */
package com.cytevan.core.business_center.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 设置AppBarLayout滚动的监听，用于设置ActionBar的显示与隐藏
 */
public class AppBarLayoutOffsetChangedUtil implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Compared directly with the offset pixels that AppBarLayout reports.
     */
    final int scrollThreshold = 50;
    AppBarLayout appBarLayout;
    OffsetChangedListener offsetChangedListener;
    OffsetChangedStateListener offsetChangedStateListener;
    /**
     * Starts as null, so the first offset callback always sets a state and notifies the listeners.
     */
    AppBarLayoutState state;

    public enum AppBarLayoutState {
        EXPANDED,
        COLLAPSEND,
        INTERNEDIATE
    }

    public interface OffsetChangedListener {
        /**
         * 监听AppBarLayout滚动
         *
         * @param actionBarVisibility true:可以显示actionBar false:可隐藏actionBar
         */
        void actionBarVisibility(boolean actionBarVisibility);
    }

    public interface OffsetChangedStateListener {
        /**
         * AppBarLayout状态变化监听
         *
         * @param state 变化的状态： AppBarLayoutState.EXPANDED、AppBarLayoutState.COLLAPSEND、AppBarLayoutState.INTERNEDIATE
         */
        void state(AppBarLayoutState state);
    }

    public AppBarLayoutOffsetChangedUtil(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public AppBarLayoutState getState() {
        // Without a layout this reports collapsed. With a layout it returns null until the first
        // offset arrives.
        return appBarLayout == null ? AppBarLayoutState.COLLAPSEND : state;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Example with a total scroll range of 300: offset 0 is expanded, -100 is intermediate,
        // and -250 or below is collapsed because 250 >= 300 - 50. If the range is below 50, every
        // nonzero offset counts as collapsed.
        if (offset == 0) {
            if (state != AppBarLayoutState.EXPANDED) {
                state = AppBarLayoutState.EXPANDED;

                if (offsetChangedListener != null) {
                    offsetChangedListener.actionBarVisibility(false);
                }

                if (offsetChangedStateListener != null) {
                    offsetChangedStateListener.state(state);
                }
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() - scrollThreshold) {
            if (state != AppBarLayoutState.COLLAPSEND) {
                state = AppBarLayoutState.COLLAPSEND;

                if (offsetChangedListener != null) {
                    // Collapsed is the only state that reports true for action bar visibility.
                    offsetChangedListener.actionBarVisibility(true);
                }
                if (offsetChangedStateListener != null) {
                    offsetChangedStateListener.state(state);
                }
            }
        } else {
            if (state != AppBarLayoutState.INTERNEDIATE) {
                state = AppBarLayoutState.INTERNEDIATE;

                if (offsetChangedListener != null) {
                    offsetChangedListener.actionBarVisibility(false);
                }

                if (offsetChangedStateListener != null) {
                    offsetChangedStateListener.state(state);
                }
            }
        }
    }

    public AppBarLayoutOffsetChangedUtil setOffsetChangedListener(OffsetChangedListener offsetChangedListener) {
        this.offsetChangedListener = offsetChangedListener;
        return this;
    }

    public AppBarLayoutOffsetChangedUtil setOffsetChangedStateListener(OffsetChangedStateListener offsetChangedStateListener) {
        this.offsetChangedStateListener = offsetChangedStateListener;
        return this;
    }

    public void start() {
        if (appBarLayout == null) {
            return;
        }
        // Removing first means repeated start calls leave only one registration on the layout.
        stop();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    public void stop() {
        if (appBarLayout == null) {
            return;
        }
        appBarLayout.removeOnOffsetChangedListener(this);
    }
}
