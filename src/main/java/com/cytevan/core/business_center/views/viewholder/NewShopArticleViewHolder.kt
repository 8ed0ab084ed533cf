/*
 * Binds one shop-article item into a list row and wires up two tap paths. Tapping a label logs a
 * page-hit event, then opens the article-tag route for that label. Tapping anywhere else on the
 * row is passed to the adapter's item-child click handling. The host page name and parameter for
 * the event come from the adapter when it implements AuxiliaryPageEventInterface; otherwise they
 * are empty strings.
 */
package com.cytevan.core.business_center.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.bean.NewShopArticleBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.LabelTextLineView
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import java.net.URLEncoder

class NewShopArticleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<NewShopArticleBean>(itemView, adapter, false, false) {
    init {
        // Null when the adapter does not implement the interface, so the event then carries empty
        // page fields.
        val listener = adapter as? AuxiliaryPageEventInterface
        itemView.findViewById<LabelTextLineView>(R.id.vLabels).setOnItemClickListener { position ->
            (adapter.getItem(adapterPosition) as? NewShopArticleBean)?.let {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(listener?.hostPageName ?: "")
                        .pageParam(listener?.hostPageActionParam ?: "")
                        .action("点击相似内容推荐下的文章内标签")
                        .actionParam("id", it.id)
                        .actionParam("tag_name", it.labelList.getOrNull(position) ?: "")
                        .isOutpoint("1")
                        .build()
                )

                RouteProxy.goActivity(
                    adapter.activityHost,
                    "lorroro://article-tag?tag=${URLEncoder.encode(it.labelList.getOrNull(position) ?: "", "UTF-8")}"
                )
            }
        }

        itemView.setOnClickListener {
            adapter.onItemChildClick(adapterPosition, it)
        }
    }

    override fun onBindView(item: NewShopArticleBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvSummary).text = item.summary
        itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover)
        // The label view keeps its own click listener set in init, so only the data is replaced on
        // rebind.
        itemView.findViewById<LabelTextLineView>(R.id.vLabels).setData(item.labelList)
        itemView.findViewById<TextView>(R.id.tvViewCount).text = item.viewCount.toString()
    }

    companion object
}
