/*
 * Handles taps on the sign-up button. It logs the tap together with whether any coupon has been
 * received, then navigates to the lesson's app route through RouteProxy. The coupon flag is read
 * from the presenter's current lesson at click time.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

class SignUpClickListener implements View.OnClickListener {
    final LessonInfoBinder binder;

    SignUpClickListener(LessonInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LessonDetailActivity.PAGENAME).pageParam(binder.lesson.getId()).action("点击立即报名").actionParam("优惠券标志", binder.activity.hasReceivedCoupon() ? "已领取" : "未领取").isOutpoint("1").build());
        EventStatisticsUtil.onUMEvent("clickSignUpOnLessonDetailPage");
        RouteProxy.goActivity(binder.activity ,binder.lesson.getApp_route());
    }
}
