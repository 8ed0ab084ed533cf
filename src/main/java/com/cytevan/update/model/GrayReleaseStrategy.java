/*
 * One gray-release targeting rule. GrayUpdateModule picks the first rule whose channel equals the
 * app's channel and whose device pattern matches the device token. The chosen rule's apk_path
 * becomes the download URL, and force_update becomes the forced-update flag. Each string getter
 * passes its field through XTextUtil.isEmpty with an empty-string fallback. The class is
 * Serializable.
 */
package com.cytevan.update.model;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class GrayReleaseStrategy implements Serializable {
    private String channel;
    private String device_id_regex;
    private String user_id_regex;
    private String apk_path;
    private boolean force_update;

    public String getApk_path() {
        return XTextUtil.isEmpty(apk_path,"");
    }

    public String getChannel() {
        return XTextUtil.isEmpty(channel,"");
    }

    /**
     * Applied with String.matches, so the pattern must cover the entire device token, not just
     * part of it.
     */
    public String getDevice_id_regex() {
        return XTextUtil.isEmpty(device_id_regex,"");
    }

    public String getUser_id_regex() {
        return XTextUtil.isEmpty(user_id_regex,"");
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setApk_path(String apk_path) {
        this.apk_path = apk_path;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_id_regex(String device_id_regex) {
        this.device_id_regex = device_id_regex;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public void setUser_id_regex(String user_id_regex) {
        this.user_id_regex = user_id_regex;
    }
}
