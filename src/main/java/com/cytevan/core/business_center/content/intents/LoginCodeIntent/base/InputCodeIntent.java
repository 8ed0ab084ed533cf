/*
 * Serializable base holding the public phone field that each subclass constructor sets.
 */
package com.cytevan.core.business_center.content.intents.LoginCodeIntent.base;

import java.io.Serializable;

/**
 *
 * @describe 输入验证码基类
 */

public class InputCodeIntent implements Serializable {
    public String phone;
}
