/*
 * Single-method callback for a click on a list item; it gets the view type, position, adapter and
 * item view, and returns nothing.
 */
package com.cytevan.core.support.widget.recyclerview.adapter.listener

import android.view.View

import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

/**
 * 列表Item点击事件监听
 */
fun interface AdapterItemClickListener {

    fun onItemClick(viewType: Int, position: Int, adapter: AbstractMultiAdapter<*>, itemView: View)
}
