/*
 * Carries a text, a description, an image and an app route, each read back through
 * XTextUtil.isEmpty with an empty-string default, and declares which of these fields to request.
 */
package com.cytevan.core.business_center.models.community;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

/**
 * Serializable as well as a BaseModel, so instances can be passed where Java serialization is
 * required.
 */
public class ReferenceModel extends BaseModel implements Serializable {
    private String text;
    private String desc;
    private String image;
    private String app_route;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getImage() {
        return XTextUtil.isEmpty(image, "");
    }

    public String getText() {
        return XTextUtil.isEmpty(text, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String tofieldSpecialString() {
        // Returns fixed literals without getStringBuilder; the special variant leaves out desc,
        // while tofieldString includes it.
        return "text,image,app_route";
    }

    @Override
    public String tofieldString() {
        return "text,desc,image,app_route";
    }

}
