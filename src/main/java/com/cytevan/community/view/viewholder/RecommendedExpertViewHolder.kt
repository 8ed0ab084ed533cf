package com.cytevan.community.view.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.view.adapters.RecommendedExpertItemAdapter
import com.cytevan.community.view.dialog.RecommendExpertDialog
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf

/**
 * The recommended experts, scrolled sideways. Taps are offered to the outer adapter as child clicks
 * first, with the expert under RECOMMENDED_EXPERT_ID and IS_FOLLOWED: a follow tap it consumes
 * leaves the button as it was, otherwise the button flips; an expert tap not consumed opens the
 * expert's page, and "more" the recommendation dialog.
 */
class RecommendedExpertViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<RecommendExpertAdapterModel>(itemView, adapter) {

    private val expertAdapter = RecommendedExpertItemAdapter.create(adapter.activityHost)

    init {
        itemView.findViewById<RecyclerView>(R.id.rvExpertList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = expertAdapter
        }
        expertAdapter.setItemChildClick { _, position, experts, view, _ ->
            val expert = experts.getItem(position) as? RecommendExpertItemModel ?: return@setItemChildClick true
            adapter.onItemChildClick(adapterPosition, view, expertExtra(expert))
        }
        expertAdapter.setItemClick { _, position, experts, view ->
            val expert = experts.getItem(position) as? RecommendExpertItemModel ?: return@setItemClick
            if (adapter.onItemChildClick(adapterPosition, view, expertExtra(expert))) {
                return@setItemClick
            }
            RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=" + expert.userId)
        }
        itemView.findViewById<View?>(R.id.tvMore)?.setOnClickListener {
            if (adapter.onItemChildClick(adapterPosition, it)) {
                return@setOnClickListener
            }
            RecommendExpertDialog("推荐关注", adapter.activityHost).show()
        }
    }

    private fun expertExtra(expert: RecommendExpertItemModel) =
            bundleOf("RECOMMENDED_EXPERT_ID" to expert.userId, "IS_FOLLOWED" to expert.isFollowed)

    override fun onBindView(item: RecommendExpertAdapterModel, position: Int) {
        expertAdapter.submitSource(item.dataList)
    }
}
