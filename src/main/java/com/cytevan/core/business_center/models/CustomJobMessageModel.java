/*
 * Wraps a custom message type string with JobMatchInfoModel parameters; params is public, so it
 * can be set without the setter.
 */
package com.cytevan.core.business_center.models;

public class CustomJobMessageModel {
    private String custom_message_type;

    public JobMatchInfoModel params;

    public JobMatchInfoModel getParams() {
        return params;
    }

    public void setParams(JobMatchInfoModel params) {
        this.params = params;
    }

    public String getCustom_message_type() {
        return custom_message_type;
    }

    public void setCustom_message_type(String custom_message_type) {
        this.custom_message_type = custom_message_type;
    }
}
