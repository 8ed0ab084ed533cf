/*
 * Holds an icon image, a route, an id and a report parameter. Each getter passes its field through
 * XTextUtil.isEmpty with an empty-string fallback instead of returning it raw.
 */
package com.cytevan.core.business_center.models.slot;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class RouterIconModel extends BaseModel{
    private String image1;
    private String route;
    /**
     * id and report_param are package-private, so code in the slot package can read them directly
     * and bypass the getter fallback.
     */
    String id;
    String report_param;
    public String getImage1() {
        return XTextUtil.isEmpty(image1,"");
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public String getReport_param() {
        return XTextUtil.isEmpty(report_param,"");
    }


    public String getRoute() {
        return XTextUtil.isEmpty(route,"");
    }


    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReport_param(String report_param) {
        this.report_param = report_param;
    }

    public void setRoute(String route) {
        this.route = route;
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
