/*
 * Null-tolerant string helpers. The emptiness and blank checks treat null as empty, null converts
 * to an empty string, and an InputStream is read fully into a UTF-8 string.
 */
package com.velvovex.r2.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字符串工具类
 */
public class StringTools {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null、空串或全是空白字符
     */
    public static boolean isAllBlank(CharSequence str) {
        // trim() strips only characters up to U+0020, so a string made only of other Unicode
        // spaces is not blank.
        return isEmpty(str) || str.toString().trim().length() == 0;
    }

    /**
     * null 转为空串
     */
    public static String solveEmptyStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * 首字母大写
     */
    public static String first2UpperCase(String str) {
        // Null and "" are returned unchanged, so a null input gives null.
        if (isEmpty(str)) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * 将输入流按 UTF-8 读成字符串，读完关闭流
     */
    public static String decodeStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed in finally, even when a read throws.
            SafeCloseUtils.close(inputStream);
        }
    }
}
