/*
 * Reports analytics hits for one kind of post card in the home recommend list, built on
 * AbsTopicViewHolder. The collect, comment, open and praise handlers each call the superclass
 * first, then send a page hit with hostPageName and a fixed action label when a bean is bound.
 * Comment and open taps are reported every time. Collect and praise are reported only while the
 * bean's isCollected or isPraised flag is false after the superclass has run.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.TieTopicBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 *
 * 描述：研习社帖子
 */
class TieTopicViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : AbsTopicViewHolder<TieTopicBean>(itemView, adapter) {

    override fun onClickCollectAction() {
        // Superclass handling runs before the isCollected check below, so the check reads the bean
        // as that handler left it.
        super.onClickCollectAction()
        itemBindingData?.let { bean ->
            if (!bean.isCollected) {//用户第一次主动收藏，才需要给后台打点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                        .action("研习社帖子-点击收藏").build())
            }
        }
    }

    override fun onClickCommentAction() {
        super.onClickCommentAction()
        // The bean is tested only for null; its collect and praise state plays no part in this
        // hit.
        itemBindingData?.let {bean ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                    .action("研习社帖子-点击评论").build())
        }
    }

    override fun onClickItemAction() {
        super.onClickItemAction()
        itemBindingData?.let { bean ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                    .action("研习社帖子-点击进入详情页").build())
        }
    }

    override fun onClickPraisedAction() {
        super.onClickPraisedAction()
        itemBindingData?.let { bean ->
            if (!bean.isPraised) {//用户第一次主动点赞，才需要给后台打点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                        .action("研习社帖子-点赞").build())
            }
        }
    }
}
