/*
 * Serializable holder for one order_info string, whose getter passes the field to
 * XTextUtil.isEmpty with an empty default.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class AliPayInfoModelResult implements Serializable {

    private String order_info;

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }

    public String getOrder_info() {
        return XTextUtil.isEmpty(this.order_info, "");
    }
}
