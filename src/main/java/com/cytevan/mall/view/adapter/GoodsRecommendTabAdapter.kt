/*
 * Supplies the list adapter for a recommendation tab, where each item's view type picks one of two
 * holders. The adapter passes itself and TypeViewModel.TYPE_VIEW_DIFF to its base. The helper
 * returned by createHolderHelper registers a factory for each view type, and each factory inflates
 * that type's layout.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R

class GoodsRecommendTabAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity,TypeViewModel.TYPE_VIEW_DIFF){
    companion object {
        /**
         * Items must report exactly these type ids (0 or 4) to reach one of the holders registered
         * below.
         */
        const val TYPE_GROUP_TITLE = 0
        const val TYPE_RECOMMEND_GOODS = 4
        const val SPAN_COUNT = 3
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this@GoodsRecommendTabAdapter){
            init {
                register(TYPE_GROUP_TITLE){
                    // Inflating with the parent but attachToRoot false takes layout params from
                    // the parent and leaves attaching to the RecyclerView.
                    GroupTitleViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_recommend_goods_group_title, it, false), adapter)
                }
                register(TYPE_RECOMMEND_GOODS){
                    RecommendGoodsViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_recommend_tab_goods, it, false), adapter)
                }
            }
        }
    }
}
