/*
 * Implemented by fragments whose data can be refreshed through refreshFragment.
 */
package com.cytevan.core.business_center.interfaces;

/**
 * 可以恢复数据的fragment
 */
public interface EnableRefreshData {
    void refreshFragment();
}
