/*
 * Describes a tag by name, route and mark image, plus a drawable resource id. The id is set only
 * through the constructor or the setter and appears in neither field list.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class TagModel extends BaseModel {
    private int drawable_res_id;
    private String app_route;
    private String name;//标签名字
    private String mark_image;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public void setDrawable_res_id(int drawable_res_id) {
        this.drawable_res_id = drawable_res_id;
    }

    public int getDrawable_res_id() {
        return drawable_res_id;
    }

    public String getMark_image() {
        return XTextUtil.isEmpty(mark_image, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a tag locally from a name and a resource id, leaving mark_image and app_route null.
     */
    public TagModel(String name, int drawable_res_id) {
        this.name = name;
        this.drawable_res_id = drawable_res_id;
    }

    /**
     * Keeps a no-argument constructor, which Java stops generating once another constructor is
     * declared.
     */
    public TagModel() {
    }

    @Override
    public String tofieldString() {
        return "name,mark_image,app_route";
    }

    @Override
    public String tofieldSpecialString() {
        return "name";
    }
}
