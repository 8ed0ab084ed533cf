package com.cytevan.mall.view.activity

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.activity_super_member_order_preview.*

/**
 * The pay button of the super member order preview: posts the VIP order with the chosen pay
 * method (repeated taps that isValidClick rejects are ignored).
 */
internal class SubmitClickListener(private val activity: SuperMemberOrderPreviewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!XViewUtil.isValidClick(view)) {
            return
        }
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(activity.pageName)
                .action("点击立即支付")
                .build())
        activity.presenter.postVipOrder(activity.vPayMethod.selectedMethod)
    }
}
