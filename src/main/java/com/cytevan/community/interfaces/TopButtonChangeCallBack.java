package com.cytevan.community.interfaces;

/**
 * Receives visibility changes for the back-to-top button.
 */
public interface TopButtonChangeCallBack {

    /**
     * 改变显隐状态
     * @param show 是否显示
     */
    void changeVisible(boolean show);
}
