/*
 * Binds an ActivityNoticeAdapterModel into a notice card and handles taps on it. onBindView fills
 * the texts and cover and sets tag visibility, disabling the texts for ended notices. The click
 * listener, set once in init, ignores ended notices, hides the new tag at once and forwards the
 * tap to the adapter.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorroro.im.R
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ActivityNoticeViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ActivityNoticeAdapterModel>(itemView, adapter, true) {
    /**
     * The cover height is two fifths of the screen width minus the dp50 dimension, using integer
     * division. For example, a 1080 px screen with dp50 at 150 px gives (930*2)/5 = 372 px.
     */
    private val coverHeight:Int = ((XScreenUtil.getScreenWidth()-XResourcesUtil.getDimensionPixelSize(R.dimen.dp50))*2)/5
    override fun onBindView(item: ActivityNoticeAdapterModel, position: Int) {
        val tvDesc = itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvDesc)
        val ivCover = itemView.findViewById<ImageView>(com.cytevan.activity.R.id.ivCover)
        val fyEnd = itemView.findViewById<FrameLayout>(com.cytevan.activity.R.id.fyEnd)
        val tvClickTip = itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvClickTip)
        val tvTime = itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvTime)
        val ivNewTag = itemView.findViewById<ImageView>(com.cytevan.activity.R.id.ivNewTag)
        val tvTitle = itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvTitle)
        tvDesc.text = item.content
        tvDesc.isEnabled = !item.isEnd
        ivCover.visibility = if(item.cover.isNotEmpty()) View.VISIBLE else View.GONE
        val params = ivCover.layoutParams
        params.height = coverHeight
        ivCover.layoutParams = params
        ivCover.load(item.cover)
        // The ended overlay appears only over a visible cover, so an ended notice without a cover
        // just shows disabled texts.
        fyEnd.visibility = if (item.isEnd&&item.cover.isNotEmpty()) View.VISIBLE else View.GONE
        tvClickTip.isEnabled = !item.isEnd
        tvClickTip.text = item.linkTitle
        tvTime.text = item.timeText
        tvTime.isEnabled = !item.isEnd
        ivNewTag.visibility = if(item.isNew) View.VISIBLE else View.GONE
        tvTitle.text = item.title
        tvTitle.isEnabled = !item.isEnd
    }

    init {
        itemView.setOnClickListener {
            val model = adapter.getItem(adapterPosition) as? ActivityNoticeAdapterModel
            // Ended notices are not clickable
            if (model != null && model.isEnd) return@setOnClickListener
            val ivNewTag = itemView.findViewById<ImageView>(com.cytevan.activity.R.id.ivNewTag)
            // This only changes the view and leaves isNew on the model untouched. A later rebind
            // shows the tag again unless other code clears isNew.
            ivNewTag.visibility = View.GONE
            adapter.onItemClick(adapterPosition, it)
        }
    }
}
