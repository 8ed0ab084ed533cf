/*
 * Carries one order_tn string, matched only by that exact JSON key, and returns it through
 * XTextUtil.isEmpty with "" as the second argument.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class UnionPayInfoModelResult implements Serializable {

    /**
     * order_tn : 12354354
     */

    private String order_tn;

    public String getOrder_tn() {
        return XTextUtil.isEmpty(order_tn,"");
    }

    public void setOrder_tn(String order_tn) {
        this.order_tn = order_tn;
    }
}
