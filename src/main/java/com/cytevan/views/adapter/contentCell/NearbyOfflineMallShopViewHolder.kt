/*
 * Binds a NearbyOfflineMallShopBean into its row: it loads the cover into ivImage through the load
 * extension and sets the name and location text. The ivLabel badge is shown only when
 * hasActivities is true.
 */
package com.cytevan.views.adapter.contentCell

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class NearbyOfflineMallShopViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<NearbyOfflineMallShopBean>(itemView,adapter,true){

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: NearbyOfflineMallShopBean, position: Int) {
        itemView.findViewById<ImageView>(R.id.ivImage).load(item.cover)
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<TextView>(R.id.tvLocalText).text = item.localText
        // GONE removes the badge from the layout, and setting it on every bind also hides a badge
        // left over from a recycled row.
        itemView.findViewById<ImageView>(R.id.ivLabel).visibility = if(item.hasActivities) View.VISIBLE else View.GONE
    }

}
