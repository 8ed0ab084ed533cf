/*
 * Binds one nearby-school list cell. On each bind it looks up the image view and two text views in
 * the item layout and fills them from the bean's cover, name and localText.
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

class NearbyTieSchoolViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<NearbyTieSchoolBean>(itemView, adapter, true) {

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: NearbyTieSchoolBean, position: Int) {
        // The cover string goes to the load extension, which puts the picture into ivImage.
        itemView.findViewById<ImageView>(R.id.ivImage).load(item.cover)
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<TextView>(R.id.tvLocalText).text = item.localText
    }

}
