/*
 * Lets a dispatch table rewrite a request's method, URL and parameters before it is sent.
 * Form-body fields are collected into a map and handed, with the method and URL, to
 * RequestDispatchUtil. The RequestBeen it returns is turned back into a new request. When no
 * RequestBeen comes back, the original request proceeds unchanged.
 */
package com.cytevan.core.business_center.network.base.okhttp;

import com.cytevan.core.business_center.requestdispatch.RequestBeen;
import com.cytevan.core.business_center.requestdispatch.RequestDispatchUtil;
import com.cytevan.core.support.utils.XLogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求处理，新旧接口兼容处理等
 */
public class APIInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Stays empty for bodies that are not forms and for bodyless requests, so only form fields
        // reach the dispatcher. Names and values are kept in their encoded form.
        Map<String, String> params = new ConcurrentHashMap<>();
        HttpUrl originalHttpUrl = originalRequest.url();
        try {
            if (originalRequest.body() instanceof FormBody) {
                int size = ((FormBody) originalRequest.body()).size();
                for (int i = 0; i < size; i++) {
                    params.put(((FormBody) originalRequest.body()).encodedName(i), ((FormBody) originalRequest.body()).encodedValue(i));
                }
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }

        XLogUtil.log().d("http==" + params.toString());

        RequestBeen requestBeen = RequestDispatchUtil.getInstance().createRequestBeen(originalRequest.method(),originalHttpUrl.toString(),params);

        if(null != requestBeen){
            String urlString = requestBeen.mUrl;
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // With empty params only the URL is replaced, and the original method and body are
            // kept.
            if(!requestBeen.mParams.isEmpty()){
                if(requestBeen.mMethod.equals("GET") || requestBeen.mMethod.equals("DELETE")){
                    StringBuilder urlStringBuilder = new StringBuilder();
                    for(String key : requestBeen.mParams.keySet()){
                        urlStringBuilder.append(key).append("=").append(requestBeen.mParams.get(key)).append("&");
                    }
                    urlString = requestBeen.mUrl + "?" + urlStringBuilder.toString();
                    requestBuilder.method(requestBeen.mMethod,null);
                }else{
                    // Other methods carry the params as a form body. addEncoded is used because
                    // the values were collected already encoded.
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    for(String key : requestBeen.mParams.keySet()){
                        formBodyBuilder.addEncoded(key, requestBeen.mParams.get(key));
                    }
                    requestBuilder.method(requestBeen.mMethod,formBodyBuilder.build());
                }
            }

            requestBuilder.url(urlString);

            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }

        return chain.proceed(originalRequest);
    }
}
