/*
 * Binds a section title row from a NearbyTitleBean. It sets the title, then shows or hides the
 * "more" group and the top background view based on the bean's two flags. Taps on tvMore go to the
 * adapter's defaultChildClick handler.
 */
package com.cytevan.views.adapter.contentCell

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.cytevan.activity.R
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class NearbyTitleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<NearbyTitleBean>(itemView, adapter) {

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: NearbyTitleBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Setting a Group's visibility applies it to every view the group references.
        itemView.findViewById<Group>(R.id.vMoreGroup).visibility = if (item.hideMore) View.GONE else View.VISIBLE

        itemView.findViewById<TextView>(R.id.tvMore).apply {
            // Grows tvMore's tappable area by 35dp, which dp2px turns into pixels.
            XViewUtil.expandViewTouchDelegate(this, XDensityUtil.dp2px(35f))
        }
        itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener { defaultChildClick.onClick(it) }

        itemView.findViewById<TextView>(R.id.vTopBg).visibility = if (item.hideTopMargin) View.GONE else View.VISIBLE
    }

}
