package com.cytevan.core.business_center.utils;

/**
 * 描述：视频列表滑动监听接口
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放
     * @param isNext 上滑是true，下滑是false
     * @param position 当前位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中
     * @param position 当前位置
     * @param isBottom 是否到底部
     */
    void onPageSelected(int position, boolean isBottom);
}
