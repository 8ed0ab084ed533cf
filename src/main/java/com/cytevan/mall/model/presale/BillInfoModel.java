/*
 * Represents one name and description line of a bill. Both getters pass the stored text through
 * XTextUtil.isEmpty with an empty-string fallback, and the field list reports name and desc.
 */
package com.cytevan.mall.model.presale;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class BillInfoModel extends BaseModel {

    private String name;
    private String desc;

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append("name,desc")
                .toString();
    }
}
