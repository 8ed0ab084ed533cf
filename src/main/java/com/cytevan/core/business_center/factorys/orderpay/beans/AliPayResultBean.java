/*
 * Holds the resultStatus, result and memo entries of a payment result map and exposes them through
 * getters; toString writes them back as key={value} pairs joined by semicolons.
 */
package com.cytevan.core.business_center.factorys.orderpay.beans;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果实体
 */
public class AliPayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResultBean(Map<String, String> map) {
        // A null map leaves all three fields null, and a missing key leaves only its own field
        // null; other keys are ignored.
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = map.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = map.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = map.get(key);
            }
        }
    }

    /**
     * Returns the text between "key={" and the last "}"; for content "memo={ok}" and key "memo"
     * the result is "ok".
     */
    private String extractValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * Returns the memo entry.
     */
    public String getMsg() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }
}
