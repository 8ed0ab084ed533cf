package com.taobao.weex.common;

import java.util.Map;

/** Stand-in for the Weex SDK (com.taobao.weex): a page's HTTP request. */
public class WXRequest {
    public String url;
    public String method;
    public String body;
    public Map<String, String> paramMap;
}
