/*
 * Base of the Retrofit response handlers. It turns a JSON element into the caller's data type and
 * delivers it on the main thread. It also keeps a per-URL response cache, reports failures to
 * tracking off the main thread and shows the extras the server sends. Subclasses build the
 * Retrofit callback and call initSuccessOrCache, onError and reportError. The request field they
 * set on each response drives getRequestURI, the cache key and the error report.
 * initSuccessOrCache converts with toJavaBean and posts to mainHandler, which picks
 * onJsonDataSuccess, onJsonDataNoFound or onError.
 */
package com.cytevan.core.business_center.network.base.retrofit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.dialog.ExtraAlertDialogActivity;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.models.ExtraModel;
import com.cytevan.core.business_center.network.OtherApi;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.widgets.MJBToast;
import com.cytevan.core.business_center.widgets.popup.AlertPopup;
import com.cytevan.core.business_center.widgets.window.TooltipWindowView;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.net.URI;
import java.util.ArrayList;

import okhttp3.Request;

public abstract class BaseCallbackResponseHandler<T> implements XResponseHandler<retrofit2.Callback, T> {
    /**
     * Target type for toJavaBean; when null, every conversion yields null.
     */
    private Class dataClass;
    XResponseCache.Cache cacheMode = XResponseCache.Cache.onlyNetwork;
    boolean errorEventClosed = false;
    int retryNo;
    Request request;
    /**
     * Receives converted results on the main looper. A null object means conversion failed and
     * becomes error -10001, sent to both onError and reportError. An empty ArrayList, for example
     * a list payload with no items, goes to onJsonDataNoFound with 20101 instead of success.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 注#2：在主线程中执行回调函数
            if (msg.obj == null) {
                onError(-10001, "解析错误");
                reportError(-10001, "解析错误");
            } else if (msg.obj instanceof ArrayList && ((ArrayList) msg.obj).size() == 0) {
                onJsonDataNoFound(20101, "ArrayList解析错误");
            } else try {
                // 解析成功
                onJsonDataSuccess((T) msg.obj);
            } catch (ClassCastException e) {
                // The cast to T is unchecked, so a mismatched type shows up as a
                // ClassCastException inside onJsonDataSuccess. That exception, or any other
                // ClassCastException thrown there, becomes the same -10001 parse error.
                onError(-10001, "解析错误");
                reportError(-10001, "解析错误");
            }
        }
    };

    public BaseCallbackResponseHandler(Class<?> dataClass) {
        this.dataClass = dataClass;
    }

    /**
     * Sends an error to tracking unless reporting was switched off with setErrorEventClose; a null
     * body is still reported.
     */
    void reportError(int code, String responseBody) {
        if (errorEventClosed) return;
        // OkHttp answers an only-if-cached request that its cache cannot satisfy with a 504. Such
        // cache misses are recognised by the message text or by an empty 504 body, and they are
        // not tracked.
        if (responseBody == null) {

        } else if (responseBody.contains("only-if-cached")) {
            return;
        } else if (responseBody.equals("") && code == 504) {
            return;
        }
        // The URI is read here on the calling thread; only the upload runs on the fixed pool.
        XExecutorUtil.getInstance().getFixedPool().submit(new TrackRunnable(request, code, getRequestURI().toString(), responseBody));
    }

    private static class TrackRunnable implements Runnable {
        private Request request;
        private int code;
        private String message;
        private String requestUri;

        TrackRunnable(Request request, int code, String requestUri, String message) {
            this.request = request;
            this.code = code;
            this.message = message;
            this.requestUri = requestUri;
        }

        @Override
        public void run() {
            // Tracking needs the HTTP method, so nothing is sent when no request was recorded. The
            // code travels as text, for example 404 becomes "404".
            String method = null;
            if (request != null) {
                method = request.method();
            }
            if (method != null) {
                OtherApi.track(method, code + "", requestUri + "", null, message);
            }
        }
    }

    /**
     * 当返回数据为空列表或没有数据时回调
     */
    public void onJsonDataNoFound(int code, String message) {

    }

    /**
     * The default only logs with the request URI and returns false. An override returns true to
     * mark the error handled, which stops the callbacks from showing their own toast or dialog.
     */
    @Override
    public boolean onError(int errorCode, String developerMessage) {
        XLogUtil.log().e( "【"+getRequestURI()+"】" + "onError:" + developerMessage);
        return false;
    }

    @Override
    public void onHttpComplete() {

    }

    @Override
    public XResponseCache.Cache getCache() {
        return cacheMode;
    }

