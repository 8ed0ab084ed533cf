/*
 * Pairs a package id with a display name. Both getters pass the stored value through
 * XTextUtil.isEmpty with an empty-string fallback instead of returning it raw.
 */
package com.cytevan.mall.model;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class SimpleOrderPackageBean implements Serializable {

    private String packageId;
    private String name;

    public SimpleOrderPackageBean(String packageId, String name) {
        this.packageId = packageId;
        this.name = name;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getPackageId() {
        return XTextUtil.isEmpty(packageId, "");
    }
}
