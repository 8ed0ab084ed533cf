/*
 * Stores the device's chosen interest names in CacheManager under the key DEVICE_INTEREST and
 * decides whether a guide should show for a tab title. checkShowGuide returns true for a null
 * title or for a title found among the saved names. With nothing saved, it checks against SHARE,
 * VIDEO and BLOG, so VIDEO shows the guide while MALL does not.
 */
package com.cytevan.core.business_center.utils;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.manager.CacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestUtil {
    public static final String SHARE = "美甲图片";
    public static final String VIDEO = "视频教程";
    public static final String BLOG = "美甲师部落";
    public static final String TEACHER = "名师课堂";
    public static final String CPMA = "考试认证";
    public static final String JOB = "招聘求职";
    public static final String TECHNIQUE = "最新技法";
    public static final String SHARE_PRODUCT = "分享作品";
    public static final String MALL = "进货";

    public static List<String> getInterestNames() {
        return (List<String>) CacheManager.get(BusinessApp.getInstance()).getAsObject("DEVICE_INTEREST");
    }

    public static void putInterestNames(List<String> names) {
        CacheManager.get(BusinessApp.getInstance()).put("DEVICE_INTEREST", (Serializable) names);
    }

    public static boolean checkShowGuide(String tw_title) {
        if (tw_title == null){
            return true;
        }
        List<String> names = getInterestNames();
        if (names == null) {
            names = new ArrayList<>();
        }
        // These defaults go only into the list used for this check. They are never saved through
        // putInterestNames.
        if (names.size() == 0) {
            names.add(SHARE);
            names.add(VIDEO);
            names.add(BLOG);
        }
        for (String name : names) {
            if (name.equals(tw_title)) {
                return true;
            }
        }
        return false;
    }
}
