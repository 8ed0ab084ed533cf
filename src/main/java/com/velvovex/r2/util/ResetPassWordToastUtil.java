/*
 * Checks that a new password is present and at least minLength characters long, toasting the
 * reason when it is not.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 重置密码时的密码校验和提示
 */
public class ResetPassWordToastUtil {

    public static boolean checkPassWordAndToast(Activity activity, Context context, String password, int minLength) {
        if (StringTools.isEmpty(password)) {
            Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The minimum comes from the caller; a minLength of 0 or less accepts any non-empty
        // password.
        if (password.length() < minLength) {
            Toast.makeText(context, "密码不能少于" + minLength + "位", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
