/*
 * Holds a tab's type and two strings named normal and selected, all read through getters with
 * empty-string defaults. Only the full field list is defined; the special one returns null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class TabModel extends BaseModel {
    String normal;
    String selected;
    String type;

    public String getNormal() {
        return XTextUtil.isEmpty(normal, "");
    }

    public String getSelected() {
        return XTextUtil.isEmpty(selected, "");
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String tofieldString() {
        // Requests the three plain fields; no child objects are involved.
        return getStringBuilder()
                .append("type,selected,normal").toString();
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
