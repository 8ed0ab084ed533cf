/*
 * Builds one behaviour event as key/value pairs in the inherited events map, which
 * AliRecommendEventReport serialises to JSON. The no-argument constructor fills in action, a
 * default click bhv_type, user id, object type and a timestamp, and the chained add methods
 * override or add fields. The boolean constructor fills in none of these and only marks a bean
 * that tells the reporter whether to flush at once.
 */
package com.cytevan.core.business_center.utils.statistics;

import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.statistics.base.LogBean;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;

public class AliRecommendLogBean extends LogBean {
    public static String BHV_TYPE_CLICK = "click";
    public static String BHV_TYPE_VIEW = "view";

    public boolean uploadAtOnce = false;

    public AliRecommendLogBean(boolean uploadAtOnce) {
        this.uploadAtOnce = uploadAtOnce;
    }

    public AliRecommendLogBean() {
        events.put("action", "behavior");
        events.put("bhv_type", "click");

        // Uses the logged-in uid, or the device's Android id otherwise; prefixing "" turns a null
        // id into the string "null".
        String userId = UserDataUtil.getInstance().getLoginStatus() ? UserDataUtil.getInstance().getUserData().getUid() : XAppUtil.getDeviceAndroidId();
        events.put("user_id", "" + userId);
        events.put("obj_type", "item");
        events.put("bhv_datetime", XTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * @param bhvType {@link #BHV_TYPE_CLICK} or {@link #BHV_TYPE_VIEW} or others.
     */
    public AliRecommendLogBean addBhvType(String bhvType) {
        // A null or empty type keeps the current value, which is click by default.
        if (XTextUtil.isNotEmpty(bhvType))
            events.put("bhv_type", bhvType);
        return this;
    }

    public AliRecommendLogBean addActObj(String actObj) {
        // A null value leaves act_obj unset, but an empty string is still stored; addTraceId
        // treats trace_id the same way.
        if (actObj != null)
            events.put("act_obj", actObj);
        return this;
    }

    public AliRecommendLogBean addTraceId(String traceId) {
        if (traceId != null)
            events.put("trace_id", traceId);
        return this;
    }
}
