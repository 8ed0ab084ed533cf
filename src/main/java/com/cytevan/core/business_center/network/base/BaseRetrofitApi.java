package com.cytevan.core.business_center.network.base;

import android.content.Context;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.network.base.retrofit.BaseCallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.CallbackManager;
import com.cytevan.core.business_center.network.base.retrofit.XResponseCache;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;
import com.cytevan.core.support.json.XGsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the callback-style API classes (UserApi, CourseApi, ...): starts their calls with a
 * response handler and converts the JSON they return.
 */
public class BaseRetrofitApi {

    /**
     * A scratch map of query parameters that the API classes clear and fill before a call.
     */
    protected static final Map<String, String> mTempMap = new HashMap<>();

    /**
     * Starts the call for the handler. The call is registered under the context (so
     * CallbackManager.cancel(context) cancels it). With the handler's cache mode cacheNetwork the
     * cached copy of the same URL is delivered first; with onlyCache only the cached copy is.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void initialEnqueue(Context context, Call call, XResponseHandler handler) {
        if (call == null) {
            return;
        }
        if (handler == null) {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call c, Response response) {
                }

                @Override
                public void onFailure(Call c, Throwable t) {
                }
            });
            return;
        }
        XResponseCache.Cache cache = handler.getCache();
        if (cache != XResponseCache.Cache.onlyNetwork && handler instanceof BaseCallbackResponseHandler) {
            ((BaseCallbackResponseHandler) handler).initSuccessOrCache(null, call.request().url().uri().toString());
        }
        if (cache == XResponseCache.Cache.onlyCache) {
            return;
        }
        CallbackManager.add(new CallbackManager.CallbackBeen(call, context));
        call.enqueue((Callback) handler.responseHandler());
    }

    /**
     * The list as one parameter value: its items joined with ",". Null gives "".
     */
    public static String listToStringParams(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (item == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static <T> T json2JavaBean(JsonElement jsonElement, Class<T> beanClass) {
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return null;
        }
        return XGsonUtil.gson.fromJson(jsonElement, beanClass);
    }

    /**
     * A JSON array, or an object holding the array under "list", as a list of beans.
     */
    public static <T> ArrayList<T> json2JavaBeanList(JsonElement jsonElement, Class<T> beanClass) {
        ArrayList<T> list = new ArrayList<>();
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return list;
        }
        JsonArray array = null;
        if (jsonElement.isJsonArray()) {
            array = jsonElement.getAsJsonArray();
        } else if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("list")
                && jsonElement.getAsJsonObject().get("list").isJsonArray()) {
            array = jsonElement.getAsJsonObject().getAsJsonArray("list");
        }
        if (array != null) {
            for (JsonElement item : array) {
                list.add(XGsonUtil.gson.fromJson(item, beanClass));
            }
        }
        return list;
    }

    /**
     * An API response read from JSON (a bundled file) into its result.
     */
    public static JsonRestfulHeadPublicDataResult JsonRestfulHeadPublicData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new JsonRestfulHeadPublicDataResult();
        }
        return XGsonUtil.gson.fromJson(jsonObject.toString(), JsonRestfulHeadPublicDataResult.class);
    }

    /**
     * Cancels the running calls registered under the tag.
     */
    public static void cancel(String tag) {
        CallbackManager.cancel(tag);
    }
}
