/*
 * Normalises a phone number for display by removing all whitespace and optionally masking digits
 * four to seven, e.g. "138 0000 1111" becomes "138****1111".
 */
package com.velvovex.r2.util;

/**
 * 手机号的显示处理
 */
public class PhoneUtil {
    /**
     * 去掉空白；hide 为 true 时把 11 位号码的中间四位显示为 *
     */
    public static String processTel(String tel, boolean hide) {
        if (StringTools.isEmpty(tel)) {
            return "";
        }
        String result = tel.replaceAll("\\s", "");
        // Numbers of any other length are returned unmasked even when hide is true.
        if (hide && result.length() == 11) {
            result = result.substring(0, 3) + "****" + result.substring(7);
        }
        return result;
    }
}
