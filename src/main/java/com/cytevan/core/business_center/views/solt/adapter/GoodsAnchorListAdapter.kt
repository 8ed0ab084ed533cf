/*
 * Lists goods anchor tags with a single row type: TYPE_ANCHOR_LIST inflates item_goods_anchor into
 * a GoodsAnchorViewHolder. The holder binds an AnchorTagBean, using the white colour resource when
 * selected and black otherwise. A tap calls the adapter's onItemClick, then rebinds all rows.
 */
package com.cytevan.core.business_center.views.solt.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 *@title：商品锚点列表的 Adapter
 */
class GoodsAnchorListAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    companion object {
        /**
         * Used by both register and AnchorTagBean, which ties each bean to this holder.
         */
        const val TYPE_ANCHOR_LIST = 0
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(TYPE_ANCHOR_LIST) { parent: ViewGroup? ->
                    val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_goods_anchor, parent, false)
                    GoodsAnchorViewHolder(view, adapter)
                }
            }
        }
    }

    class GoodsAnchorViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<GoodsAnchorViewHolder.AnchorTagBean>(itemView, adapter, false) {
        init {
            itemView.setOnClickListener {
                // Rebinding the full range after onItemClick lets every row reflect isSelect flags
                // changed by that click.
                adapter.onItemClick(adapterPosition, itemView)
                //更新所有item 选中状态
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }

        /**
         * isSelect is mutable so selection can be flipped on the bean itself. Data-class equality
         * compares tag and isSelect.
         */
        data class AnchorTagBean(val tag: String, var isSelect: Boolean = false) : TypeViewModel(TYPE_ANCHOR_LIST, "")

        override fun onBindView(item: AnchorTagBean, position: Int) {
            itemView.findViewById<TextView>(R.id.tvAnchorTag).text = item.tag
            if (item.isSelect) {
                itemView.findViewById<TextView>(R.id.tvAnchorTag).setTextColor(adapter.activityHost.resources.getColor(R.color.white))
            } else {
                itemView.findViewById<TextView>(R.id.tvAnchorTag).setTextColor(adapter.activityHost.resources.getColor(R.color.black))
            }
            /**
             * Also sets the view's selected state, so selector drawables in the layout can follow
             * the selection.
             */
            itemView.findViewById<TextView>(R.id.tvAnchorTag).isSelected = item.isSelect

            XLogUtil.log().i("onScrolled onBindView isSelected： ${item.isSelect} position: $position")
        }
    }
}
