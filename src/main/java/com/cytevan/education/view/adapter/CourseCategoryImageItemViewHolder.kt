/*
 * View holder for one grid image. A tap anywhere on the row is forwarded to the adapter as a child
 * click. Each bind loads the item's URL into the rounded image view.
 */
package com.cytevan.education.view.adapter

import android.view.View
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.education.R

class CourseCategoryImageItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CourseCategoryImageItemViewModel>(itemView, adapter, true)
{
    init
    {
        itemView.setOnClickListener()
        {
            // adapterPosition is read at click time, so the current position is reported even
            // after the list has shifted.
            adapter.onItemChildClick(adapterPosition, it)
        }
    }

    override fun onBindView(item: CourseCategoryImageItemViewModel, position: Int)
    {
        // Looked up again on every bind rather than cached.
        val ivImage = itemView.findViewById<RoundedView>(R.id.ivImage)
        ivImage.setImageURL(item.imageUrl)
    }

}
