/*
 * Keeps the latest online parameter map in memory and mirrors it as JSON in CacheManager under a
 * fixed key, so the map survives restarts. setParams replaces both copies. getParams serves the
 * memory copy when it has entries and otherwise parses the persisted JSON.
 */
package com.cytevan.core.business_center.utils.onlineparams;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cytevan.core.business_center.manager.CacheManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OnlineParamStore {
    private HashMap<String, String> cachedParams;
    private Gson gson;
    private static final String CACHE_KEY = "MJB_ONLINE_PARAM_STORE";

    private OnlineParamStore() {
        cachedParams = new HashMap<>();
        gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
    }

    private static class OnlineParamStoreHolder {
        private static OnlineParamStore INSTANCE = new OnlineParamStore();
    }

    public static OnlineParamStore getInstance() {
        return OnlineParamStoreHolder.INSTANCE;
    }

    public HashMap<String, String> getParams(Context context) {
        // The parsed disk copy is not stored back into cachedParams, so every read before the next
        // setParams parses the JSON again. If the stored string is absent, Gson returns null.
        if (!cachedParams.isEmpty()) {
            return cachedParams;
        }
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        String cache = CacheManager.get(context).getAsString(CACHE_KEY);
        return gson.fromJson(cache, type);
    }

    public void setParams(Map<String, String> params, Context context) {
        // Clearing first makes the new map replace the old set instead of merging with it.
        cachedParams.clear();
        cachedParams.putAll(params);
        // The persisted copy is what getParams reads in a later process, where cachedParams starts
        // empty.
        CacheManager.get(context).put(CACHE_KEY, gson.toJson(params));
    }

}
