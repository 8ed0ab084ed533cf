/*
 * Mutable request description shared by the HTTP and download adapters; the timeout defaults to
 * 3000 ms.
 */
package com.cytevan.update.http;

import java.util.Map;

public class UpdateHttpRequest {
    public static final int DEFAULT_TIMEOUT_MS = 3000;
    /**
     * 请求地址
     */
    public String url;
    /**
     * Form fields that HttpAdapterImpl encodes as the body of POST requests.
     */
    public Map<String, String> paramMap;
    public String body;
    /**
     * 请求方式
     */
    public String method;
    /**
     * 超时时间
     */
    public int timeoutMs = DEFAULT_TIMEOUT_MS;
}
