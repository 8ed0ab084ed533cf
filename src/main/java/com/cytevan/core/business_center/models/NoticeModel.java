/*
 * Holds a notice parsed from the server. Each getter passes its raw field through
 * XTextUtil.isEmpty with "" as the fallback argument. Both field-list methods return the same
 * three names.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

/**
 * A notice: its title, text and the route it opens.
 */
public class NoticeModel extends BaseModel implements Serializable {

    private String title;
    private String content;
    private String app_route;

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    @Override
    public String tofieldString() {
        // The names match the private fields.
        return "title,content,app_route";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
