/*
 * Handles a tap on the review list's back-to-top button: it logs two tracking events, jumps the
 * list to its first item and hides the button.
 */
package com.cytevan.mall.view.fragment

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ReturnTopClickListener(private val fragment: GoodsReviewFragment):View.OnClickListener {
    override fun onClick(v: View) {
        EventStatisticsUtil.onEvent("clickReturnTopOnGoodsDetailPage","tab","评价")
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商品详情_评价").pageParam(fragment.goodsId).action("点击回顶部").build())
        fragment.reviewList?.scrollToPosition(0)
        // The fragment's scroll listener shows the button again once scrolling stops past position
        // 10.
        v.visibility = View.GONE
    }
}
