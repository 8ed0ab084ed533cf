/*
 * Wraps BaseBannerView as a generic banner whose pages come from a caller-supplied
 * BaseBannerPagerAdapter and whose items are kept in bannerList. Page clicks and page selections
 * are mapped back to the item at that position and passed to the optional listeners.
 * setMjbBannerAdapter must be called before updateData, because updateData writes the list into
 * the adapter and installs it without a null check. Each updateData call replaces the items,
 * reinstalls the pages, and stops and restarts auto-scrolling.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.support.utils.XScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerBannerView<T> extends BaseBannerView {

    private OnBannerItemClickListener onItemClickListener;
    private OnBannerItemSelectedListener onItemSelectedListener;
    /**
     * Filled in place by updateData and handed to the adapter, so the click and selection lookups
     * read the same items the adapter shows.
     */
    private List<T> bannerList = new ArrayList<>();
    /**
     * Stays null until setMjbBannerAdapter is called.
     */
    private BaseBannerPagerAdapter<T> mjbBannerAdapter;

    public CustomerBannerView(@NonNull Context context) {
        super(context);
        // In the layout editor preview the view is built without listeners.
        if (isInEditMode()) return;

        initData();
    }

    public CustomerBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;

        readAttrs(context, attrs);
        initData();
    }

    public CustomerBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;

        readAttrs(context, attrs);
        initData();
    }

    private void readAttrs(Context context, AttributeSet attributeSet) {
    }

    private void initData() {
        setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // A position past the end of the current items is ignored. With 3 items, position
                // 3 calls no listener.
                if (onItemClickListener != null && position < bannerList.size()) {
                    onItemClickListener.onItemClick(bannerList.get(position), position);
                }
            }
        });
        addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same bounds check as the click path, so a selection past the end of the
                // items reports nothing.
                if (onItemSelectedListener != null && position < bannerList.size()) {
                    onItemSelectedListener.onItemSelected(bannerList.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void onDestroy() {
        pause();
    }

    public void pauseAuto() {
        pause();
    }

    public void resumeAuto() {
        // Uses the same stop-then-start pair that updateData runs after new pages are set.
        pause();
        start();
    }

    @Override
    public void setCanLoop(boolean canLoop) {
        super.setCanLoop(canLoop);
        // Only an adapter that is already set gets this value; one set later does not receive it
        // from this call.
        if (mjbBannerAdapter != null) mjbBannerAdapter.setCanLoop(canLoop);
    }

    public void setMjbBannerAdapter(BaseBannerPagerAdapter<T> mjbBannerAdapter) {
        this.mjbBannerAdapter = mjbBannerAdapter;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBannerItemSelectedListener(OnBannerItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setViewpagerBottomMargin(int bottomMargin) {
        ViewGroup viewPager = getViewPager();
        if (viewPager == null) return;
        // The cast requires FrameLayout params. The margin is changed on the view's existing
        // params object.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
    }

    /**
     * The single value is passed as the width term with a height of 1, so the page height is
     * screen width divided by it. On a 1080 px screen, 2.0 gives 540.
     */
    public void setWidthHeightProportion(float height) {
        setWidthHeightProportion(height, 1);
    }

    public void setWidthHeightProportion(double width, double height) {
        // Page width is the screen width, and height is screenWidth * height / width truncated to
        // int. For 16:9 on 1080 px this is 607.5, which becomes 607. A width of 0 gives Infinity,
        // which casts to Integer.MAX_VALUE.
        setViewPagerWidthHeight(XScreenUtil.getScreenWidth(), (int) (XScreenUtil.getScreenWidth() * (height / width)));
        invalidate();
    }

    /**
     * The values go through unscaled, with no screen-width conversion.
     */
    public void setWidthHeightRatio(double width, double height) {
        setViewPagerWidthHeight(width, height);
        invalidate();
    }

    @Override
    public void showIndicator(boolean showIndicator) {
        super.showIndicator(showIndicator);
    }

    public void updateData(@NonNull List<T> dataList) {
        if (dataList == null) return;

        // An empty list leaves the current visibility as it is.
        if (dataList.size() != 0) setVisibility(VISIBLE);

        bannerList.clear();
        bannerList.addAll(dataList);
        // Points the adapter at this view's own list, so both always hold the same items.
        mjbBannerAdapter.datas = bannerList;
        mjbBannerAdapter.notifyDataSetChanged();
        // The adapter is reinstalled before auto-scroll is restarted for the new page count.
        setPages(mjbBannerAdapter);
        pause();
        start();
    }

    public interface OnBannerItemClickListener<T> {
        void onItemClick(T bannerModel, int position);
    }

    public interface OnBannerItemSelectedListener<T> {
        void onItemSelected(T bannerModel, int position);
    }
}
