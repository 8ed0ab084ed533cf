/*
 * Shows one title row in a multi-type list by writing the bean's title into the tvTitle text view
 * on each bind. The bean tags itself with ContentSpecialDetailAdapter.TYPE_COMMON_TITLE (6), which
 * matches the type that adapter builds this holder for.
 */
package com.cytevan.views.adapter.contentCell

import android.view.View
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class CommonTitleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<CommonTitleViewHolder.CommonTitleBean>(itemView, adapter, false) {

    override fun onBindView(item: CommonTitleBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
    }

    /**
     * Passes its id to TypeViewModel together with type 6, so the id is kept here and in the base
     * model.
     */
    data class CommonTitleBean(
        val id: String,
        val title: String
    ) : TypeViewModel(
        ContentSpecialDetailAdapter.TYPE_COMMON_TITLE,
        id
    )
}
