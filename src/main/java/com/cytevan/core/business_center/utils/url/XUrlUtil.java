package com.cytevan.core.business_center.utils.url;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Url and request helpers of the request signing.
 */
public final class XUrlUtil {

    private XUrlUtil() {
    }

    /**
     * The parameters of a form body (decoded, sorted by name); empty for any other body.
     */
    public static Map<String, String> splitBodyRequest(Request request) {
        Map<String, String> parameters = new TreeMap<>();
        if (request != null && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                parameters.put(body.name(i), body.value(i));
            }
        }
        return parameters;
    }
}
