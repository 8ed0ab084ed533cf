/*
 * Result of a market-SDK update check, carrying the offered version code used for ignore tracking.
 */
package com.cytevan.update.model;

public class MiUpdatableInfo extends UpdatableInfo {
    private int versionCode;

    public MiUpdatableInfo(boolean needed, boolean ignore) {
        super(needed, ignore);
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Forced update is always false for this source.
     */
    public MiUpdatableInfo(boolean needed, String updateLog, int versionCode, boolean ignore) {
        super(needed, false, updateLog, ignore);
        this.versionCode = versionCode;
    }
}
