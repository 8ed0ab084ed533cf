/*
 * Maps fixed keys to H5 page paths and joins each path to H5_HOST at lookup time, so changing
 * H5_HOST at runtime redirects later lookups.
 */
package com.velvovex.r2.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 店务通 H5 页面地址，按键取用
 */
public class H5UrlConstant {
    /**
     * H5 页面根地址；运行时可指向本机的服务
     */
    public static String H5_HOST = "https://h5.dwt.example";

    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        // 小程序设置总页面，@token 由调用方替换成登录令牌
        PATHS.put("WXPROCESS_SETTINGKEY", "/wxapplet/index.html?token=@token");
        // 为什么要升级账号
        PATHS.put("WHYUPGRADEACCOUNT_KEY", "/help/why-upgrade-account.html");
    }

    public static String getH5Url(String key) {
        String path = PATHS.get(key);
        // An unknown key gives null, not a URL built on the host alone.
        return path == null ? null : H5_HOST + path;
    }
}
