/*
 * Handles a tap on one header image. It first records a page-hit statistics event, then opens
 * ImageLookActivity from the adapter's host activity, starting at the tapped index within the
 * bean's full image list.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.model.bean.ArticleHeadBean
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

     internal class ImageClickListener(private val index:Int, private val holder: ArticleHeadViewHolder, private val bean: ArticleHeadBean)
     : View.OnClickListener {
    override fun onClick(v: View) {
        // The tapped view's id is sent as the page parameter of the event.
        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder("文章详情-新店计划")
                .pageParam(v.id.toString()).action("点击头部图片组件")
                .isOutpoint("1")
                .build())
        ImageLookActivity.goActivity(holder.adapter.activityHost, ImageLookIntent(index, ImageLookActivity.ImageLookType.images, bean.images))
    }
}
