package com.cytevan.core.business_center.network.base;

import com.cytevan.core.business_center.network.OtherApi;
import com.cytevan.core.support.utils.XLogUtil;

import okhttp3.Request;

/**
 * Global handling of failed requests of the Rx layer: reports them to the error tracking service
 * (as BaseCallbackResponseHandler does for the callback layer). A miss of the OkHttp cache (a
 * cache-only request answered 504) is no error and is not reported.
 */
public final class RxErrorHandler {

    private RxErrorHandler() {
    }

    /**
     * @param code the HTTP status, or -10002 when the request got no response
     */
    public static void handleError(Request request, int code, String responseBody) {
        if (responseBody != null && (responseBody.contains("only-if-cached") || (responseBody.isEmpty() && code == 504))) {
            return;
        }
        if (request == null) {
            return;
        }
        XLogUtil.log().e("request failed, code " + code + " : " + request.url());
        OtherApi.track(request.method(), String.valueOf(code), request.url().toString(), null, responseBody);
    }
}
