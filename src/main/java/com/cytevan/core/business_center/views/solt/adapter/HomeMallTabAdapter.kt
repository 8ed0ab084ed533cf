/*
 * Builds a mixed home mall list that shows a top banner slot, an anchor row, module titles, goods
 * lists and see-more rows, one item type per view type. createHolderHelper registers one holder
 * factory per view type, and the base adapter picks the factory from each item's type. The anchor
 * row's holder is saved when it is created so that reFreshAnchorList can update it later. The same
 * anchor view type is also reported to the sticky header layout, so anchor rows pin while the list
 * scrolls.
 */
package com.cytevan.core.business_center.views.solt.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.solt.MallPageTopBannerRs
import com.cytevan.core.business_center.views.solt.ResourceSlotBaseViewHolder
import com.cytevan.core.business_center.views.solt.ResourceSlotProtocol
import com.cytevan.core.business_center.views.solt.viewholder.GoodsListViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.MallAnchorsViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.ModuleTitleViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.SeeMoreViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widgets.layoutmanager.StickyHeader
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams

/**
 * Items are TypeViewModel entries compared with TYPE_VIEW_DIFF; the adapter also implements
 * StickyHeader so a layout manager can ask which positions pin.
 */
class HomeMallTabAdapter(activity: Activity):AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF), StickyHeader {
    companion object{
        /**
         * The banner row is registered under ResourceSlotType.MallPageTopBanner.viewType instead
         * of these constants.
         */
        const val TYPE_ANCHOR=0
        const val TYPE_MODULE_TITLE=1
        const val TYPE_GOODS_LIST=2
        const val TYPE_SEE_MORE=3
    }
    // Kept so reFreshAnchorList can reach the anchor row
    private lateinit var anchorViewHolder:MallAnchorsViewHolder

    /**
     * Each register call maps a view type to a factory that receives the parent ViewGroup and
     * returns a new holder.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init{
                register(ResourceSlotType.MallPageTopBanner.viewType) { parent->
                    val holder=ResourceSlotBaseViewHolder<HBannerViewModel>(MallPageTopBannerRs(activityHost as Context,parent) as ResourceSlotProtocol<HBannerViewModel>,adapter)
                    // The params are copied into MJLRecyclerViewLayoutParams with
                    // needDividerDecoration off; if they are not RecyclerView.LayoutParams, they
                    // stay as they are.
                    holder.itemView.layoutParams.let {
                        if(it is RecyclerView.LayoutParams){
                            val mLayoutParams=MJLRecyclerViewLayoutParams(it)
                            mLayoutParams.needDividerDecoration = false
                            holder.itemView.layoutParams=mLayoutParams
                        }
                    }
                    holder
                }
                // Each factory call overwrites anchorViewHolder, so only the most recently created
                // anchor holder is kept.
                register(TYPE_ANCHOR){ parent->
                    anchorViewHolder=MallAnchorsViewHolder(LayoutInflater.from(parent?.context)
                        .inflate(R.layout.item_goods_anchors, parent, false),adapter)
                    // Uses the same divider opt-out as the banner row.
                    anchorViewHolder.itemView.layoutParams.let {
                        if(it is RecyclerView.LayoutParams){
                            val mLayoutParams=MJLRecyclerViewLayoutParams(it)
                            mLayoutParams.needDividerDecoration = false
                            anchorViewHolder.itemView.layoutParams=mLayoutParams
                        }
                    }
                    anchorViewHolder
                }
                register(TYPE_MODULE_TITLE){ parent->
                    ModuleTitleViewHolder(LayoutInflater.from(parent?.context)
                        .inflate(R.layout.item_mall_goods_module_title, parent, false),adapter)
                }
                register(TYPE_GOODS_LIST) { parent->
                    GoodsListViewHolder(LayoutInflater.from(parent?.context)
                        .inflate(R.layout.item_mall_goods, parent, false),adapter)
                }
                register(TYPE_SEE_MORE) { parent->
                    SeeMoreViewHolder(LayoutInflater.from(parent?.context)
                        .inflate(R.layout.item_mall_goods_see_more, parent, false),adapter)
                }
            }
        }
    }

    /**
     * Precondition: an anchor holder must already exist; calling this before the TYPE_ANCHOR
     * factory has run throws because anchorViewHolder is lateinit.
     */
    fun reFreshAnchorList(){
        anchorViewHolder.refreshAnchorList()
        XLogUtil.log().i("onScrolled  refreshAnchorList")

    }

    /**
     * Every position whose view type is TYPE_ANCHOR (0) pins; for example, an anchor item at
     * position 1 returns true, and a goods list item (type 2) returns false.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return getItemViewType(position) == TYPE_ANCHOR

    }

}
