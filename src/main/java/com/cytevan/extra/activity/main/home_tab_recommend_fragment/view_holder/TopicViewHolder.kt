/*
 * Reports analytics hits for a general post card in the home recommend list. The four click
 * handlers it overrides each run the AbsTopicViewHolder behaviour first and then send a page hit
 * with hostPageName and a fixed action label, but only if a bean is bound. Comment and open are
 * reported on every tap. Collect and praise are reported only while isCollected or isPraised is
 * still false after the superclass has run.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.TopicBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 *
 * 描述：帖子
 */
class TopicViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : AbsTopicViewHolder<TopicBean>(itemView, adapter) {
    override fun onClickCollectAction() {
        // Called before the flag check below, so the check sees whatever state the superclass
        // handler leaves on the bean.
        super.onClickCollectAction()
        itemBindingData?.let { bean ->
            if (!bean.isCollected) {//用户第一次主动收藏，才需要给后台打点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                        .action("帖子-点击收藏").build())
            }
        }
    }

    override fun onClickCommentAction() {
        super.onClickCommentAction()
        itemBindingData?.let {bean ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                    .action("帖子-点击评论").build())
        }
    }

    override fun onClickItemAction() {
        super.onClickItemAction()
        itemBindingData?.let { bean ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                    .action("帖子-点击进入详情页").build())
        }
    }

    override fun onClickPraisedAction() {
        // Same order as collect: the isPraised check below reads the bean after the superclass
        // handler has returned.
        super.onClickPraisedAction()
        itemBindingData?.let { bean ->
            if (!bean.isPraised) {//用户第一次主动点赞，才需要给后台打点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                        .action("帖子-点赞").build())
            }
        }
    }
}
