/*
 * Base result of an update check, shared by the gray and market modules. It says whether an update
 * is needed, whether it is forced, its change log, and whether the user already chose to skip it.
 * Subclasses add source-specific data; setters let a module adjust a result after building it.
 */
package com.cytevan.update.model;

public class UpdatableInfo {
    private boolean needed;
    private boolean forceUpdate;
    private String  updateLog;
    /**
     * True when the offered version or rule equals the one last saved by ignore().
     */
    private boolean ignore;

    /**
     * Defaults to not forced with an empty change log.
     */
    public UpdatableInfo(boolean needed, boolean ignore) {
        this(needed, false, "", ignore);
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public boolean isNeeded() {
        return needed;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public void setNeeded(boolean needed) {
        this.needed = needed;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    /**
     * Prints only needed and forceUpdate; the log and ignore flag are left out.
     */
    @Override
    public String toString() {
        return "UpdatableInfo{" +
                "needed=" + needed +
                ", forceUpdate=" + forceUpdate +
                '}';
    }

    public UpdatableInfo(boolean needed, boolean forceUpdate, String updateLog, boolean ignore) {
        this.needed = needed;
        this.forceUpdate = forceUpdate;
        this.updateLog = updateLog;
        this.ignore = ignore;
    }
}
