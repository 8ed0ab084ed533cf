/*
 * Shows one image row of a goods list and sets its height so the image fills the window width at
 * its own proportions. When the bean carries a positive ratio, the height is computed at once and
 * the URL is handed to the view. Otherwise the bitmap is loaded through XImageLoader first, and
 * the height comes from the bitmap's own dimensions. A click on the image opens the item's route
 * if it has one.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.model.bean.mall.GoodsImageContentBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.R
import core.support.unsafeLazy

class GoodsImageContentViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<GoodsImageContentBean>(itemView, adapter) {

    private val ivContent by unsafeLazy { itemView.findViewById<RoundedView>(R.id.ivContent) }

    /**
     * Holds the item most recently bound; the async bitmap callback compares against it, so a
     * result that arrives after the holder was rebound is dropped.
     */
    private var boundItem: GoodsImageContentBean? = null

    init {
        // The listener is set once per holder and reads the item at the current adapterPosition on
        // each click, so it follows rebinding; an empty route does nothing.
        ivContent.setOnClickListener {
            (adapter.getItem(adapterPosition) as? GoodsImageContentBean)?.also { item ->
                if (item.route.isNotEmpty()) {
                    RouteProxy.goActivity(adapter.activityHost, item.route)
                }
            }
        }
    }

    override fun onBindView(item: GoodsImageContentBean, position: Int) {
        boundItem = item
        if(item.ratio > 0){
            val windowWidth = XScreenUtil.getWindowWidth(adapter.activityHost)
            val layoutParams = itemView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The ratio is width over height: a 1080 px window and a ratio of 1.5 give a height of
            // 720.
            layoutParams.height = (windowWidth * 1.0 / item.ratio).toInt()
            itemView.layoutParams = layoutParams
            ivContent.setImageURL(item.url)
        } else {
            // No ratio known: load the bitmap first and size the item from its aspect ratio
            XImageLoader.get().load(adapter.activityHost, item.url, null, object :
                MJBRequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap?) {
                    if (boundItem !== item) return
                    resource?.also { bitmap ->
                        val windowWidth = XScreenUtil.getWindowWidth(adapter.activityHost)
                        val layoutParams = itemView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The bitmap is scaled to the window width: a 800x1200 bitmap in a 1080 px
                        // window gives 1200 / 800 × 1080 = 1620.
                        layoutParams.height = (bitmap.height * 1.0 / bitmap.width * windowWidth).toInt()
                        itemView.layoutParams = layoutParams
                        ivContent.setImageBitmap(bitmap)
                    }
                }

                override fun onLoadFailed(e: Exception?): Boolean {
                    return false
                }
            })
        }
    }

}
