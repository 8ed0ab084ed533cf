/*
 * Fills one message-head row from a MessageHeadAdapterModel: the icon, the unread badge, the name
 * and the message text.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.activity.R
import com.cytevan.core.support.image.RoundGrayPlaceHolderOption
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class MessageHeadViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MessageHeadAdapterModel>(itemView, adapter, true) {
    override fun onBindView(item: MessageHeadAdapterModel, position: Int) {
        // A local drawable id wins; when it is 0, the icon string is loaded with a round gray
        // placeholder.
        if (item.iconDrawable != 0) {
            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.iconDrawable)
        } else {
            itemView.findViewById<ImageView>(R.id.ivIcon).load(item.icon, RoundGrayPlaceHolderOption())
        }
        // The badge is hidden for zero or negative counts, but its text is still set below.
        itemView.findViewById<TextView>(R.id.tvCount).visibility = if(item.count <= 0) View.GONE else View.VISIBLE
        // For example, count 150 shows " 99+ " and count 42 shows "42".
        itemView.findViewById<TextView>(R.id.tvCount).text = if(item.count > 99) " 99+ " else item.count.toString()
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<TextView>(R.id.tvMsg).text = item.content

    }

}
