/*
 * Opens the full image viewer when a row in the spec popup is tapped. The viewer gets every item
 * in the popup's dataList, with the tapped position as the starting index. It reads dataList,
 * goodsId and PAGE_NAME from the window, and these are internal members, so this class must stay
 * in the same module.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.view.View
import com.cytevan.core.business_center.content.intents.GoodsItemImageLookIntent
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.mall.activity.GoodsItemImageLookActivity
import com.cytevan.mall.adapter.GoodsSeletedSpecItemAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

internal class SpecImageClickListener(private val adapter: GoodsSeletedSpecItemAdapter, private val window: EditSpecColorCountPopupWindow) : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // Taps past the end of the list are ignored.
        if (position < window.dataList.size) {
            val imageLookItems = ArrayList<GoodsItemImageLookIntent.ImageLookItem>()
            // Each item adds its spec_name and the url of the image's m entry, in list order, so
            // the tapped position lines up with the same item in the viewer.
            for (model: GoodsColorItemModel in window.dataList) {
                val imageLookItem = GoodsItemImageLookIntent.ImageLookItem(
                        model.spec_name,
                        model.image.m.url
                )
                imageLookItems.add(imageLookItem)
            }

            // Tracking is logged and the viewer opened only when there is at least one image
            // entry.
            if (!imageLookItems.isEmpty()) {
                EventStatisticsUtil.onUMEvent("clickSpecImageOnSpecSelectPage")
                EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(window.PAGE_NAME).action("查看规格大图").actionParam("goods_id", window.goodsId).isOutpoint("1").build()
                )

                val intent = GoodsItemImageLookIntent(position, imageLookItems)

                // The adapter's context must be an Activity, otherwise this cast throws.
                GoodsItemImageLookActivity.goActivity(adapter.context as Activity, intent, window.goodsId)
            }
        }
    }
}
