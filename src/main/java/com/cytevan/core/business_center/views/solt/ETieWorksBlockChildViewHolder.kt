/*
 * Binds one child image item by loading its cover into ivCover with a gray placeholder and
 * reporting taps to the owning adapter.
 */
package com.cytevan.core.business_center.views.solt

import android.view.View
import android.widget.ImageView

import com.cytevan.core.business_center.R
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ETieWorksBlockChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ETieWorksChildBean>(itemView, adapter) {
    private val coverImage:ImageView = itemView.findViewById(R.id.ivCover)
    override fun onBindView(item: ETieWorksChildBean, position: Int) {
        coverImage.load(item.cover){
            grayPlaceHolder()
        }
        // The handler reads adapterPosition when tapped rather than the bind-time position, so the
        // index stays current if rows shift.
        itemView.setOnClickListener { adapter.onItemClick(adapterPosition,itemView) }
    }

}
