/*
 * One spec option that can be chosen: its key, its display name and the name of its group, read
 * from JSON and Serializable.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class SpecModelResult implements Serializable {

    /**
     * key : 3
     * name : 浅蓝
     */

    private String key;
    private String name;
    @SerializedName(value = "specGroupName", alternate = {"spec_group_name"})
    private String spec_group_name;

    public String getKey() {
        return XTextUtil.isEmpty(key,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getSpec_group_name() {
        // Checks for null before trimming because trim on null would throw, and trims before the
        // empty check. "  颜色 " comes back as "颜色", and a value made only of spaces reaches isEmpty
        // as an empty string.
        return XTextUtil.isEmpty(spec_group_name == null ? null : spec_group_name.trim(),"");
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpec_group_name(String spec_group_name) {
        this.spec_group_name = spec_group_name;
    }
}
