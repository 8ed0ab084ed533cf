/*
 * Holds one activity entry (name, route, start time, description, label, price, group and image)
 * and exposes it through getters and two comma-separated field lists. Each string getter passes
 * its raw field to XTextUtil.isEmpty with an empty-string fallback, and getImage creates the image
 * holder the first time it is asked for. tofieldString and tofieldSpecialString both start from
 * BaseModel's getStringBuilder and end with the nested image spec built by getChildFields.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * description：活动入口
 */

public class ActivityNavigatorModel extends BaseModel {
    private String name;
    private String app_route;
    private double begin_time;
    private String desc;
    /**
     * label and price are public, so code can assign them without the setters; reads through
     * getLabel and getPrice still apply the empty-string fallback.
     */
    public String label;
    public String price;
    private int groupId;
    private String groupName;
    @Deprecated
    private String icon;
    private ImageCollectionModel image;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public double getBegin_time() {
        return begin_time;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return XTextUtil.isEmpty(groupName, "");
    }

    @Deprecated
    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public ImageCollectionModel getImage() {
        // A missing image is replaced by a new empty ImageCollectionModel that is stored on the
        // field, so later calls return that same instance and any changes made to it stay on this
        // model.
        if (image == null) {
            image = new ImageCollectionModel();
        }
        return image;
    }

    public String getLabel() {
        return XTextUtil.isEmpty(label, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getPrice() {
        return XTextUtil.isEmpty(price, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setBegin_time(double begin_time) {
        this.begin_time = begin_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Deprecated
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(ImageCollectionModel image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder sb = getStringBuilder();
        // The special list keeps only name, app_route and begin_time, while icon, desc, label and
        // price appear only in tofieldString; groupId and groupName appear in neither. The
        // trailing comma separates these names from the image spec.
        sb.append("name,app_route,begin_time").append(",");
        sb.append(getChildFields("image", "m(320),l(320)"));
        return sb.toString();
    }

    @Override
    public String tofieldString() {
        StringBuilder sb = getStringBuilder();
        sb.append("name,icon,app_route,desc,label,price,begin_time").append(",");
        sb.append(getChildFields("image", "m(320),l(320)"));
        return sb.toString();
    }
}
