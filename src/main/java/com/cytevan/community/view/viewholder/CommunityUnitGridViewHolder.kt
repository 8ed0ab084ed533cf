package com.cytevan.community.view.viewholder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.view.adapters.CommunityUnitGridAdapter
import com.cytevan.community.view.adapters.CommunityUnitGridItemModel
import com.cytevan.community.view.viewholder.helper.CommunityUnitHelper
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 * A post with several images: the shared unit rows through CommunityUnitHelper, and the images in
 * a three-column grid. A tapped image opens the opus it belongs to, or the image viewer at that
 * image.
 */
class CommunityUnitGridViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CommunityUnitGridAdapterModel>(itemView, adapter, true) {

    private val helper: CommunityUnitHelper by lazy(LazyThreadSafetyMode.NONE) {
        CommunityUnitHelper(this, itemView, adapter)
    }

    private val gridAdapter = CommunityUnitGridAdapter(adapter.activityHost)

    init {
        itemView.findViewById<RecyclerView>(R.id.rvImageGrid).apply {
            layoutManager = GridLayoutManager(context, 3)
            isNestedScrollingEnabled = false
            this.adapter = gridAdapter
        }
        gridAdapter.setItemClick { _, position, _, _ ->
            val item = itemBindingData ?: return@setItemClick
            if (item.isOpus) {
                try {
                    Intent("SharesDetailActivity").apply {
                        putExtra("id", item.shareIds.getOrElse(position) { item.shareIds[0] })
                        putStringArrayListExtra("idList", ArrayList(item.shareIds))
                        adapter.activityHost.startActivity(this)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                ImageLookActivity.goActivity(adapter.activityHost, ImageLookIntent(position,
                        ImageLookActivity.ImageLookType.images_save, item.contentImageList.map { it.serverPojo }))
            }
        }
    }

    override fun onBindView(item: CommunityUnitGridAdapterModel, position: Int) {
        helper.onBindView(item, position)
        gridAdapter.submitSource(item.contentImageList.map { CommunityUnitGridItemModel(it) })
    }
}
