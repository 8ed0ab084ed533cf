/*
 * Binds a TodayTopicAdapterModel into a list row and handles taps on its like, collect and comment
 * areas. The like and collect handlers first offer the click to the adapter through
 * onItemChildClick. Only if that returns false do they toggle the flag, shift the count by one,
 * play a burst effect when switching on, and call notifyItemChanged. That call makes onBindView
 * redraw the row from the edited model. Counts and flags are changed on the model object itself,
 * so they survive rebinding.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cytevan.community.R
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.core.support.widgets.smallbang.SmallBang

class TodayTopicViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<TodayTopicAdapterModel>(itemView, adapter, true) {

    /**
     * Null when the item view's context yields no activity; taps then still toggle but play no
     * burst.
     */
    private var smallBang: SmallBang? = null

    init {
        val contextActivity = XViewUtil.getContextActivity(itemView.context)
        if (contextActivity != null) {
            smallBang = SmallBang.attach2Window(contextActivity)
        }
        itemView.findViewById<LinearLayout>(R.id.vGroupLikeContainer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(itemClickView: View) {
                // A true result means the adapter consumed the click, so local toggling is
                // skipped.
                if (adapter.onItemChildClick(adapterPosition, itemClickView)) {
                    return
                }
                adapter.getItem(adapterPosition).let {
                    if (it is TodayTopicAdapterModel) {
                        // The count moves toward the new state before the flag flips: with praised
                        // false, a count of 4 becomes 5 and praised becomes true.
                        it.praiseCount = if (!it.praised) it.praiseCount + 1 else it.praiseCount - 1
                        // Clamp keeps the count from going negative when un-praising an item whose
                        // count was already 0.
                        if (it.praiseCount < 0) {
                            it.praiseCount = 0
                        }
                        it.praised = !it.praised
                        if (it.praised) {
                            smallBang?.bang(itemView.findViewById<ImageView>(R.id.ivLike))
                        }
                        adapter.notifyItemChanged(adapterPosition)
                    }
                }
            }
        })
        itemView.findViewById<LinearLayout>(R.id.vGroupCollectContainer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(itemClickView: View) {
                if (adapter.onItemChildClick(adapterPosition, itemClickView)) {
                    return
                }
                adapter.getItem(adapterPosition).let {
                    if (it is TodayTopicAdapterModel) {
                        // Same toggle rule as likes, applied to the collect count and flag.
                        it.collectCount = if (!it.collected) it.collectCount + 1 else it.collectCount - 1
                        if (it.collectCount < 0) {
                            it.collectCount = 0
                        }
                        it.collected = !it.collected
                        if (it.collected) {
                            smallBang?.bang(itemView.findViewById<ImageView>(R.id.ivCollect))
                        }
                        adapter.notifyItemChanged(adapterPosition)
                    }
                }
            }
        })
        // Comment taps change no local state; they only go through defaultChildClick.
        itemView.findViewById<LinearLayout>(R.id.vGroupCommentContainer).setOnClickListener(defaultChildClick)
    }

    override fun onBindView(item: TodayTopicAdapterModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvViewCount).text = "${item.viewCount}人参与"
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // A zero count shows a text label instead of the number, here and for likes and collects.
        itemView.findViewById<TextView>(R.id.tvComment).text = if (item.commentCount == 0) "评论" else item.commentCount.toString()
        itemView.findViewById<TextView>(R.id.tvLikeInfo).text = if (item.praiseCount == 0) "点赞" else "${item.praiseCount}"
        itemView.findViewById<ImageView>(R.id.ivLike).isSelected = item.praised
        itemView.findViewById<ImageView>(R.id.ivCollect).isSelected = item.collected
        itemView.findViewById<TextView>(R.id.tvCollectInfo).text = if (item.collectCount == 0) "收藏" else "${item.collectCount}"
        itemView.findViewById<RoundedView>(R.id.ivFrontCover).setImageURL(item.frontCoverUrl)
    }
}
