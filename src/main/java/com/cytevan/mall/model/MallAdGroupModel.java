/*
 * A data holder for one ad group. Its text getters fall back to "", and its background and items
 * are created on demand. color and the times have setters, so code can overwrite values after
 * parsing.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad group (resource slot section) of the mall: its style type, title, route, art and items.
 * ResourceTransFormerHelper/Util build it from resource slots; the flash-sale and order pages read
 * it from the advertising API, where extra_rule lists the routes a group is shown on.
 */
public class MallAdGroupModel extends BaseModel {
    public String type;
    public String title;
    public String desc;
    public String app_route;
    public String report_param;
    public String color;
    /**
     * A float ratio that stays at 0 when the field is absent.
     */
    public float ratio;
    public ImageModel background;
    public List<MallAdItemModel> items;
    /**
     * A raw route list, exposed without a getter and possibly null.
     */
    public ArrayList<String> extra_rule;
    long start_time;
    long end_time;

    public MallAdGroupModel() {
    }

    @Override
    public String tofieldString() {
        // The field string is the items[] child fields, then a comma and the background child
        // fields, then a comma and the plain field names. There is no leading or trailing comma.
        return getStringBuilder()
                .append(getChildFields("items[]", tofieldToString(MallAdItemModel.class)))
                .append(",").append(getChildFields("background", tofieldToString(ImageModel.class)))
                .append(",").append("type,title,desc,app_route,report_param,color,ratio,extra_rule,start_time,end_time")
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getReport_param() {
        return XTextUtil.isEmpty(report_param, "");
    }

    /**
     * Unlike the text getters, this returns null when no color was set.
     */
    public String getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }

    public ImageModel getBackground() {
        // An empty ImageModel is stored when none was parsed, so callers never see null and later
        // reads return the same object.
        if (background == null) background = new ImageModel();
        return background;
    }

    public List<MallAdItemModel> getItems() {
        // Stored after creation, so items added through this list stay in the group.
        if (items == null) items = new ArrayList<>();
        return items;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    /**
     * Lets code overwrite the parsed color.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
