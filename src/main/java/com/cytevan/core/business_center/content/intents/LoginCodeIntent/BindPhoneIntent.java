/*
 * Code-entry intent that adds an isOldUserLogin flag to the inherited phone field; its only
 * constructor requires both values.
 */
package com.cytevan.core.business_center.content.intents.LoginCodeIntent;

import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;

/**
 *
 * @describe 绑定手机
 */

public class BindPhoneIntent  extends InputCodeIntent {
    public boolean isOldUserLogin;
    public BindPhoneIntent(String phone,boolean isOldUserLogin){
        this.phone = phone;
        this.isOldUserLogin = isOldUserLogin;
    }


}
