/*
 * Reports each goods tap from the mall adapter as a page-hit event carrying the page name, the
 * action, the goods id and an outpoint flag of "1".
 */
package com.cytevan.fragments.index

import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.mall.adapter.SubResourceAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

// 商品点击埋点
internal object GoodsClickTracker : SubResourceAdapter.OnEvent {
    /**
     * goodsId is forwarded to actionParam as given, including when it is null.
     */
    override fun onGoodsClickEvent(goodsId: String?) {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-商城tab").let {
            it.action("点击商品")
                    .actionParam("goods_id", goodsId)
                    .isOutpoint("1")
                    .build()
        })
    }
}
