/*
 * Logs a tab-switch event naming the tapped tab. Index 0 is logged as "all" and any other index as
 * "best", matching GroupActivity's tab order.
 */
package com.cytevan.community.activitys

import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * 精华和全部的Tab点击事件监听
 */
internal object TabTitleClickListener : TitleIndicator.OnTitleClickListener {
    override fun onTitleClick(tabIndex: Int) {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页")
                .action("点击tab切换")
                .actionParam("tab名称", if (tabIndex == 0) "全部" else "精华")
                .build())
    }
}
