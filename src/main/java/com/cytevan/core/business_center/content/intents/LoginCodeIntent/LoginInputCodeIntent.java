/*
 * Code-entry intent holding only the inherited phone field, which its single constructor sets.
 */
package com.cytevan.core.business_center.content.intents.LoginCodeIntent;

import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;

/**
 *
 * @describe 用户登录
 */

public class LoginInputCodeIntent extends InputCodeIntent {
    public LoginInputCodeIntent(String phone){
        this.phone = phone;
    }
}
