package com.cytevan.update.model;

import java.io.Serializable;
import java.util.List;

/**
 * The gray-release rule the static api answers: whether it is on, its time window (seconds), the
 * version it offers, the update log, and the strategies (channel and device) that pick the apk.
 */
public class GrayUpdateModel implements Serializable {
    private boolean enable;
    private int rule_id;
    private long start_time;
    private long end_time;
    private int version_code;
    private String descriptions;
    private List<GrayReleaseStrategy> strategies;

    public boolean isEnable() {
        return enable;
    }

    public int getRule_id() {
        return rule_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public List<GrayReleaseStrategy> getStrategies() {
        return strategies;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRule_id(int rule_id) {
        this.rule_id = rule_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setStrategies(List<GrayReleaseStrategy> strategies) {
        this.strategies = strategies;
    }
}
