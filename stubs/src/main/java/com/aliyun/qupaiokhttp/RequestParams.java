package com.aliyun.qupaiokhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Aliyun short-video SDK's HTTP helper (com.aliyun.qupaiokhttp): form fields of a request. */
public class RequestParams {
    private final Map<String, String> formData = new LinkedHashMap<>();

    public RequestParams addFormDataPart(String key, String value) {
        formData.put(key, value);
        return this;
    }
}
