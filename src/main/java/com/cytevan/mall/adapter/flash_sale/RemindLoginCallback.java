/*
 * Carries the holder, activity and bean from a remind click until login succeeds. With an
 * activity, it requests calendar permission and passes three callbacks that each call
 * holder.toggleRemind. Without one, it calls toggleRemind directly with a null activity, so the
 * calendar step is skipped.
 */
package com.cytevan.mall.adapter.flash_sale;

import android.app.Activity;

import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.mall.domain.model.UpcomingFlashSaleBean;

/**
 * 登录成功后切换提醒状态；有 Activity 时先请求日历权限
 */
class RemindLoginCallback implements UserDataUtil.UserIsLoginInterface {
    /**
     * Package-private so the three Calendar*Callback classes can read these fields when they fire.
     */
    final FlashSaleGoodsViewHolder holder;
    final Activity activity;
    final UpcomingFlashSaleBean bean;

    RemindLoginCallback(FlashSaleGoodsViewHolder holder, Activity activity, UpcomingFlashSaleBean bean) {
        this.holder = holder;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void LoginSuccess() {
        if (activity != null) {
            PermissionManager.INSTANCE.requestCalendarPermission(
                    activity,
                    new CalendarGrantedCallback(this),
                    new CalendarDeniedCallback(this),
                    new CalendarRationaleCallback(this)
            );
        } else {
            holder.toggleRemind(null, bean);
        }
    }
}
