/*
 * Holds, in one static field, the purpose of the SMS code currently being requested.
 */
package com.velvovex.r2.control;

public class SmsCodeUsageControl {
    /**
     * 当前获取验证码的用途
     */
    public static int usage;
}
