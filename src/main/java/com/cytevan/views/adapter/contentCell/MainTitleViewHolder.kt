/*
 * Binds a section heading row that shows a title and a tip line. Unlike the course and goods
 * cells, it sets no click listener, so taps on it are not forwarded to the adapter.
 */
package com.cytevan.views.adapter.contentCell

import android.view.View
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class MainTitleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<MainTitleViewHolder.MainTitleBean>(itemView,adapter,false) {

    /**
     * Heading data; description is shown in the tip view, and 5 and id go to TypeViewModel.
     */
    data class MainTitleBean(val id: String, val title: String, val description: String): TypeViewModel(5,id)

    override fun onBindView(item: MainTitleBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvTip).text = item.description
    }
}
