/*
 * Forwards action and event logs to DefaultWindowManager as ActionLogBean or EventLogBean while
 * needToDelegate is on, and drops them otherwise. One shared instance comes from a holder class,
 * and the flag starts false, so nothing is forwarded until setNeedToDelegate(true). ActionLogBean
 * keeps each field as given, nulls included. EventLogBean replaces null ids with empty strings and
 * always holds a non-null JsonObject, built from a JsonObject, a map or a flat key/value array.
 */
package com.cytevan.core.business_center.utils.statistics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.cytevan.core.business_center.widgets.window.DefaultWindowManager;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

public class StatisticsLogDelegate {
    private boolean needToDelegate;

    public static StatisticsLogDelegate getInstance() {
        // The holder class is loaded on the first call, which creates the single instance lazily
        // without locking.
        return SingletonHolder.instance;
    }

    public boolean getNeedToDelegate() {
        return needToDelegate;
    }

    public void setNeedToDelegate(boolean needToDelegate) {
        this.needToDelegate = needToDelegate;
    }

    public void logAction(UserTrackerModel model, String userId) {
        // A null model is ignored even while delegation is on.
        if (needToDelegate && model != null)
            DefaultWindowManager.getInstance().onNewLogReport(new ActionLogBean(
                    XTextUtil.isEmpty(XAppUtil.getDeviceAndroidId(), ""), userId,
                    model.getPageName(), model.getPageParam(), model.getAction(),
                    model.getTotalActionParams(), model.getIsOutpoint()));
    }

    /**
     * Changes the caller's map: action_param is replaced by its URL-decoded form, or by "" when it
     * is absent. For example, "a%20b" becomes "a b", while "%zz" throws IllegalArgumentException
     * and is kept raw.
     */
    public void logAction(Map<String, String> map) {
        if (needToDelegate && map != null) {
            String actionParam = map.get("action_param");
            if (actionParam == null)
                actionParam = "";
            else {
                try {
                    // If decoding throws UnsupportedEncodingException or IllegalArgumentException, the raw value is kept.
                    actionParam = URLDecoder.decode(actionParam, "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            map.put("action_param", actionParam);

            // The decoded text is stored under the single key JSON; an empty parameter gives an
            // empty object.
            JsonObject jsonObject = new JsonObject();
            if (XTextUtil.isNotEmpty(actionParam))
                jsonObject.addProperty("JSON", actionParam);

            DefaultWindowManager.getInstance().onNewLogReport(new ActionLogBean(
                    map.get("device_id"), map.get("uid"),
                    map.get("page_name"), map.get("page_param"), map.get("action"),
                    jsonObject, map.get("is_outpoint")));
        }
    }

    /**
     * ArrayMap is a Map, so this overload builds through the same Map constructor as the next one.
     */
    public void logEvent(String registeredId, String userId, ArrayMap<String, String> params) {
        if (needToDelegate)
            DefaultWindowManager.getInstance().onNewLogReport(new EventLogBean(registeredId, userId, params));
    }

    public void logEvent(String registeredId, String userId, Map<String, String> map) {
        if (needToDelegate)
            DefaultWindowManager.getInstance().onNewLogReport(new EventLogBean(registeredId, userId, map));
    }

    public void logEvent(String registeredId, String userId, String... value) {
        if (needToDelegate)
            DefaultWindowManager.getInstance().onNewLogReport(new EventLogBean(registeredId, userId, value));
    }

    private static class SingletonHolder {
        private static final StatisticsLogDelegate instance = new StatisticsLogDelegate();
    }

    /**
     * Every field is final, may be null, and is stored exactly as passed.
     */
    public static class ActionLogBean {
        @Nullable
        public final String deviceId;
        @Nullable
        public final String userId;
        @Nullable
        public final String pageName;
        @Nullable
        public final String pageParam;
        @Nullable
        public final String actionName;
        @Nullable
        public final JsonObject actionParams;
        @Nullable
        public final String isOutpoint;

        public ActionLogBean(@Nullable String deviceId, @Nullable String userId, @Nullable String pageName, @Nullable String pageParam, @Nullable String actionName, @Nullable JsonObject actionParams, @Nullable String isOutpoint) {
            this.deviceId = deviceId;
            this.userId = userId;
            this.pageName = pageName;
            this.pageParam = pageParam;
            this.actionName = actionName;
            this.actionParams = actionParams;
            this.isOutpoint = isOutpoint;
        }
    }

    public static class EventLogBean {
        @NonNull
        public String registeredId = "";
        @NonNull
        public String userId = "";
        @NonNull
        public JsonObject params;

        /**
         * Null ids fall back to the "" defaults and a null object to a new empty one, so readers
         * need no null checks.
         */
        public EventLogBean(@Nullable String registeredId, @Nullable String userId, @Nullable JsonObject jsonObject) {
            if (registeredId != null)
                this.registeredId = registeredId;
            if (userId != null)
                this.userId = userId;
            if (jsonObject != null)
                this.params = jsonObject;
            else
                this.params = new JsonObject();
        }

        /**
         * Each entry becomes a string property, and a null value is added as JSON null.
         */
        public EventLogBean(@Nullable String registeredId, @Nullable String userId, @Nullable Map<String, String> params) {
            this(registeredId, userId, new JsonObject());

            if (params != null) {
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    this.params.addProperty(key, value);
                }
            }
        }

        /**
         * Reads value as alternating keys and values: ("a","1","b","2") gives {a:"1", b:"2"}, and
         * a repeated key keeps its last value.
         */
        public EventLogBean(@Nullable String registeredId, @Nullable String userId, @Nullable String... value) {
            this(registeredId, userId, new JsonObject());

            if (value != null && value.length != 0) {
                // key/value pairs; a trailing key without a value is ignored
                for (int i = 0; i + 1 < value.length; i += 2) {
                    int keyIndex = i;
                    String key = value[keyIndex];
                    String p = value[keyIndex + 1];
                    this.params.addProperty(key, p);
                }
            }
        }
    }
}
