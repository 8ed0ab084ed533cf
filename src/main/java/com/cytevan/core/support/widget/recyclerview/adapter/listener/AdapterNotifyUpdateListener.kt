package com.cytevan.core.support.widget.recyclerview.adapter.listener

/**
 * Adapter事件监听
 */
fun interface AdapterNotifyUpdateListener {
    /**
     * 当所有Adapter数据更新完成时回调
     */
    fun onUpdateEnd()
}
