/*
 * Turns a Retrofit response whose body is the server's standard envelope into the base handler's
 * callbacks. The body's listener sorts each reply into success, no-data or error. Success data
 * goes through initSuccessOrCache with no cache key, so it is cached under the request URI and
 * delivered on the main thread. Errors go to onError and, unless handled, to a toast or dialog.
 * Extras are shown after a short delay, and the call leaves CallbackManager once it completes or
 * is cancelled.
 */
package com.cytevan.core.business_center.network.base.retrofit;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.dialog.TipDialogActivity;
import com.cytevan.core.business_center.dialog.VerifyHumanDialog;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CallbackResponseHandler<T> extends BaseCallbackResponseHandler<T> {
    /**
     * Shared by every callback this handler creates; it is cleared at the start of each response
     * and holds the error body text.
     */
    StringBuffer errorBuffer = new StringBuffer();

    public CallbackResponseHandler(Class<?> dataClass) {
        super(dataClass);
    }

    retrofit2.Callback createCallback() {
        return new retrofit2.Callback<JsonRestfulHeadPublicDataResult>() {
            @Override
            public void onResponse(Call<JsonRestfulHeadPublicDataResult> call, Response<JsonRestfulHeadPublicDataResult> result) {
                if (call == null || result == null) {
                    return;
                }
                // Recorded first so that getRequestURI, the cache key and error reports all refer
                // to this request.
                request = result.raw().request();
                errorBuffer.setLength(0);
                // A cancelled call gets no callbacks, not even onHttpComplete; it is only logged.
                if (!call.isCanceled()) {
                    onHttpComplete();
                    if (result.isSuccessful()) {
                        final JsonRestfulHeadPublicDataResult body = result.body();
                        if (body != null) {
                            body.addOnErrorListener(new JsonRestfulHeadPublicDataResult.errorCodeListener() {

                                @Override
                                public void codeSuccess(final int code, JsonElement msgObj) {
                                    // Because the cache key is null, a null msgObj loads nothing,
                                    // so no success or error callback follows.
                                    initSuccessOrCache(msgObj,null);
                                }

                                @Override
                                public void codeNoData(int code, String msg) {
                                    // Drops any cached response for this URI, then signals no
                                    // data. onJsonDataNoFound runs whether or not onError handled
                                    // the error.
                                    removeCache();
                                    if (!onError(code, String.valueOf(msg)))
                                        XToastUtil.showToast(msg);

                                    onJsonDataNoFound(code, String.valueOf(msg));
                                }

                                @Override
                                public void codeError(int code, final String msg) {
                                    if (!onError(code, String.valueOf(msg))){
                                        // Two server codes open dedicated UI on the top activity,
                                        // and the warning text comes from online config with the
                                        // built-in text as fallback. Any other unhandled code
                                        // shows the message as a toast.
                                        if (code==20260){
                                            Activity topActivity = XActivityManager.getInstance().getTopActivity();
                                            if (topActivity!=null) VerifyHumanDialog.showDialog(topActivity);
                                        }else if (code==20270){
                                            Activity topActivity = XActivityManager.getInstance().getTopActivity();
                                            if (topActivity != null&&!topActivity.isFinishing()) {
                                                TipDialogActivity.goActivity(topActivity,"操作失败",
                                                        OnlineConfigUtil.getParams(topActivity,"suspicious_user_warning_message","我们检查到你的账号存在异常，已限制你对App的部分操作，如有问题请联系官方微信：example_helper处理。感谢你的理解。"),"我知道了");
                                            }
                                        }else XToastUtil.showToast(msg);
                                    }
                                }
                            });
                            // new Handler() binds to the looper of the thread delivering the
                            // response; the extras are shown 300 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initExtra(body.extra);
                                }
                            }, 300L);
                        } else {
                            // A successful status with no body is reported as -10002 JSON_UNKNOWN.
                            onError(-10002, "JSON_UNKNOWN");
                            reportError(-10002, "JSON_UNKNOWN");
                        }
                    } else {
                        // For a non-2xx status, the error body text, for example a 500 with its
                        // HTML page, goes to both onError and reportError. If reading the body
                        // throws IOException, the HTTP status message is used instead.
                        try {
                            if (result.errorBody() != null) errorBuffer.append(result.errorBody().string());
                            onError(result.code(), errorBuffer.toString());
                            reportError(result.code(), errorBuffer.toString());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(result.code(), result.message());
                            reportError(result.code(), result.message());
                        }
                    }
                } else {
                    XLogUtil.log().e( "CALL====CANCEL");
                }
                // Runs for cancelled and finished calls alike, so the registry does not keep them.
                CallbackManager.remove(call);
            }

            @Override
            public void onFailure(Call<JsonRestfulHeadPublicDataResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    onHttpComplete();
                    // Network failures use code -10002 with the exception message, or an empty
                    // string when there is no throwable.
                    onError(-10002, t != null ? t.getMessage() : "");
                    reportError(-10002, t != null ? t.getMessage() : "");

                } else {
                    XLogUtil.log().e( "CALL====CANCEL==" + "fail" + t.getMessage() + call.request().url());
                }
                CallbackManager.remove(call);
            }
        };
    }

    /**
     * Builds a fresh callback on every call; all of them write to this handler's request and
     * errorBuffer.
     */
    @Override
    public retrofit2.Callback responseHandler() {
        return createCallback();
    }
}
