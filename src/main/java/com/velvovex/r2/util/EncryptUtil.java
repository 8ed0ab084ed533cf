/*
 * Turns strings into an MD5 digest and into and out of Base64 text. encrypt returns null on any
 * failure, while the token methods return null only when UTF-8 encoding fails.
 */
package com.velvovex.r2.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * andriodbase64中，进行base64编码的主要方法分别为
 * encode,encodetostring,decoderunsaft
 */
public class EncryptUtil {

    private static final String TAG = "EncryptUtil";

    /**
     * 此处暂时采用单纯的Md5加密方法
     */
    public static String encrypt(String src) {
        String md5 = null;
        try {
            // A null src throws inside the try, so it is caught and the method returns null.
            md5 = MD5.getMD5(src.getBytes());
        } catch (Exception e) {
            Log.e(TAG, "encrypt: ", e);
        }
        return md5;
    }

    /**
     * 对于登录时的token采用Base64加密的形式
     */
    public static String tokenEncrypt(String token) {
        String encoded = null;
        byte[] bytes = null;
        try {
            bytes = token.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "tokenEncrypt: ", e);
        }
        if (bytes != null) {
            // Base64.DEFAULT wraps lines every 76 output characters and ends with a newline, so
            // "abc" becomes "YWJj\n".
            encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return encoded;
    }

    /**
     * 从加密的token中直接还原成原始的token，无秘钥
     */
    public static String tokenDecrypt(String token) {
        String decoded = null;
        byte[] bytes = null;
        try {
            bytes = token.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "tokenEncrypt: ", e);
        }
        if (bytes != null) {
            // Decoding skips the newlines DEFAULT adds; the bytes become text in the platform
            // default charset, and malformed Base64 makes decode throw IllegalArgumentException to
            // the caller.
            decoded = new String(Base64.decode(bytes, Base64.DEFAULT));
        }
        return decoded;
    }

}
