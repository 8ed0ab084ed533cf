/*
 * Maps integer view types to five goods-content row holders for a multi-type list, each built from
 * its own item layout. The adapter gives the base class a helper that registers every type in its
 * constructor, and passes TYPE_VIEW_DIFF to the base constructor alongside the activity.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.viewholder.GoodsImageContentViewHolder
import com.cytevan.mall.view.adapter.viewholder.GoodsTextContentViewHolder
import com.cytevan.mall.view.adapter.viewholder.GoodsVideoContentViewHolder
import com.cytevan.mall.view.adapter.viewholder.GoodsSpec2ContentViewHolder
import com.cytevan.mall.view.adapter.viewholder.GoodsSpec4ContentViewHolder

/**
 * The activity is kept as a public property as well as passed to the base class.
 */
class GoodsContentAdapter(val activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {

    /**
     * Builds a new anonymous helper on each call, and its init block fills the mapping, so it is
     * complete as soon as the helper is constructed.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // view types: 0 image, 2 text, 1 video, 3 spec 2, 4 spec 4
                register(0, { parent -> GoodsImageContentViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_goods_image_content, parent, false), adapter) })
                // Each factory inflates with attachToRoot false, so the parent's layout params
                // apply while the list attaches the row itself, and the holder also gets the
                // helper's adapter reference.
                register(2, { parent -> GoodsTextContentViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_goods_text_content, parent, false), adapter) })
                register(1, { parent -> GoodsVideoContentViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_goods_video_content, parent, false), adapter) })
                register(3, { parent -> GoodsSpec2ContentViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_goods_spec_2_content, parent, false), adapter) })
                register(4, { parent -> GoodsSpec4ContentViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_goods_spec_4_content, parent, false), adapter) })
            }
        }
    }
}
