/*
 * Binds the list's header row by setting its title text from the item; this holder attaches no
 * click handling.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class SchoolRecommendHeaderViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SchoolRecommendHeaderViewModel>(itemView, adapter,true) {
    /**
     * The title is looked up by id on each bind, so the holder keeps no view state between items.
     */
    override fun onBindView(item: SchoolRecommendHeaderViewModel, position: Int) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = item.title
    }

}
