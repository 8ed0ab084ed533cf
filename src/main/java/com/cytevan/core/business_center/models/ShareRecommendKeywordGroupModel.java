/*
 * Holds a keyword group's id, name and navigator. It declares no field list, since both tofield
 * methods return null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ShareRecommendKeywordGroupModel extends BaseModel {

    private String groupId;
    private String groupName;
    public NavigatorModel navigatorModel;


    /**
     * Returns the raw id, which may be null, unlike getGroupName, which applies the empty-string
     * default.
     */
    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return XTextUtil.isEmpty(groupName,"");
    }

    /**
     * Creates and stores an empty NavigatorModel on first read when none was set.
     */
    public NavigatorModel getNavigatorModel() {
        if (navigatorModel==null)
            navigatorModel  = new NavigatorModel();
        return navigatorModel;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNavigatorModel(NavigatorModel navigatorModel) {
        this.navigatorModel = navigatorModel;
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
