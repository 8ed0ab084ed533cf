package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import rx.functions.Action1

/**
 *  Log when there is no result received until the timeout
 */
internal object LogTimeoutAction: Action1<MutableList<TypeViewModel>>{
    /**
     * Only logs; the nullable list is ignored and nothing is built or returned here.
     */
    override fun call(viewModels: MutableList<TypeViewModel>?) {
        XLogUtil.log().i("[HomeTabRecommendFragment] loadRecommendations: timeout so return empty list")
    }
}
