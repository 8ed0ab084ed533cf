package com.cytevan.core.support.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over ready-made views, one page each. A page width below 1 shows part of the next page.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final List<View> mViews;
    private final float mPageWidth;

    public MyPagerAdapter(List<View> views) {
        this(views, 1f);
    }

    /** pageWidth: the share of the pager's width one page takes (1 = whole width). */
    public MyPagerAdapter(List<View> views, float pageWidth) {
        mViews = views != null ? views : new ArrayList<View>();
        mPageWidth = pageWidth;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        return mPageWidth;
    }
}
