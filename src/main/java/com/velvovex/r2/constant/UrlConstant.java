/*
 * Holds the API base URL and the routing extras that are appended to H5 page URLs. getUTMInfo
 * turns the stored extraUtmInfos Bundle into an ordered map of its non-empty string values.
 * convertUTMMapToString appends such a map to a URL in a StringBuffer as query parameters, keeping
 * any fragment at the end and skipping names the URL already has.
 */
package com.velvovex.r2.constant;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.velvovex.r2.util.StringTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 店务通接口地址与 H5 页面的来源参数
 */
public class UrlConstant {
    private static final String TAG = "UrlConstant";

    /**
     * 接口根地址；运行时可指向本机的服务
     */
    public static String BASE_URL = "https://api.dwt.example/";

    /**
     * 进入店务通时路由带来的附加参数（utm_source 等），加在每个 H5 页面地址后
     */
    public static Bundle extraUtmInfos;

    /**
     * 路由附加参数中的字符串值
     */
    public static Map<String, String> getUTMInfo(Context context) {
        Map<String, String> result = new LinkedHashMap<>();
        // Non-string values and empty strings are dropped, and a null Bundle gives an empty map.
        Bundle extras = extraUtmInfos;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && StringTools.isNotEmpty((String) value)) {
                    result.put(key, (String) value);
                }
            }
        }
        return result;
    }

    /**
     * 把参数以 query 的形式拼到地址后面，地址里已有的参数名不再重复
     */
    public static void convertUTMMapToString(Map<String, String> utmKV, StringBuffer sb) {
        if (utmKV == null) {
            return;
        }
        // The fragment is cut off and re-added last so that parameters land before it: a.html#top
        // with k=v becomes a.html?k=v#top.
        int fragment = sb.indexOf("#");
        String hash = "";
        if (fragment >= 0) {
            hash = sb.substring(fragment);
            sb.setLength(fragment);
        }
        for (Map.Entry<String, String> entry : utmKV.entrySet()) {
            if (StringTools.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            // Only an exact name right after ? or & counts as present, so source is still added to
            // a URL that has ?xsource=1.
            if (sb.indexOf("?" + entry.getKey() + "=") >= 0 || sb.indexOf("&" + entry.getKey() + "=") >= 0) {
                continue;
            }
            sb.append(sb.indexOf("?") >= 0 ? "&" : "?");
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        sb.append(hash);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encode: ", e);
            return value;
        }
    }
}
