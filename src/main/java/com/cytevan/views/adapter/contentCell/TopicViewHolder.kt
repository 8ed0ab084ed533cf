/*
 * Shows one topic card in a multi-type recycler list. The click listener is set once in init and
 * reports each row tap to the owning adapter with the row's current adapter position. onBindView
 * looks up each view by id on every bind and copies a TopicBean's text, cover image and avatar
 * into them. TopicBean holds the row data and passes 3 and its id to TypeViewModel.
 */
package com.cytevan.views.adapter.contentCell

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class TopicViewHolder(itemView:View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<TopicViewHolder.TopicBean>(itemView,adapter,false){
    init {
        // The listener is registered once per holder rather than on each bind, so a tap reports
        // the position the row holds when tapped, not the one it was bound at.
        itemView.setOnClickListener {
            adapter.onItemClick(adapterPosition,itemView)
        }
    }
    override fun onBindView(item: TopicBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTile).text = item.title

        // The cover is centre-cropped and rounded on all corners by 5dp, converted to pixels for
        // the screen density.
        XImageLoader.get().load(itemView.findViewById<ImageView>(R.id.imgCover),
            item.imageUrl,
            RoundedCornerOption(XDensityUtil.dp2px(5f), RoundedCorners.CornerType.ALL,ImageView.ScaleType.CENTER_CROP))

        itemView.findViewById<TextView>(R.id.tvSummary).text = item.summary
        itemView.findViewById<TextView>(R.id.tvViewCount).text = item.viewCount
        itemView.findViewById<TextView>(R.id.tvAuthorName).text = item.authorName
        itemView.findViewById<UserAvatarView>(R.id.avatarView).setAvatar(item.avatarUrl,item.verifiedType, UserAvatarView.MaskSize.small)
    }

    data class TopicBean(
        val id:String,
        val title:String,
        val summary:String,
        val authorName:String,
        val avatarUrl:String,
        val verifiedType:String,
        val imageUrl:String,
        val viewCount:String,
        val route:String,
        val position:Int
    ): TypeViewModel(3, id)
}
