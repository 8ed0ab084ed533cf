/*
 * Serializable holder used when commenting on an order: the order id, the list of its simplified
 * packages and the package currently selected. It has plain getters and setters with no defaults,
 * so unset values read as null.
 */
package com.cytevan.mall.model;

import java.io.Serializable;
import java.util.List;

public class OrderCommentBean implements Serializable {
    String orderId;
    List<SimpleOrderPackageBean> packageBeanList;
    /**
     * Set independently of packageBeanList; nothing here ties it to an element of that list.
     */
    SimpleOrderPackageBean currentPackageBean;

    public OrderCommentBean() {
    }

    public SimpleOrderPackageBean getCurrentPackageBean() {
        return currentPackageBean;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<SimpleOrderPackageBean> getPackageBeanList() {
        return packageBeanList;
    }

    public void setCurrentPackageBean(SimpleOrderPackageBean currentPackageBean) {
        this.currentPackageBean = currentPackageBean;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageBeanList(List<SimpleOrderPackageBean> packageBeanList) {
        this.packageBeanList = packageBeanList;
    }
}