    @Override
    public BaseCallbackResponseHandler<T> cache(XResponseCache.Cache cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * Before any response has set request, this gives an empty URI, so getRequestURIString yields
     * an empty string for the cache key checks.
     */
    @Override
    public URI getRequestURI() {
        if (request != null && request.url().uri() != null) {
            return request.url().uri();
        }
        return URI.create("");
    }

    public String getRequestURIString() {
        return String.valueOf(getRequestURI());
    }

    @Override
    public BaseCallbackResponseHandler<T> isUserCacheNetwork(boolean isUserCacheNetwork) {
        if (isUserCacheNetwork) {
            return cache(XResponseCache.Cache.cacheNetwork);
        }
        return cache(XResponseCache.Cache.onlyNetwork);
    }

    public BaseCallbackResponseHandler setErrorEventClose(boolean errorEventClose) {
        this.errorEventClosed = errorEventClose;
        return this;
    }

    public BaseCallbackResponseHandler<T> setRetryNo(int retryNo) {
        this.retryNo = retryNo;
        return this;
    }

    public int getRetryNo() {
        return retryNo;
    }

    /**
     * Returns null for a missing element, JSON null or no target class; a null result then becomes
     * a parse error in mainHandler.
     */
    T toJavaBean(JsonElement je) {
        if (je == null) return null;
        if (je instanceof JsonNull) return null;
        if (dataClass == null) return null;
        if (je.isJsonNull()) return (T) BaseRetrofitApi.json2JavaBean(je, dataClass);
        // A JSON array, or an object carrying a "list" key such as {"list":[...],"total":3}, is
        // parsed as a list; anything else as a single bean. A ClassCastException during conversion
        // is printed and gives null.
        boolean isJsonArray = je.isJsonArray() || (je.isJsonObject() && je.getAsJsonObject().has("list"));
        try {
            if (!isJsonArray) return (T) BaseRetrofitApi.json2JavaBean(je, dataClass);
            else return (T) BaseRetrofitApi.json2JavaBeanList(je, dataClass);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With a null element, data comes from the cache stored under cacheKey. With an element, it is
     * saved for the request URI and then delivered. Both sides hash the string the same way, so to
     * read back what this method wrote, cacheKey must be the request URI string.
     */
    public void initSuccessOrCache(final JsonElement obj, final String cacheKey) {
        if (obj == null) { // 注#1：在子线程中执行缓存操作和解析
            XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
                @Override
                public void run() {
                    Message handMsg = Message.obtain();
                    // 1. 读取缓存
                    JsonElement cache;
                    // With an empty cacheKey nothing is loaded, and when no cached entry exists no
                    // message is posted, so neither a success nor an error callback fires.
                    if (!XTextUtil.isEmpty(cacheKey)) {
                        cache = loadCache(cacheKey);
                    } else {
                        cache = null;
                    }
                    // 2. 加载数据
                    if (cache != null && !cache.isJsonNull() && !(cache instanceof JsonNull)) {
                        handMsg.obj = toJavaBean(cache);
                        if (mainHandler != null) {
                            mainHandler.sendMessage(handMsg);
                        }
                    }
                }
            });
            return;
        }

        // 1. 更新缓存
        if (!XTextUtil.isEmpty(getRequestURIString())) {
            XExecutorUtil.getInstance().getSinglePool().execute(new Runnable() {
                @Override
                public void run() {
                    // Stored under the decimal String.hashCode of the URI string, the same key
                    // loadCache and removeCache derive; the element is saved as its JSON text.
                    CacheManager.get(BusinessApp.getInstance()).put(String.valueOf(getRequestURIString().hashCode()), obj.toString());
                }
            });
        }

        // 2. 加载数据
        Message handMsg = Message.obtain();
        // Conversion on this path runs on the calling thread, whereas the cache path converts on
        // the pool.
        handMsg.obj = toJavaBean(obj);
        if (mainHandler != null) {
            mainHandler.sendMessage(handMsg);
        }
    }

    /**
     * 加载缓存中数据
     */
    JsonElement loadCache(String key) {
        // Returns null for an empty key, a missing entry or text that does not parse as JSON.
        if (!XTextUtil.isEmpty(key)) {
            String response = CacheManager.get(BusinessApp.getInstance()).getAsString(String.valueOf(key.hashCode()));
            if (!XTextUtil.isEmpty(response)) {
                try {
                    return XGsonUtil.jsonParser.parse(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void removeCache() {
        String key = getRequestURIString();
        if (!XTextUtil.isEmpty(key)) {
            CacheManager.get(BusinessApp.getInstance()).remove(String.valueOf(key.hashCode()));
        }
    }

    /**
     * The tooltip is tried first. Then either a toast or an alert is shown, and the toast wins
     * when both are present.
     */
    public void initExtra(ExtraModel extra) {
        if (extra == null) return;

        TooltipWindowView.tryShowTooltip(extra.tooltip);

        if (extra.toast != null) {
            MJBToast.showToast(extra.getToast().getTitle(), extra.getToast().getIcon());
        } else if (extra.alert != null) {
            Activity activity = XActivityManager.getInstance().getTopActivity();
            // An alert needs a live top activity; with an icon it shows as a popup, without one as
            // a dialog activity.
            if (activity != null && !activity.isFinishing()) {
                if (!XTextUtil.isEmpty(extra.getAlert().getIcon())) {
                    AlertPopup alertPopup = new AlertPopup(XActivityManager.getInstance().getTopActivity(), extra.getAlert());
                    alertPopup.show();
                } else
                    ExtraAlertDialogActivity.goActivity(activity, extra.getAlert());
            }
        }
    }
}
