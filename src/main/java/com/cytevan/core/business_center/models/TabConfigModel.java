package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons of the home tabs, one TabModel (normal and selected icon) a tab.
 */
public class TabConfigModel extends BaseModel {

    private List<TabModel> tabs;

    /** Never null. */
    public List<TabModel> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    @Override
    public String tofieldString() {
        return getChildFields("tabs[]", tofieldToString(TabModel.class));
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
