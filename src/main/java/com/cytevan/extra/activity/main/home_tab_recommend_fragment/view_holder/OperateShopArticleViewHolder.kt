/*
 * Reports analytics hits for a new-shop article card in the home recommend list. Each overridden
 * click handler first lets the ArticleViewHolder superclass handle the click, then, if a bean is
 * bound, sends a page hit tagged with hostPageName and a fixed action label. Collect and praise
 * hits are sent only while the bean's isCollected or isPraised flag is false, but opening the item
 * is reported on every click.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OperateShopArticleBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 *
 * 描述：新店文章
 */
class OperateShopArticleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : ArticleViewHolder<OperateShopArticleBean>(itemView, adapter) {
    override fun onClickCollectAction() {
        // Runs first, so the isCollected check below sees the bean as the superclass handler left
        // it.
        super.onClickCollectAction()
        // With no bound bean, nothing is reported.
        itemBindingData?.let { bean ->
            if (!bean.isCollected) {//用户第一次主动收藏，才需要给后台打点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                        .action("新店文章-点击收藏").build())
            }
        }
    }

    override fun onClickItemAction() {
        super.onClickItemAction()
        itemBindingData?.let { bean ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                    .action("新店文章-点击进入详情页").build())
        }
    }

    override fun onClickPraisedAction() {
        super.onClickPraisedAction()
        itemBindingData?.let { bean ->
            if (!bean.isPraised) {//用户第一次主动点赞，才需要给后台打点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName)
                        .action("新店文章-点赞").build())
            }
        }
    }
}
