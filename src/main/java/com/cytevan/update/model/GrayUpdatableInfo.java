/*
 * Result of a gray-release check. It adds the rule id and APK download URL that GrayUpdateModule
 * needs to download, name and ignore the update.
 */
package com.cytevan.update.model;

public class GrayUpdatableInfo extends UpdatableInfo {
    /**
     * Names the downloaded file (rule 42 gives lorroro_42.apk) and is stored when the user ignores
     * this rule.
     */
    private int    ruleId;

    private String downloadPath;

    /**
     * Used when no update applies; downloadPath stays null and ruleId 0.
     */
    public GrayUpdatableInfo(boolean needed, boolean ignore) {
        super(needed, ignore);
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public GrayUpdatableInfo(boolean needed, boolean forceUpdate, String updateLog,int ruleId, String downloadPath, boolean ignore) {
        super(needed, forceUpdate, updateLog, ignore);
        this.ruleId = ruleId;
        this.downloadPath = downloadPath;
    }

    /**
     * Leaves ruleId at 0, so the file name and any ignore record use 0.
     */
    public GrayUpdatableInfo(boolean needed, boolean forceUpdate, String updateLog, String downloadPath, boolean ignore) {
        super(needed, forceUpdate, updateLog, ignore);
        this.downloadPath = downloadPath;
    }
}
