/*
 * Holds the new-user gift shown to a user: a title, description, worth, tip and app route. The
 * string getters fall back to an empty string through XTextUtil.isEmpty. Both field-spec methods
 * request the same five fields.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 新用户大礼包
 */

public class NewUserGiftModel extends BaseModel {

    private String title;
    private String desc;
    /**
     * A primitive int, so it reads 0 when the value is missing.
     */
    private int worth;
    private String tip;
    private String app_route;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getTip() {
        return XTextUtil.isEmpty(tip, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public int getWorth() {
        return worth;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    @Override
    public String tofieldSpecialString() {
        // Identical to tofieldString, so both variants request the same five fields.
        return getStringBuilder().append("title,desc,worth,tip,app_route").toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append("title,desc,worth,tip,app_route").toString();
    }


}
