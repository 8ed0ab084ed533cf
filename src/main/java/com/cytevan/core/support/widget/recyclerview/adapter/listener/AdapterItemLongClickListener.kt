/*
 * Single-method callback for a long press on a list item; it gets the same arguments as the click
 * listener but returns a Boolean.
 */
package com.cytevan.core.support.widget.recyclerview.adapter.listener

import android.view.View

import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

/**
 * 列表Item长按事件监听
 */
fun interface AdapterItemLongClickListener {

    fun onItemLongClick(viewType: Int, position: Int, adapter: AbstractMultiAdapter<*>, itemView: View): Boolean
}
