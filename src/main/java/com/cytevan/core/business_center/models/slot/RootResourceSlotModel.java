/*
 * Top-level resource slot with an id, title, report parameter, type, child slots and an extra
 * payload; only children has an accessor.
 */
package com.cytevan.core.business_center.models.slot;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.List;

public class RootResourceSlotModel extends BaseModel {
    private int id;
    private String title;
    private String report_param;
    private String type;
    private List<ResourceSlotModel> children;
    private ResourceExtraModel extra;

    /**
     * Returns the raw list, so it is null when no children were set, unlike the lazily filled
     * lists in the other models.
     */
    public List<ResourceSlotModel> getChildren() {
        return children;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
