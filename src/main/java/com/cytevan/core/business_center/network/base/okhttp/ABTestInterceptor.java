/*
 * Rewrites outgoing GET requests to an A/B-test URL when ABTestUtil supplies one and the online
 * config switch is on. Every other request passes through unchanged.
 */
package com.cytevan.core.business_center.network.base.okhttp;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.requestdispatch.ABTestUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ABTestInterceptor implements Interceptor {
    private static final String GET_METHOD = "GET";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl originalHttpUrl = originalRequest.url();

        if(GET_METHOD.equals(originalRequest.method())){
            // Only GET requests get here. A null result leaves the original request untouched.
            String abtestUrl = ABTestUtil.getInstance().createABTestUrl(originalRequest.method(),originalHttpUrl.toString());

            if(abtestUrl != null){
                // The switch is read again on each matching request and defaults to "0", so the
                // rewrite happens only while the config returns "1".
                String offlineAbtestUrlVersion = OnlineConfigUtil.getParams(AppContextHelper.getContext(), "abtest_switch", "0");

                if (offlineAbtestUrlVersion.equals("1")) {
                    Request newRequest = originalRequest.newBuilder().url(abtestUrl).build();
                    return chain.proceed(newRequest);
                }
            }
        }

        return chain.proceed(originalRequest);
    }
}
