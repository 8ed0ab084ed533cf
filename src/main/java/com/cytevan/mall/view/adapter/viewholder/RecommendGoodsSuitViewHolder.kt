/*
 * Binds a recommended suit row by handing its title and goods to the shared helper, which builds
 * the rows. The click callback first notifies the adapter with the tapped goods id and then opens
 * a page. It uses the goods' app route when that route is set, and the goods detail page
 * otherwise.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import core.support.bundleOf

class RecommendGoodsSuitViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<RecommendGoodsSuitAdapterModel>(itemView, adapter, true) {
    companion object {
        /**
         * Bundle key under which the tapped goods id is passed to the adapter's child-click
         * handler.
         */
        const val KEY_GOODS_ID_DATA = "KEY_GOODS_ID_DATA"
    }
    override fun onBindView(item: RecommendGoodsSuitAdapterModel, position: Int) {
        RecommendGoodsSuitHelper.initRecommendGoodsSuitView(  itemView.findViewById(R.id.llRecommendGoods), item.title, item.goods){
            // If the view's context does not resolve to an activity, the click is dropped
            // entirely, with no adapter notice and no navigation.
            XViewUtil.getContextActivity(itemView.context)?.let { activity ->
                adapter.onItemChildClick(adapterPosition, itemView, bundleOf(KEY_GOODS_ID_DATA to (it.goods_id ?: "")))
                if (!it.app_route.isNullOrEmpty()) {
                    RouteProxy.goActivity(activity, it.app_route)
                }else{
                    RouteUtil.gotoGoodsDetail(activity, it.goods_id, "", 0, "")
                }
            }
        }
    }
}
