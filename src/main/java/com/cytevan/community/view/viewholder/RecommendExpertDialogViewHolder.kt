/*
 * Binds one recommended-expert row in a dialog list. onBindView copies a Model's avatar, name and
 * description into the row, builds a follower line with a coloured count, and mirrors the model's
 * selection on a checkable image. Each Model passes VIEW_HOLDER_TYPE and its userId to
 * TypeViewModel.
 */
package com.cytevan.community.view.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class RecommendExpertDialogViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<RecommendExpertDialogViewHolder.Model>(itemView, adapter, true) {

    companion object {
        const val VIEW_HOLDER_TYPE = 0

        @JvmStatic
        val LAYOUT_ID = R.layout.item_dialog_recommend_expert
    }

    override fun onBindView(item: Model, position: Int) {
        itemView.findViewById<UserAvatarView>(R.id.vAvatar).setAvatar(item.avatarUrl)
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
        itemView.findViewById<TextView>(R.id.tvDesc).text = item.desc

        itemView.findViewById<TextView>(R.id.tvDetail).apply {
            // Only the count is coloured. For followersCount 25, the span covers indices 0 to 2,
            // and because it is exclusive at both ends, the suffix appended next keeps the default
            // colour.
            val builder = SpannableStringBuilder(item.followersCount.toString())
            builder.setSpan(ForegroundColorSpan(XResourcesUtil.getColor(R.color.main_color)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append("人关注 Ta")
            text = builder
        }

        // Model is immutable and this holder sets no click listener, so changing the selection
        // needs a new Model and a rebind.
        itemView.findViewById<ImageView>(R.id.ivCheckableUnit).isSelected = item.isSelected
    }

    data class Model(
            val userId: String,
            val avatarUrl: String,
            val name: String,
            val desc: String,
            val followersCount: Int,
            val isSelected: Boolean
    ) : TypeViewModel(VIEW_HOLDER_TYPE, userId)
}
