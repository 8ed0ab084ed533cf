/*
 * Code-entry intent that adds three sns_ strings to the inherited phone field; its only
 * constructor sets all four fields from its arguments.
 */
package com.cytevan.core.business_center.content.intents.LoginCodeIntent;

import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;

/**
 *
 * @describe 用户注册
 */

public class JoinInputCodeIntent extends InputCodeIntent {
    public String sns_type;
    public String sns_access_token;
    public String sns_openid;

    /**
     * Arguments are stored exactly as given, with no null or empty check.
     */
    public JoinInputCodeIntent(String phone,String sns_type,String sns_access_token,String sns_openid) {
        this.phone = phone;
        this.sns_type = sns_type;
        this.sns_access_token = sns_access_token;
        this.sns_openid = sns_openid;
    }
}
