/*
 * Inflates a fresh view per page from itemLayoutId, lets a subclass bind it through convert, and
 * maps pager positions onto the data list with a modulo. With looping on and more than one item,
 * the pager sees realCount × 500 virtual pages. setUpViewViewPager opens in the middle so swiping
 * works both ways, and finishUpdate jumps back to page 0 once the last virtual page is current.
 * setUpViewViewPager must run first because finishUpdate reads the viewPager it stores.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：轮播图基础适配器
 */

public abstract class BaseBannerPagerAdapter<T> extends PagerAdapter implements BaseBannerPagerProtocol{

    /**
     * Multiplier for the virtual page count in loop mode.
     */
    protected final int mLooperCountFactor = 500;
    protected ViewPager viewPager;
    protected List<T> datas;
    protected int itemLayoutId;
    protected boolean canLoop;
    protected BaseBannerView.BannerPageClickListener mPageClickListener;


    /**
     * 轮播图基础适配器
     * @param datas 数据
     * @param canLoop 可无限滚动
     * @param itemLayoutId 界面资源ID
     */
    public BaseBannerPagerAdapter(List<T> datas, boolean canLoop, int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        this.datas = datas;
        this.canLoop = canLoop;
        if (this.datas == null)
            this.datas = new ArrayList<>();
    }

    /**
     * Only reached with a non-empty list, since setUpViewViewPager returns early on zero items and
     * the modulo would divide by zero. Example: 3 items give 3 × 500 / 2 = 750, and 750 % 3 is 0,
     * so page 750 shows item 0.
     */
    private int getStartPosition() {
        //从mLooperCountFactor/2倍数开个始
        int startPosition = (getRealCount() * mLooperCountFactor) / 2;
        //直到找到从0开始的位置
        if (startPosition % getRealCount() == 0)
            return startPosition;
        while (startPosition % getRealCount() != 0) {
            startPosition++;
        }
        return startPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Runs after each pager update pass. Landing on the last virtual page, e.g. 1499 of 1500,
        // snaps to 0 without animation.
        if (canLoop) {
            int position = viewPager.getCurrentItem();
            if (position == getCount() - 1) {
                setCurrentItemWithoutAnimation(0);
            }
        }
    }

    public abstract View convert(View view, T data, int position);

    @Override
    public int getCount() {
        // Example: 3 looping items give 1500 pages, while a single item or loop off reports the
        // real size, so one item never loops.
        return getRealCount() > 1 && canLoop ? getRealCount() * mLooperCountFactor : getRealCount();
    }

    public List<T> getDatas() {
        return datas;
    }

    protected int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    protected View getView(final int position, final ViewGroup parent) {
        // Pager position 752 with 3 items maps to index 2. The same index becomes the view's tag
        // so findViewWithTag can find a page by data index.
        final int realPosition = position % getRealCount();
        View view = View.inflate(parent.getContext(), itemLayoutId, null);
        view= convert(view, datas.get(realPosition), realPosition);
        view.setTag(realPosition);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPageClickListener != null)
                    mPageClickListener.onPageClick(v, realPosition);
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        container.addView(view);
        return view;
    }
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Stores the list as given, without null replacement or pager notification; a null list makes
     * getRealCount report 0.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setPageClickListener(BaseBannerView.BannerPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }

    public void setUpViewViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.getAdapter().notifyDataSetChanged();
        if (getRealCount() == 0)
            return;
        int position = canLoop ? getStartPosition() : 0;
        this.viewPager.setCurrentItem(position);
    }

    /**
     * An IllegalStateException from the pager is printed rather than thrown.
     */
    private void setCurrentItemWithoutAnimation(int item) {
        try {
            viewPager.setCurrentItem(item, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
