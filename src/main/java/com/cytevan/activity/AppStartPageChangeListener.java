/*
 * Drives the start-up pager. Each page selection moves the dot indicator. Reaching the last page
 * moves the pager back one page and sets isLoaded on the activity. The next scroll that settles at
 * offset 0 then opens MainTabActivity and finishes the start-up activity.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class AppStartPageChangeListener implements ViewPager.OnPageChangeListener {

    final AppStartViewPagerActivity activity;

    AppStartPageChangeListener(AppStartViewPagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        // An offset of 0.0 means a page has settled, so once isLoaded is set the next settled
        // scroll leaves.
        if (activity.isLoaded && positionOffset == 0.0) {
            // 跳转到主页面
            Intent intent = new Intent();
            intent.setClass(activity, MainTabActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onPageSelected(int index) {

        // 更新底部点
        activity.flowIndicator.setSelection(index);

        // With three pages, selecting index 2 moves the pager back to index 1 and sets isLoaded,
        // so the last page is never left showing.
        if (index == activity.pageViews.size() - 1) {
            activity.viewPager.setCurrentItem(index - 1);
            activity.isLoaded = true;
        }
    }
}
