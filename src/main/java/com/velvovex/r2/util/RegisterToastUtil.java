/*
 * Validates phone and password input for registration and shows a short toast naming the first
 * problem found. Each check returns false after its toast, so callers only need to stop on false.
 */
package com.velvovex.r2.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 注册与验证码流程里的输入校验和提示
 */
public class RegisterToastUtil {
    /**
     * 密码最短长度
     */
    public static final int PASSWORD_MIN_LENGTH = 8;

    /**
     * 大陆手机号：1 开头的 11 位数字；不合法时提示
     */
    public static boolean checkPhoneNum(Context context, String tel) {
        if (StringTools.isAllBlank(tel)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The trimmed text must be a 1 followed by ten digits, so " 13800001111 " passes, while 12
        // digits or a leading 2 fail.
        if (!tel.trim().matches("^1\\d{10}$")) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 密码不少于 8 位；不合法时提示
     */
    public static boolean checkPassWord(Context context, String password) {
        if (StringTools.isEmpty(password)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length counts characters, so a 7-character password fails and an 8-character one passes.
        if (password.length() < PASSWORD_MIN_LENGTH) {
            Toast.makeText(context, "密码不能少于" + PASSWORD_MIN_LENGTH + "位", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 验证码已发出的提示
     */
    public static void tipMsgCode(Context context, String tel) {
        // The number is shown through processTel with its middle four digits masked.
        Toast.makeText(context, "验证码已发送至" + PhoneUtil.processTel(tel, true), Toast.LENGTH_SHORT).show();
    }
}
