/*
 * Shows a goods video item as a cover image whose height follows the window width, and opens a
 * video route when the row is tapped. When the item has a positive ratio, the row and cover
 * heights are set from it at once and the cover is loaded by URL. Otherwise the row wraps its
 * content, and the cover height is set only when the bitmap arrives, from the bitmap's own shape.
 * boundItem keeps the latest bound item, so a bitmap that arrives late for an earlier item is
 * ignored.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.model.bean.mall.GoodsVideoContentBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.R
import core.support.unsafeLazy
import java.net.URLEncoder

class GoodsVideoContentViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<GoodsVideoContentBean>(itemView, adapter, false) {

    private val coverView: RoundedView by unsafeLazy { itemView.findViewById<RoundedView>(R.id.ivVideoCover) }

    /**
     * This is the last item passed to onBindView. The async cover callback compares against it by
     * identity.
     */
    private var boundItem: GoodsVideoContentBean? = null

    init {
        itemView.setOnClickListener {
            // The item is fetched again from the adapter at the clicked position, so a tap acts on
            // whatever the row holds now. An item of another type, or one with an empty url, does
            // nothing.
            val bean = adapter.getItem(adapterPosition) as? GoodsVideoContentBean
            bean?.apply {
                if (url.isNotEmpty()) {
                    // The video URL is percent-encoded as UTF-8, so its own reserved characters
                    // stay inside the single video_url query value.
                    val url = "lorroro://open_video?video_url=%s".format(URLEncoder.encode(url, "utf-8"))
                    RouteProxy.goActivity(adapter.activityHost, url)
                }
            }
        }
    }

    override fun onBindView(item: GoodsVideoContentBean, position: Int) {
        boundItem = item
        if (item.ratio > 0) {
            val screenWidth = XScreenUtil.getWindowWidth(adapter.activityHost)
            val params = itemView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // ratio is width divided by height: a 1080 px window and a ratio of 1.5 give a 720 px
            // row, and the cover gets the same height.
            params.height = (screenWidth * 1.0 / item.ratio).toInt()
            itemView.layoutParams = params
            val coverParams = coverView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            coverParams.height = params.height
            coverView.layoutParams = coverParams

            coverView.setImageURL(item.cover)
        } else {
            // This resets a fixed height that an earlier ratio bind may have left on this recycled
            // holder.
            val rowParams = itemView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = rowParams
            XImageLoader.get().load(adapter.activityHost, item.cover, null, object : MJBRequestListener<Bitmap> {
                override fun onLoadFailed(e: Exception?): Boolean {
                   return false
                }
                override fun onResourceReady(resource: Bitmap?) {
                    // If the holder was rebound to another item while the image loaded, the bitmap
                    // is dropped.
                    if (boundItem !== item) return
                    resource?.let {
                        val screenWidth = XScreenUtil.getWindowWidth(adapter.activityHost)
                        val params = coverView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // A 1000×500 bitmap on a 1080 px window gives (500 / 1000) × 1080 = 540 px
                        // of cover height.
                        params.height = ((resource.height * 1.0 / resource.width) * screenWidth).toInt()
                        coverView.layoutParams = params
                        coverView.setImageBitmap(it)
                    }
                }

            })
        }
    }

}
