/*
 * Single-method callback for a click on a child view inside a list item; it gets the view type,
 * position, adapter, that view and a Bundle, and returns a Boolean.
 */
package com.cytevan.core.support.widget.recyclerview.adapter.listener

import android.os.Bundle
import android.view.View

import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

/**
 * 列表Item子View点击事件监听
 */
fun interface AdapterItemChildClickListener {

    fun onItemChildClick(viewType: Int, position: Int, adapter: AbstractMultiAdapter<*>, triggerView: View, extra: Bundle): Boolean
}
