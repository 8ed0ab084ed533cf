/*
 * Describes a coin package: id, count, price, description and description icon. String fields are
 * read through XTextUtil.isEmpty with an empty-string fallback, while count and price stay 0 when
 * unset. Both field-list methods name all five fields in the same order.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * description：diamond coin
 */
public class DiamondCoinPackageModel extends BaseModel {
    /**
     * These fields are package-private, so classes in the same package can assign them directly
     * without the setters.
     */
    String package_id;
    int count;
    float price;
    String desc;
    String desc_icon;

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getDesc_icon() {
        return XTextUtil.isEmpty(desc_icon, "");
    }

    public String getPackage_id() {
        return XTextUtil.isEmpty(package_id, "");
    }

    public float getPrice() {
        return price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_icon(String desc_icon) {
        this.desc_icon = desc_icon;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder sb = getStringBuilder();
        sb.append("package_id,count,price,desc,desc_icon");
        return sb.toString();
    }

    @Override
    public String tofieldString() {
        StringBuilder sb = getStringBuilder();
        sb.append("package_id,count,price,desc,desc_icon");
        return sb.toString();
    }


}
