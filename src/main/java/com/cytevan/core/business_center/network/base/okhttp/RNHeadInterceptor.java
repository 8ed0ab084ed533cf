/*
 * OkHttp interceptor that stamps each request with user, app, device and signature headers and
 * merges cookies before sending it. proceedWithSignature builds the signed copy, and
 * buildSignature computes the signature from the method, the URL and, for non-GET requests, the
 * body parameters. intercept resends when adjustTime sees a 401 with X-ErrorCode 10031. The shared
 * static timeOffset carries the server clock correction into every later signed timestamp.
 */
package com.cytevan.core.business_center.network.base.okhttp;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.url.MJBAPISignature;
import com.cytevan.core.business_center.utils.url.MJBSignatureConst;
import com.cytevan.core.business_center.utils.url.XUrlUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.third_library.event_statistics.EventStatistics;
import com.ut.device.UTDevice;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RNHeadInterceptor implements Interceptor  {
    private static final String logTag = "HeadInterceptor";

    /**
     * Seconds added to the local clock when building X-Signature-Timestamp; it is static, so one
     * correction applies to every instance and every later request.
     */
    private static long timeOffset=0;

    /**
     * Extra sends allowed after the first, so one intercept call makes at most three requests.
     */
    private static final int maxRetries=2;

    /**
     * <pre>
     * 由于签名涉及时间戳等,为防止误差需要进行时间差纠正
     *
     * 服务端返回的头信息说明:
     *
     * X-ErrorCode:10031
     * X-ServerTime:1484016243
     *
     * `X-ServerTime` 是服务器时间戳, `X-ErrorCode`==10031 则为时间有偏差纠正依据
     *
     * 需要和请求头 X-Signature-Timestamp 一起做纠正, 即:
     *
     * ```ruby
     * adjust_time = (serverTime - requestTime)
     * ，其中 serverTime 是返回头里的 X-ServerTime ,
     * 而 requestTime 是请求头 X-Signature-Timestamp
     * ```
     *
     * @param response
     * @return 是否无需重试
     *
     * @throws IOException
     * </pre>
     */
    private boolean adjustTime(Response response) throws IOException{
        // Only a 401 whose X-ErrorCode is exactly 10031 counts as a clock error; any other
        // response returns true and stops the retry loop.
        if(response.code() == 401 && XTextUtil.isNotEmpty(response.header("X-ErrorCode")) && String.valueOf(10031).equals(response.header("X-ErrorCode"))) {
            long serverTime = Long.valueOf(response.header("X-ServerTime"));
            // A request without X-Signature-Timestamp counts as time 0. Example with offset 0: the
            // request was sent at 1000 and the server says 1030, so the offset becomes 30 and the
            // next timestamp is local seconds plus 30.
            long requestTime = TextUtils.isEmpty(response.request().header("X-Signature-Timestamp")) ? 0 : Long.valueOf(response.request().header("X-Signature-Timestamp"));
            //原时间戳纠正
            timeOffset = serverTime - requestTime;
            XLogUtil.log().d(String.format("requestTime : %s , serverTime : %s , adjustTime : %s", requestTime,serverTime,timeOffset));
            //需要重试
            return false;
        }
        return true;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request =chain.request();
        Response response;

        response= proceedWithSignature(chain, request);
        int retryNum = 0;
        // adjustTime runs in the loop condition, so the offset is updated before the next signed
        // send. The rejected response is closed in the body before the update replaces it. After
        // two retries the last response is returned even if it was still a 10031 rejection.
        for (; !adjustTime(response) && retryNum < maxRetries; response= proceedWithSignature(chain, request)) {
            retryNum++;
            response.close();
            XLogUtil.log().e(String.format("signature not available ,url: %s,method : %s retry , retryNum : %s", request.url(), request.method(), retryNum));
        }
        return response;
    }

    private Response proceedWithSignature(Chain chain, Request request) throws IOException {
        // Unix seconds, not milliseconds, shifted by any server correction.
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000 + timeOffset);
        String nonce = UUID.randomUUID().toString();
        String access_token = "";
        {
            @SuppressWarnings("deprecation")
            String userAccessToken = UserDataUtil.getInstance().getUserData().getAccess_token();
            access_token = userAccessToken;
        }
        // Signed over the incoming request, before any of the headers below are added.
        String signature = buildSignature(request.method(), request.url().toString(), request, timeStamp, nonce);

        // Keyed by cookie name; cookie-jar entries go in first, so a same-named cookie in the
        // request's own Cookie header is skipped.
        Map<String,String> cookieMap = new ArrayMap<>();
        List<Cookie> cookies = OkHttpUtil.sCookieJar.loadForRequest(request.url());
        for (Cookie cookie:cookies){
            cookieMap.put(cookie.name(),String.format("%s=%s",cookie.name(),cookie.value()));
        }

        String originCookie = request.header("Cookie");
        if(originCookie!=null && !TextUtils.isEmpty(originCookie)){
            // Parts are split on ';' and keys are trimmed, so " b=2" is stored under the key "b".
            // Parts without exactly one '=' are dropped.
            String[] originCookies = originCookie.split(";");
            for (String string: originCookies){
                if(string!=null && !TextUtils.isEmpty(string)){
                    String[] keyValue = string.split("=");
                    if(keyValue.length == 2){
                        String key = keyValue[0].trim();
                        if (!cookieMap.containsKey(key)){
                            // The untrimmed part is kept as the value, so " b=2" keeps its leading
                            // space in the joined header.
                            cookieMap.put(key,string);
                        }
                    }
                }
            }
        }

        String cookie = "";
        // Joins the stored name=value strings with ';', so a=1 and b=2 become a=1;b=2; entries
        // follow ArrayMap iteration order, which is not necessarily insertion order.
        if(!cookieMap.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String value : cookieMap.values()) {
                sb.append(value).append(";");
            }
            //截取掉最后一个“；”
            cookie = sb.substring(0, sb.length() - 1);
        }

        // addHeader appends instead of replacing. A request that already carries any of these
        // headers keeps its old value next to the new one. The Cookie header is replaced by the
        // merged value.
        Request.Builder requestBuilder = request.newBuilder()
                .addHeader("X-User-Id", UserDataUtil.getInstance().getUserData().getUid())
                .addHeader("X-Access-Token", access_token)
                .addHeader("X-Release-Version", ""+ XAppUtil.getVersionName(BusinessApp.getInstance()))
                .addHeader("X-DEBUG-Version", ""+XAppUtil.getVersionCode(BusinessApp.getInstance()))
                .addHeader("X-Release-Platform", "Android")
                .addHeader("X-Device-Id", ""+ UTDevice.getUtdid(AppContextHelper.getContext()))
                .addHeader("User-Agent", escapeUnicode(String.format("Android: Lorroro/%s (%s; Android %s)", XAppUtil.getVersionName(BusinessApp.getInstance()), XAppUtil.getModel(), XAppUtil.getRelease())))
                .addHeader("X-Channel", EventStatistics.getInstance().getChannel())
                .addHeader("X-Signature-AccessKeyId", MJBSignatureConst.API.accessID())
                .addHeader("X-Signature-Nonce", nonce)
                .addHeader("X-Signature-Timestamp", timeStamp)
                .addHeader("X-Signature", signature)
                .addHeader("X-App-Id", "1")
                .addHeader("X-Client-Id", "102");

        // When nothing was merged, any original Cookie header is left as it was.
        if(!TextUtils.isEmpty(cookie)) {
            requestBuilder.header("Cookie", cookie);
        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * 将非可打印 ASCII 字符转义为 \\uXXXX 形式
     */
    private static String escapeUnicode(String input) {
        StringBuffer b = new StringBuffer();
        for(int i=0; i<input.length(); i++) {
            char c = input.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                b.append(c);
            } else {
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return b.toString();
    }

    /**
     * GET requests are signed over the method and URL only, so their query parameters count only
     * through the URL string; other methods also add every body parameter that
     * XUrlUtil.splitBodyRequest returns, in that map's iteration order.
     */
    private String buildSignature(String method,String url, Request request, String timeStamp, String nonce) {
        MJBAPISignature.Builder signatureBuilder = MJBAPISignature.newBuilder()
                .method(method)
                .url(url);
        Map<String,String> parms;
        parms = new TreeMap<>();
        if(!"GET".equals(method)) {
            parms = XUrlUtil.splitBodyRequest(request);
            for(String key:parms.keySet()){
                signatureBuilder.parameter(key, parms.get(key));
            }
        }
        return signatureBuilder.secret(MJBSignatureConst.API.secret())
                .accessKeyId(MJBSignatureConst.API.accessID())
                .timeStamp(timeStamp)
                .nonce(nonce)
                .build().get();
    }

}
