/*
 * Takes an app name and, on read, swaps a known short name for its package name through the static
 * argMap lookup. The map is filled once in the static initializer and shared by every instance.
 * Parceling writes the raw appName rather than the mapped one, so a round trip keeps the short
 * name and the lookup runs again on each getAppName call.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.util.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：与h5交互，检查是否安装app
 */
public class JsHasInstalledBean implements Parcelable {

    /**
     * Mutable and shared across all instances, so adding entries here changes what getAppName
     * returns for every object.
     */
    private static final Map<String ,String> argMap = new HashMap<>();
    static {
        argMap.put("r2", "com.velvovex.r2");
    }
    private String appName;

    /**
     * Returns the mapped package when one exists and appName unchanged otherwise. For example,
     * "r2" gives "com.velvovex.r2" and "other" gives "other".
     */
    public String getAppName() {
        String packageName = argMap.get(appName);
        if (StringTools.isEmpty(packageName)){
            return appName;
        } else {
            return packageName;
        }
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public JsHasInstalledBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appName);
    }

    protected JsHasInstalledBean(Parcel in) {
        this.appName = in.readString();
    }

    public static final Creator<JsHasInstalledBean> CREATOR = new Creator<JsHasInstalledBean>() {
        @Override
        public JsHasInstalledBean createFromParcel(Parcel source) {
            return new JsHasInstalledBean(source);
        }

        @Override
        public JsHasInstalledBean[] newArray(int size) {
            return new JsHasInstalledBean[size];
        }
    };
}
