/*
 * Response handler for callers that want the envelope's raw JSON element rather than a converted
 * type. It passes a null target class to the base and skips toJavaBean, caching and the
 * main-handler hop. msgObj goes straight to onJsonDataSuccess on the thread delivering the
 * response. Error handling follows CallbackResponseHandler: onError first, then a toast or dialog
 * when it is not handled, with failures also sent to reportError.
 */
package com.cytevan.core.business_center.network.base.retrofit;

import android.app.Activity;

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

public abstract class SimpleCallbackResponseHandler extends BaseCallbackResponseHandler<JsonElement> {
    /**
     * Reused across responses; it is cleared at the start of each one and filled with the error
     * body.
     */
    StringBuilder errorBuffer = new StringBuilder();

    public SimpleCallbackResponseHandler() {
        super(null);
    }

    retrofit2.Callback createCallback() {
        return new retrofit2.Callback<JsonRestfulHeadPublicDataResult>() {
            @Override
            public void onFailure(Call<JsonRestfulHeadPublicDataResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    // Set on failure as well, so reportError can include the method and URI; with
                    // no request recorded, tracking is skipped.
                    request=call.request();
                    onHttpComplete();
                    onError(-10002, t != null ? t.getMessage() : "");
                    reportError(-10002, t != null ? t.getMessage() : "");
                }
            }

            @Override
            public void onResponse(Call<JsonRestfulHeadPublicDataResult> call, Response<JsonRestfulHeadPublicDataResult> result) {
                if (!call.isCanceled()) {
                    request=result.raw().request();
                    errorBuffer.setLength(0);
                    onHttpComplete();
                    if (result.isSuccessful()) {
                        final JsonRestfulHeadPublicDataResult body = result.body();
                        if (body != null) {
                            body.addOnErrorListener(new JsonRestfulHeadPublicDataResult.errorCodeListener() {
                                @Override
                                public void codeSuccess(final int code, final JsonElement msgObj) {
                                    // Delivered as is, possibly null or JSON null, with no
                                    // empty-list check.
                                    onJsonDataSuccess(msgObj);
                                }

                                @Override
                                public void codeNoData(int code, String msg) {
                                    // No-data only reports through onError and a toast here;
                                    // onJsonDataNoFound is not called and no cache is removed.
                                    if (!onError(code, String.valueOf(msg))) {
                                        XToastUtil.showToast(msg);
                                    }
                                }

                                @Override
                                public void codeError(int code, String msg) {
                                    // Without braces, the inner if-else chain is still the whole
                                    // body of this if, so UI is shown only when onError returns
                                    // false.
                                    if (!onError(code, String.valueOf(msg)))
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
                            });
                            // Extras are shown at once, not after a delay.
                            initExtra(body.extra);
                        } else {
                            onError(-10002, "JSON_UNKNOWN");
                            reportError(-10002, "JSON_UNKNOWN");
                        }
                    } else {
                        try {
                            // For a non-2xx status, the error body text goes to onError and
                            // reportError; if reading it throws IOException, the status message is
                            // used.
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
                    // Cancelled calls are only logged, with no onHttpComplete or error callback.
                    XLogUtil.log().e( "CANCEL==================");

                }
            }
        };
    }

    /**
     * Each call yields a new callback sharing this handler's request and errorBuffer.
     */
    @Override
    public retrofit2.Callback responseHandler() {
        return createCallback();
    }
}
