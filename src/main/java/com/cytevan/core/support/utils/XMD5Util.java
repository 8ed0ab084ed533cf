/*
 * Computes an MD5 digest and renders it as lower-case hex, two digits per byte with the high
 * nibble first.
 */
package com.cytevan.core.support.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public final class XMD5Util {

    private XMD5Util() {
    }

    /**
     * The MD5 digest of bytes as 32 lower-case hex digits.
     */
    public static String encodeMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The & 0xF after the shift strips sign extension: byte 0xA3 is -93, -93 >> 4 is
                // -6, and -6 & 0xF is 10, giving 'a' then '3'.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
