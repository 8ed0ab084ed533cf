/*
 * Adds shared client headers and a request signature to each request, and resends when the server
 * rejects the signature as expired. intercept sends a signed copy through proceedWithSignature and
 * checks the reply with isResponseAvailable. On a 401 with error code 10031 it stores the gap
 * between server time and the sent timestamp in the static mAdjustTime, which every later
 * signature adds to the local clock. Because mAdjustTime is static, the correction is shared by
 * all HeadInterceptor instances and lasts for all later requests.
 */
package com.cytevan.core.business_center.network.base.okhttp;

import android.text.TextUtils;

import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.url.MJBAPISignature;
import com.cytevan.core.business_center.utils.url.MJBSignatureConst;
import com.cytevan.core.business_center.utils.url.XUrlUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.third_library.event_statistics.EventStatistics;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自动给 Header 加入公共参数
 * 给请求加入签名等
 */

public class HeadInterceptor implements Interceptor {
    private static final String TAG = "HeadInterceptor";
    private static final int MAX_RETRY_COUNT = 2;//签名失败时最大重试次数
    /**
     * Offset in seconds, the unit of the signature timestamp, added to each new timestamp.
     */
    private static long mAdjustTime = 0;//手动调整时间差。解决手机时间不准

    /**
     * Returns false only for a 401 whose X-ErrorCode is 10031, after recording serverTime minus
     * the sent timestamp. Every other response, including other 401s, counts as usable. Example: a
     * request stamped 1000 gets server time 1090, so later requests are stamped 90 seconds ahead
     * of the device clock.
     */
    private boolean isResponseAvailable(Response response) throws IOException {
        if (response.code() != 401) return true;

        //签名过期
        if (XTextUtil.isNotEmpty(response.header("X-ErrorCode")) &&
                String.valueOf(10031).equals(response.header("X-ErrorCode"))) {
            long serverTime = Long.valueOf(response.header("X-ServerTime"));
            long requestTime = TextUtils.isEmpty(response.request().header("X-Signature-Timestamp")) ? 0 :
                    Long.valueOf(response.request().header("X-Signature-Timestamp"));
            mAdjustTime = (serverTime - requestTime);
            XLogUtil.log().d(String.format("requestTime : %s , serverTime : %s , adjustTime : %s",
                    requestTime, serverTime, mAdjustTime));
            return false;
        }
        return true;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = proceedWithSignature(chain, originalRequest);
        // The loop allows at most MAX_RETRY_COUNT extra sends, so three in total, and returns the
        // last response even if it was still rejected. Each retry re-signs with a fresh timestamp
        // that already includes the new offset.
        int retryNum = 0;
        //签名过期重试
        while (!isResponseAvailable(response) && retryNum < MAX_RETRY_COUNT) {
            retryNum++;
            XLogUtil.log().e(String.format("signature not available ,url: %s,method : %s retry , retryNum : %s",
                    originalRequest.url(), originalRequest.method(), retryNum));
            // The rejected response is closed before resending so its connection is released.
            response.close();
            response = proceedWithSignature(chain, originalRequest);
        }
        return response;
    }

    private Response proceedWithSignature(Chain chain, Request originalRequest) throws IOException {
        // Whole epoch seconds plus the learned server offset.
        String timeStamp = String.valueOf((System.currentTimeMillis() / 1000) + mAdjustTime);
        // A new random nonce for every attempt, sent in X-Signature-Nonce and also fed into the
        // signature.
        String nounce = UUID.randomUUID().toString();
        String token = UserDataUtil.getInstance().getUserData().getAccess_token();
        String sign = signRequest(originalRequest.method(), originalRequest.url().toString(), originalRequest, timeStamp, nounce);
        // Headers are added to a copy built from the unsigned original, so retries never pile up
        // duplicate signature headers. The User-Agent goes through escapeNonAscii because model
        // and release strings may hold characters that OkHttp rejects in header values.
        return chain.proceed(originalRequest.newBuilder()
                .addHeader("X-User-Id", UserDataUtil.getInstance().getUserData().getUid())
                .addHeader("X-Access-Token", token)
                .addHeader("X-Release-Version", "" + XAppUtil.getVersionName(AppContextHelper.application()))
                .addHeader("X-DEBUG-Version", "" + XAppUtil.getVersionCode(AppContextHelper.application()))
                .addHeader("X-Release-Platform", "Android")
                .addHeader("X-Device-Id", XSharePreferencesUtil.getDeviceId())
                .addHeader("User-Agent", escapeNonAscii(String.format("Android: ExampleApp/%s (%s; Android %s)",
                        XAppUtil.getVersionName(AppContextHelper.application()), XAppUtil.getModel(), XAppUtil.getRelease())))
                .addHeader("X-Channel", EventStatistics.getInstance().getChannel())
                .addHeader("X-Signature-AccessKeyId", MJBSignatureConst.API.accessID())
                .addHeader("X-Signature-Nonce", nounce)
                .addHeader("X-Signature-Timestamp", timeStamp)
                .addHeader("X-Signature", sign)
                .addHeader("X-App-Id", "1")
                .addHeader("X-Client-Id", "102")
                .build());
    }

    private static String escapeNonAscii(String source) {
        StringBuffer escaped = new StringBuffer();
        int length = source.length();
        for (int index = 0; index < length; ++index) {
            char ch = source.charAt(index);
            if (ch <= 31 || ch >= 127) {
                String str = String.format("\\u%04x", (int) ch);
                escaped.append(str);
            } else {
                escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    /**
     * 对每一个请求参数进行签名
     */
    private String signRequest(String method, String url, Request originalRequest, String timeStamp, String nounce) {
        MJBAPISignature.Builder builder = MJBAPISignature.newBuilder().method(method).url(url);
        Map<String, String> requestParams = new TreeMap<>();
        // GET requests are signed on method and URL alone. For other methods, each body parameter
        // from XUrlUtil.splitBodyRequest is added to the signature builder.
        if (!"GET".equals(method)) {
            requestParams = XUrlUtil.splitBodyRequest(originalRequest);
            for (String key : requestParams.keySet()) {
                builder.parameter(key, requestParams.get(key));
            }
        }
        return builder.secret(MJBSignatureConst.API.secret()).accessKeyId(MJBSignatureConst.API.accessID()).timeStamp(timeStamp).nonce(nounce).build().get();
    }
}
