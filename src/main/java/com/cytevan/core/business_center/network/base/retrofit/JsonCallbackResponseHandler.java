/*
 * Abstract base that adapts Retrofit's Callback for JSONObject bodies to the hooks of
 * BaseCallbackResponseHandler. For a response to a call that was not cancelled, it saves the raw
 * request in the inherited request field and calls onHttpComplete. It then passes a successful
 * body to onJsonDataSuccess, or sends the status code and error-body text to onError and then
 * reportError. Transport failures use code -10002 with the throwable's message. A cancelled call
 * runs none of the hooks.
 */
package com.cytevan.core.business_center.network.base.retrofit;

import com.cytevan.core.support.utils.XLogUtil;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Json Retrofit
 */
public abstract class JsonCallbackResponseHandler extends BaseCallbackResponseHandler<JSONObject> {

    /**
     * One buffer per handler, emptied at the start of each response, so error text from an earlier
     * call never carries over.
     */
    StringBuilder errorBuffer = new StringBuilder();

    public JsonCallbackResponseHandler() {
        super(null);
    }

    @Override
    public Callback responseHandler() {
        return createCallback();
    }


    Callback createCallback() {
        return new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (!call.isCanceled()) {
                    request = response.raw().request();
                    errorBuffer.setLength(0);
                    onHttpComplete();
                    if (response.isSuccessful()) {
                        onJsonDataSuccess(response.body());
                    } else {
                        try {
                            // If reading the error body throws IOException, the HTTP status
                            // message replaces the body text in both error hooks.
                            if (response.errorBody() != null) errorBuffer.append(response.errorBody().string());
                            onError(response.code(), errorBuffer.toString());
                            reportError(response.code(), errorBuffer.toString());
                        }catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(response.code(), response.message());
                            reportError(response.code(), response.message());
                        }
                    }
                }else {
                    XLogUtil.log().e("CANCEL==================");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (!call.isCanceled()) {
                    onHttpComplete();
                    // The message is passed as is, so a throwable with no message gives onError a
                    // null string.
                    onError(-10002, t != null ? t.getMessage() : "");
                    reportError(-10002, t != null ? t.getMessage() : "");
                }
            }
        };
    }
}
