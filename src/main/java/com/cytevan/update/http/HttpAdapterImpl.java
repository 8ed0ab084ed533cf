/*
 * Sends update-related GET or POST requests through the shared OkHttp client and reports the
 * outcome to an OnHttpListener. sendRequest validates the method and builds the request, attaching
 * a form body for POST. It then queues the call. On the OkHttp callback thread, a transport error
 * goes to onHttpFailure. Any HTTP response, successful or not, is turned into an
 * UpdateHttpResponse and passed to onHttpFinish. This adapter never calls onHttpStart or
 * onHeadersReceived.
 */
package com.cytevan.update.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpAdapterImpl implements IUpdateHttpAdapter {
    private OkHttpClient client;

    private HttpAdapterImpl() {
        client = HttpClientCreator.getClient();
    }

    /**
     * Form-encodes every entry of paramMap. The map must be non-null, and key order follows its
     * iteration order.
     */
    private RequestBody buildFormBody(Map<String, String> paramMap) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : paramMap.keySet()) {
            formBodyBuilder.add(key, paramMap.get(key));
        }
        return formBodyBuilder.build();
    }

    public static HttpAdapterImpl get() {
        return new HttpAdapterImpl();
    }

    @Override
    public void sendRequest(UpdateHttpRequest request, final OnHttpListener listener) {
        String url = request.url;
        String method = request.method;
        // Any other method, including null, fails immediately on the caller's thread instead of
        // through the listener.
        if (!"GET".equals(method) && !"POST".equals(method)) {
            throw new IllegalArgumentException("sorry , only support GET & POST");
        }
        // OkHttp rejects a body on GET, so GET passes null, while POST always carries the form
        // body.
        final Request httpRequest = new Request.Builder()
                .url(url)
                .method(method, "GET".equals(method) ? null : buildFormBody(request.paramMap))
                .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onHttpFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // statusCode is always set. On 2xx the body text goes to data; otherwise errorCode
                // repeats the status and errorMsg holds the body text.
                UpdateHttpResponse httpResponse = new UpdateHttpResponse();
                httpResponse.statusCode = response.code();
                if (response.isSuccessful()) {
                    httpResponse.data = response.body().string();
                } else {
                    httpResponse.errorCode = response.code();
                    httpResponse.errorMsg = response.body().string();
                }
                listener.onHttpFinish(httpResponse);
            }
        });
    }

}
