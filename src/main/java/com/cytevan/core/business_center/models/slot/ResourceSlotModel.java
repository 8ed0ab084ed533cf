package com.cytevan.core.business_center.models.slot;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One resource slot (a feed block, a banner, an entrance ...) and its child slots. style selects
 * how it shows (ResourceSlotType), type is the kind of resource it holds, extra carries its
 * content.
 */
public class ResourceSlotModel extends BaseModel {

    private int id;
    private String title;
    private String style;
    @SerializedName(value = "type", alternate = "resourceSlotType")
    private String resourceSlotType;
    @SerializedName(value = "report_param", alternate = "reportParam")
    private String report_param;
    @SerializedName(value = "start_time", alternate = "startTime")
    private long start_time;
    @SerializedName(value = "end_time", alternate = "endTime")
    private long end_time;
    private List<ResourceSlotModel> children;
    /** The ids of all the slot's children, including those the response does not carry yet. */
    @SerializedName(value = "children_ids", alternate = "childrenIds")
    private List<String> childrenIds;
    private ResourceExtraModel extra;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Never null. */
    public String getStyle() {
        return XTextUtil.isEmpty(style, "");
    }

    public String getResourceSlotType() {
        return resourceSlotType;
    }

    /** The same type, under the name the sub-category page reads. */
    public String getType() {
        return resourceSlotType;
    }

    public String getReport_param() {
        return report_param;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    /** Never null: a slot without children ids gives an empty list. */
    public List<String> getChildrenIds() {
        if (childrenIds == null) {
            childrenIds = new ArrayList<>();
        }
        return childrenIds;
    }

    public void setChildrenIds(List<String> childrenIds) {
        this.childrenIds = childrenIds;
    }

    /** Never null: a slot without children gives an empty list. */
    public List<ResourceSlotModel> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    /** Never null: a slot without extra gives an empty one. */
    public ResourceExtraModel getExtra() {
        if (extra == null) {
            extra = new ResourceExtraModel();
        }
        return extra;
    }

    @Override
    public String tofieldString() {
        return "id,type,style,title,extra,report_param,start_time,end_time,children";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
