/*
 * Page-tracking record built with Builder and turned into the flat string map that
 * EventStatistics.onPageHit sends as page properties. String action params from actionParam and a
 * JsonObject from actionParamJson are merged into one JSON object, which is URL-encoded as UTF-8
 * and stored under action_param. A missing time falls back to the moment getProperties runs, and
 * the device id is added only when a stored preference flag is true.
 */
package com.cytevan.third_library.event_statistics.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UserTrackerModel {

    private String pageName;    // 页面名称
    private String pageParam;   // 页面参数
    private String action;      // 事件名称
    private String isOutpoint = "0";    // 是否外链来源
    private long time;          // 时间

    /**
     * Either field may be null when the builder never set it; getTotalActionParams handles both
     * cases.
     */
    private HashMap<String, String> actionParamsMap;    // 字符串类型参数值
    private JsonObject actionParamsJson;                // Json类型参数值

    /**
     * References are copied, not the contents, so the model shares its map and JSON with the
     * builder; a later actionParam call on the same builder also changes this model's map.
     */
    private UserTrackerModel(Builder builder) {
        pageName = builder.pageName;
        pageParam = builder.pageParam;
        action = builder.action;
        time = builder.time;
        isOutpoint = builder.isOutpoint;

        actionParamsMap = builder.actionParamsMap;
        actionParamsJson = builder.actionParamsJson;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageParam() {
        return pageParam;
    }

    public String getAction() {
        return action;
    }

    public String getIsOutpoint() {
        return isOutpoint;
    }

    public JsonObject getActionParamsJson() {
        return actionParamsJson;
    }

    public Map<String, String> getActionParamsMap() {
        return actionParamsMap;
    }

    /**
     * pageParam and action are concatenated onto an empty string, so a null value becomes the text
     * null. page_name, uid and is_outpoint are stored as given and may be null.
     */
    public Map<String, String> getProperties(String uid) {
        Map<String, String> properties = new HashMap<>();
        properties.put("page_name", pageName);
        properties.put("page_param", "" + pageParam);
        properties.put("action", "" + action);
        properties.put("action_param", getTotalActionParamsEncodeString());
        // The device id is added only when the boolean preference under this key is true; if the
        // key is absent, the default is false.
        if (XSharePreferencesUtil.getBoolean("KEY_PRIVACY_POLICY_8.1.7", false)) {
            properties.put("device_id", "" + XAppUtil.getDeviceAndroidId());
        }
        properties.put("uid", uid);
        // A time of 0 means it was not set. A model built without time() therefore gets the
        // current millis on each call, and two calls can give different values.
        properties.put("time", "" + (time != 0 ? time : System.currentTimeMillis()));
        properties.put("is_outpoint", isOutpoint);

        return properties;
    }

    /**
     * JSON entries are added after the map entries, so when a key appears in both, the JSON value
     * wins. Returns an empty object, never null, when both sources are empty.
     */
    public JsonObject getTotalActionParams() {
        JsonObject actionParamsJsonTotal = new JsonObject();

        if (actionParamsMap != null && !actionParamsMap.isEmpty()) {
            for (Map.Entry<String, String> entry : actionParamsMap.entrySet()) {
                actionParamsJsonTotal.addProperty(entry.getKey(), entry.getValue());
            }
        }
        if (actionParamsJson != null) {
            for (Map.Entry<String, JsonElement> entry : actionParamsJson.entrySet()) {
                actionParamsJsonTotal.add(entry.getKey(), entry.getValue());
            }
        }

        return actionParamsJsonTotal;
    }

    /**
     * Returns an empty string when there are no params; otherwise it returns the URL-encoded JSON
     * text, e.g. {"a":"1"} becomes %7B%22a%22%3A%221%22%7D.
     */
    public String getTotalActionParamsEncodeString() {
        String actionParamsEncode = "";
        try {
            JsonObject actionParamJsonObject = getTotalActionParams();
            if (actionParamJsonObject != null && actionParamJsonObject.size() > 0) {
                actionParamsEncode = URLEncoder.encode(getTotalActionParams().toString(), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
        }

        return actionParamsEncode;
    }


    public final static class Builder {
        private String pageName;    // 页面名称
        private String pageParam;   // 页面参数
        private String action;      // 事件名称
        private String isOutpoint = "0";    // 是否外链来源
        private long time;          // 时间

        private HashMap<String, String> actionParamsMap;    // 字符串类型参数值
        private JsonObject actionParamsJson;                // Json类型参数值

        /**
         * pageName is the only value taken at construction; the other fields default to null, 0,
         * or "0" for isOutpoint.
         */
        public Builder(String pageName) {
            this.pageName = pageName;
        }

        public Builder isOutpoint(String isOutpoint) {
            this.isOutpoint = isOutpoint;
            return this;
        }

        /**
         * Maps true to "1" and false to "0", the same text that the default value and the string
         * overload use.
         */
        public Builder isOutpoint(boolean isOutpoint) {
            return isOutpoint(isOutpoint ? "1" : "0");
        }


        public Builder time(long timeMilliseconds) {
            this.time = timeMilliseconds;
            return this;
        }

        public Builder pageParam(String pageParam) {
            this.pageParam = pageParam;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * Key and value are concatenated onto an empty string, so nulls are stored as the text
         * null; a repeated key replaces its earlier value.
         */
        public Builder actionParam(String key, String value) {
            if (actionParamsMap == null) {
                actionParamsMap = new HashMap<>();
            }

            actionParamsMap.put("" + key, "" + value);
            return this;
        }

        /**
         * Replaces any JSON set earlier rather than merging with it; it is merged with the string
         * params only in getTotalActionParams.
         */
        public Builder actionParamJson(JsonObject actionParamsJson) {
            this.actionParamsJson = actionParamsJson;
            return this;
        }

        public UserTrackerModel build() {
            return new UserTrackerModel(this);
        }
    }
}
