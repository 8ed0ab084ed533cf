package com.cytevan.update.model;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The gray-release rule the server returns for the static gray-release request: whether it is on,
 * its time window (seconds since the epoch), the build it targets (version_code), the text shown to
 * the user, and the strategies (channel, device-id pattern, apk) a device may match.
 * GrayUpdateModule turns it into a {@link GrayUpdatableInfo}.
 */
public class GrayUpdateModel implements Serializable {
    private int rule_id;
    private boolean enable;
    private long start_time;
    private long end_time;
    private float version_code;
    private String descriptions;
    private List<GrayReleaseStrategy> strategies;

    public int getRule_id() {
        return rule_id;
    }

    public void setRule_id(int rule_id) {
        this.rule_id = rule_id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public float getVersion_code() {
        return version_code;
    }

    public void setVersion_code(float version_code) {
        this.version_code = version_code;
    }

    public String getDescriptions() {
        return XTextUtil.isEmpty(descriptions, "");
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    /** Never null: a rule without strategies matches no device. */
    public List<GrayReleaseStrategy> getStrategies() {
        return strategies == null ? new ArrayList<GrayReleaseStrategy>() : strategies;
    }

    public void setStrategies(List<GrayReleaseStrategy> strategies) {
        this.strategies = strategies;
    }
}
