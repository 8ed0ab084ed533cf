/*
 * Handles taps on the consult button. It opens the consult route with argument "1" when isYanXiShe
 * is true and "28" otherwise, then logs the tap as an exit point with the coupon-received flag.
 * That flag comes from hasReceivedCoupon at click time, so it reflects any reload after a coupon
 * was taken.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import com.cytevan.core.business_center.dialog.CommonAddMjbWechatTipsDialog;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

class WeChatConsultClickListener implements View.OnClickListener {

    final LessonInfoBinder binder;

    WeChatConsultClickListener(LessonInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.lesson.isYanXiShe()) {
            CommonAddMjbWechatTipsDialog.startYanXiSheRoute(binder.activity, "1");
        } else {
            CommonAddMjbWechatTipsDialog.startYanXiSheRoute(binder.activity, "28");
        }

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LessonDetailActivity.PAGENAME)
                .pageParam(binder.lesson.getId())
                .action("点击微信咨询")
                .actionParam("优惠券标志", binder.activity.hasReceivedCoupon() ? "已领取" : "未领取")
                .isOutpoint("1")
                .build());
    }
}
