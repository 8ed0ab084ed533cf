/*
 * Role checks for the signed-in account. Each check compares the permission number from
 * UserInfoResultDataControl's instance with one of the three role constants, so at most one of
 * them is true for any value.
 */
package com.velvovex.r2.util;

import android.content.Context;

import com.velvovex.r2.datacontrol.UserInfoResultDataControl;

/**
 * 当前账号在店铺中的角色，取自用户信息的第一个权限节点
 */
public class UserPermissionUtil {
    /**
     * 店主
     */
    public static final int PERMISSION_SHOPKEEPER = 1;
    /**
     * 店长
     */
    public static final int PERMISSION_SHOPMANAGER = 2;
    /**
     * 店员
     */
    public static final int PERMISSION_SHOPCLERK = 3;

    /**
     * The permission is read again on each call; nothing is cached here.
     */
    public static boolean isShopKeeper(Context context) {
        return UserInfoResultDataControl.getInstance(context).getPermission() == PERMISSION_SHOPKEEPER;
    }

    public static boolean isShopManager(Context context) {
        return UserInfoResultDataControl.getInstance(context).getPermission() == PERMISSION_SHOPMANAGER;
    }

    public static boolean isShopClerk(Context context) {
        return UserInfoResultDataControl.getInstance(context).getPermission() == PERMISSION_SHOPCLERK;
    }
}
