package com.velvovex.r2.constant;

/**
 * 图片地址的协议头
 */
public class UriHeadConstant {
    public static final String FILE_HEAD = "file://";

    /**
     * 去掉 file:// 头，得到本地路径
     */
    public static String deleteFileHead(String url) {
        if (url != null && url.startsWith(FILE_HEAD)) {
            return url.substring(FILE_HEAD.length());
        }
        return url;
    }
}
