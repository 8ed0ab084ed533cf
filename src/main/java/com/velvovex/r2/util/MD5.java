/*
 * Hashes bytes with MD5 and renders each of the 16 digest bytes as two lowercase hex digits,
 * giving 32 characters.
 */
package com.velvovex.r2.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * 32 位小写十六进制的 MD5 摘要
     */
    public static String getMD5(byte[] source) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(source);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte such as -1 into 255, which prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
