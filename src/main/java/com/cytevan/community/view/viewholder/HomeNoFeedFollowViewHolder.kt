/*
 * Holds a list item that shows static content and has a quick-follow button; binding does nothing.
 */
package com.cytevan.community.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class HomeNoFeedFollowViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HomeNoFeedFollowBean>(itemView, adapter, true) {

    /**
     * The listener is set only once; it passes the current adapterPosition and the button view to
     * onItemChildClick, with no bundle.
     */
    init {
        itemView.findViewById<TextView>(R.id.tvQuickFollow).setOnClickListener {
            adapter.onItemChildClick(adapterPosition, itemView.findViewById<TextView>(R.id.tvQuickFollow))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: HomeNoFeedFollowBean, position: Int) {

    }

}
