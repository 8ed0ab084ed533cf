/*
 * Reads and updates the recruitment part of the current user's data held by the UserDataUtil
 * singleton, so the values set here are what the getters later return.
 */
package com.cytevan.core.business_center.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 求职身份工具类
 * 注意，默认返回值为0
 */

public class XRecruitmentIdentityUtil {

    /**
     * 获取求职身份
     *
     * @return 1 或 2，未登录或其他值时返回0
     */
    public static int getRecruitmentIdentity() {
        // Login is checked first, so a logged-out user gets 0 before any user data is read.
        if (!UserDataUtil.getInstance().getLoginStatus()) return 0;

        int  identity = UserDataUtil.getInstance().getUserData().getRecruitment_related().getIdentity();
        if (identity == 1 || identity == 2) {
            return identity;
        }
        return 0;
    }

    /**
     * 刷新用户是否可以切换身份
     *
     * @param canSwitchIdentity true：可切换
     */
    public static void updateChangeIdentityAllow(boolean canSwitchIdentity) {
        // Writes straight into the shared user data without a login check.
        UserDataUtil.getInstance().getUserData().getRecruitment_related().setCan_change_identity(canSwitchIdentity);
    }

    /**
     * 刷新用户求职身份
     */
    public static void updateRecruitIdentity(int recruitIdentity) {
        UserDataUtil.getInstance().getUserData().getRecruitment_related().setIdentity(recruitIdentity);
    }

    /**
     * 是否可以切换求职身份
     *
     * @return true：可以切换 false：不可以切换
     */
    public static boolean canSwitchIdentity() {
        return UserDataUtil.getInstance().getUserData().getRecruitment_related().isCan_change_identity();
    }


    /**
     * A source-retention marker annotation with no members; it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IdentityState {

    }
}
