/*
 * Code-entry intent holding only the inherited phone field; the constructor stores the argument
 * without validation.
 */
package com.cytevan.core.business_center.content.intents.LoginCodeIntent;

import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;

/**
 *
 * @describe 找回密码
 */

public class ResetPasswordIntent extends InputCodeIntent {
    public ResetPasswordIntent(String phone){
        this.phone = phone;
    }
}
