/*
 * Public, mutable holder for one new version's update log, name and code, filled from the SDK's
 * result.
 */
package com.cytevan.appupdatelib;

/**
 * 更新信息
 *
 */
public class UpdateResponse {
    /** 新版本的更新说明 */
    public String updateLog;
    /** 新版本号 */
    public String versionName;
    /** 新版本内部版本号 */
    public int versionCode;

    /**
     * Leaves both strings null and versionCode 0.
     */
    public UpdateResponse() {
        super();
    }

    public UpdateResponse(String updateLog, String versionName, int versionCode) {
        this.updateLog = updateLog;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
