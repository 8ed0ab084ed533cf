/*
 * Reads packaging details and builds an app-store link: the distribution channel from manifest
 * meta-data, a tmast download URI for this app's package, and whether a fixed store package is
 * installed.
 */
package com.cytevan.update.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.update.model.MiUpdatableInfo;

/**
 * 配置获取相关
 */
public final class PackageUtil {
    /***
     * 获取渠道ID
     */
    public static String getChannelId() {
        // Returns "" when the package lookup throws, and null when the meta-data has no such key.
        String umChannelId = "";
        Application context = AppContextHelper.application();
        ApplicationInfo metadataInfo;
        try {
            metadataInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            umChannelId = metadataInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return umChannelId;
    }

    public static Uri getYYBtmastUri(MiUpdatableInfo info) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("tmast://download?pname=com.cytevan.activity&via=ANDROIDYYB.UPDATE.MJB");
        // The version code is appended only when it is above 786. For example, 800 yields
        // "&versioncode=800", while a null info, 0 or 786 leave it out.
        if (info != null && info.getVersionCode() != 0 && info.getVersionCode() > 786) {
            stringBuilder.append("&versioncode=" + String.valueOf(info.getVersionCode()));
        }
        // The oplist parameter is always appended last, with or without a version code.
        stringBuilder.append("&oplist=1;2");
        return Uri.parse(stringBuilder.toString());
    }

    public static boolean isYYBInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Installed means getPackageInfo succeeded; a NameNotFoundException leaves packageInfo
            // null and is only logged.
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.android.qqdownloader", 0);
        } catch (PackageManager.NameNotFoundException e) {
            XLogUtil.log().i("PackageManager.NameNotFoundException e : " + e.getLocalizedMessage());
        }
        return packageInfo != null;
    }
}
