/*
 * Notified through refreshComplete once data loading has finished.
 */
package com.cytevan.core.business_center.listeners;

/**
 * 数据加载完成监听
 */
public interface RefreshCompleteListener {
    void refreshComplete();
}
