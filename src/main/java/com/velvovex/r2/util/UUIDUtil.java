/*
 * A random UUID as 32 hex characters, with its hyphens removed.
 */
package com.velvovex.r2.util;

import java.util.UUID;

public class UUIDUtil {
    /**
     * 去掉连字符的随机 UUID，用作文件名与上传对象名
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
