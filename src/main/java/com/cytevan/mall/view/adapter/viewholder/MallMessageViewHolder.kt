/*
 * Binds a message's content, title and time to three text views, looking each one up again on
 * every bind.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.utils.XTimeUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class MallMessageViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MessageBean>(itemView, adapter, true) {

    override fun onBindView(item: MessageBean, position :Int) {
        itemView.findViewById<TextView>(R.id.tvContent).text = item.content
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // The raw timestamp is turned by XTimeUtil into descriptive time text, not shown as a
        // number.
        itemView.findViewById<TextView>(R.id.tvTime).text = XTimeUtil.getDescriptionTimeFromTimestamp(item.time)
    }
}
