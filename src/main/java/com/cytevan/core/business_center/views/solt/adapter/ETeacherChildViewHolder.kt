/*
 * View holder that binds one teacher-child bean: it loads the avatar URL into the RoundedView
 * ivImage and writes the name, title and button tip into three TextViews.
 */
package com.cytevan.core.business_center.views.solt.adapter

import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ETeacherChildBean
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView

class ETeacherChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<ETeacherChildBean>(itemView, adapter, true) {

    /**
     * All four views are looked up and set on every bind, so a recycled holder keeps nothing from
     * its previous item; the layout needs ivImage, tvName, tvTitle and tvButton.
     */
    override fun onBindView(item: ETeacherChildBean, position: Int) {
        itemView.findViewById<RoundedView>(R.id.ivImage).setImageURL(item.avatarUrl)
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvButton).text = item.buttonTip
    }
}
