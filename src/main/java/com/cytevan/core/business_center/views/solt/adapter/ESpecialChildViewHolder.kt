/*
 * View holder that binds one special-child bean: it writes the title into tvTitle and passes the
 * image URL to the RoundedView ivImage.
 */
package com.cytevan.core.business_center.views.solt.adapter

import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ESpecialChildBean
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView

class ESpecialChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<ESpecialChildBean>(itemView, adapter, true) {

    /**
     * Both views are looked up again on every bind, so the item layout must contain the tvTitle
     * and ivImage ids.
     */
    override fun onBindView(item: ESpecialChildBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<RoundedView>(R.id.ivImage).setImageURL(item.image)
    }
}
