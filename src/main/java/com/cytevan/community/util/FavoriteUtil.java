/*
 * A singleton that keeps the last three times initData was called, cached under CLICK_COUNT_KEY.
 * It shows a FavoritePopupWindow at most once per app version name. initData appends the current
 * time and keeps the list at three entries. showDialog checks a preference flag, reloads the list
 * if needed, and shows the popup only when there are exactly three entries whose first and last
 * days are within the limit. After showing the popup, showDialog sets the flag.
 */
package com.cytevan.community.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.cytevan.community.view.popupwindows.FavoritePopupWindow;
import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class FavoriteUtil {

    private static final String CLICK_COUNT_KEY = "USERONCLICKCOUNT";
    /**
     * The version name is part of the key, so each new version name starts with the flag unset.
     */
    private static final String SHOW_DIALOG_KEY =  "SHOWFAVORITEDIALOG_"  + XAppUtil.getVersionName();
    List<Long> clickTimes;

    private static class InstanceHolder {
        private final static FavoriteUtil INSTANCE = new FavoriteUtil();
    }

    public static FavoriteUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FavoriteUtil() {
    }

    public void initData() {
        clickTimes = (List<Long>) CacheManager.get(AppContextHelper.getContext()).getAsObject(CLICK_COUNT_KEY);
        if (clickTimes == null) {
            clickTimes = new LinkedList<>();
        }
        // Keeps at most three entries: a stored [a, b, c] becomes [b, c, now].
        if (clickTimes.size() > 2) {
            clickTimes.remove(0);
        }
        clickTimes.add(System.currentTimeMillis());
        CacheManager.get(BusinessApp.getInstance()).put(CLICK_COUNT_KEY, (Serializable) clickTimes);
    }

    public void showDialog(Activity context) {
        if (XSharePreferencesUtil.getBoolean(SHOW_DIALOG_KEY, false)) return;
        if (clickTimes == null) {
            clickTimes = (List<Long>) CacheManager.get(AppContextHelper.getContext()).getAsObject(CLICK_COUNT_KEY);
        }
        // With fewer than three recorded times, nothing is shown.
        if (clickTimes == null || clickTimes.size() != 3) return;


        Calendar fistTime = Calendar.getInstance();
        fistTime.setTimeInMillis(clickTimes.get(0));
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTimeInMillis(clickTimes.get(clickTimes.size() - 1));
        // Returns when XTimeUtil.getDayMinusCount between the first and last recorded times is
        // more than 2.
        if (XTimeUtil.getDayMinusCount(fistTime, lastTime) > 2) return;
        EventStatisticsUtil.onUMEvent("showBegFavor");
        FavoritePopupWindow popupWindow = new FavoritePopupWindow(context);
        popupWindow.showAtLocation((View) context.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        // The flag is written only after the popup has been shown, so later calls return at the
        // first check.
        XSharePreferencesUtil.put(SHOW_DIALOG_KEY, true);
    }
}
