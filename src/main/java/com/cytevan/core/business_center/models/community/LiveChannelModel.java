/*
 * Carries the stream addresses for a live channel: push and play URLs, the play URL type and two
 * qcloud identifiers. The fields are public and nullable. Each getter instead passes its field
 * through XTextUtil.isEmpty with "" as the fallback.
 */
package com.cytevan.core.business_center.models.community;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class LiveChannelModel extends BaseModel {
    @Nullable
    public String push_url, play_url, play_url_type;
    @Nullable
    public String qcloud_app_id;
    @Nullable
    public String qcloud_channel_id;

    public String getPlay_url() {
        return XTextUtil.isEmpty(play_url, "");
    }

    public String getPlay_url_type() {
        return XTextUtil.isEmpty(play_url_type, "");
    }

    public String getPush_url() {
        return XTextUtil.isEmpty(push_url, "");
    }

    public String getQcloud_app_id() {
        return XTextUtil.isEmpty(qcloud_app_id, "");
    }

    public String getQcloud_channel_id() {
        return XTextUtil.isEmpty(qcloud_channel_id, "");
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPlay_url_type(String play_url_type) {
        this.play_url_type = play_url_type;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public void setQcloud_app_id(String qcloud_app_id) {
        this.qcloud_app_id = qcloud_app_id;
    }

    public void setQcloud_channel_id(String qcloud_channel_id) {
        this.qcloud_channel_id = qcloud_channel_id;
    }

    /**
     * Both field-list methods return this same fixed literal, so only push_url and play_url are
     * named. play_url_type and the two qcloud ids appear in neither string.
     */
    @Override
    public String tofieldSpecialString() {
        return "push_url,play_url,";
    }

    @Override
    public String tofieldString() {
        return "push_url,play_url,";
    }
}
