/*
 * Pairs an event key with a value. For the key identity, one constructor fills the value with a
 * role label chosen from UserPermissionUtil checks.
 */
package com.velvovex.r2.bean;

import android.content.Context;

import com.velvovex.r2.util.UserPermissionUtil;

/**
 *
 * 事件key value对
 */
public class EventKeyValueBean {
    private String key;
    private String value;

    public EventKeyValueBean() {
    }

    public EventKeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * For any key other than identity, or when none of the three checks passes, value stays null.
     * The checks run clerk, then keeper, then manager, so the first one that passes decides the
     * label: 店员 (clerk), 店主 (owner) or 店长 (manager).
     */
    public EventKeyValueBean(String key, Context context) {
        this.key = key;
        if ("identity".equals(key)){
            if (UserPermissionUtil.isShopClerk(context)){
                this.value="店员";
            }else if (UserPermissionUtil.isShopKeeper(context)){
                this.value="店主";
            }else if (UserPermissionUtil.isShopManager(context)){
                this.value="店长";
            }
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "EventKeyValueBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
