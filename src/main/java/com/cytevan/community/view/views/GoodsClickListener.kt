/*
 * Opens the goods shared in a topic when its card is clicked, but only if the content item is
 * valid goods of type "goods". It first logs an analytics hit with the topic and goods ids.
 */
package com.cytevan.community.view.views

import android.view.View
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class GoodsClickListener(private val bean: TopicBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val goods = bean.contentItem.takeIf {
            it.validGoods && it.type == "goods"
        }?.goods
        goods?.apply {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").pageParam(bean.topicId).action("点击商品").actionParam("goods_id", id).build())
            // A non-empty appRoute is used as is; otherwise a details link is built from the goods
            // id.
            RouteProxy.goActivity(XViewUtil.getContextActivity(v.context), if (appRoute.isNotEmpty()) appRoute else "lorroro://goods_details?goods_id=" + id + "&sale_mode=" + "common")
        }
    }
}
