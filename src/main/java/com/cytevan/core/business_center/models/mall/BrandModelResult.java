/*
 * Serializable brand entry for a list grouped under headings: name, icon, route and id, plus
 * group_name and a numeric group. The string getters pass each field to XTextUtil.isEmpty with an
 * empty default. getGroup returns the raw int, which is 0 when it was never set.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class BrandModelResult implements Serializable {

    /**
     * name : 强面
     * brand_id : b6405
     * group_name : B
     * group : 1
     */

    private String name;
    private String icon;
    private String app_route;
    private String brand_id;
    private String group_name;
    /**
     * Because this is an int, an unset value reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int group;

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getBrand_id() {
        return XTextUtil.isEmpty(brand_id, "");
    }

    public String getGroup_name() {
        return XTextUtil.isEmpty(group_name, "");
    }

    public int getGroup() {
        return group;
    }
}
