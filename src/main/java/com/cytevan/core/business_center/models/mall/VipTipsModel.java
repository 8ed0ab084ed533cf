/*
 * Holds a membership tip's title, icon, route and svip flag as read from JSON. Only the flag has a
 * setter, so no method here sets the text fields, and the class is not Parcelable.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 会员提示信息
 */

public class VipTipsModel extends BaseModel {

    /**
     * title : 会员领取免费样品
     * route : meila://web?url=route
     */

    private String title;
    private String icon;
    @SerializedName(value = "isSvip",alternate = {"is_svip"}) private boolean is_svip;
    private String route;

    public String getIcon() {
        return XTextUtil.isEmpty(icon,"");
    }

    public String getRoute() {
        return XTextUtil.isEmpty(route,"");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public boolean isIs_svip() {
        return is_svip;
    }

    public void setIs_svip(boolean is_svip) {
        this.is_svip = is_svip;
    }

    /**
     * Both field-list methods return null for this model.
     */
    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
