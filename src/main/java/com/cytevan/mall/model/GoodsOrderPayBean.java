package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

public class GoodsOrderPayBean extends BaseModel {
    @Override
    public String tofieldString() {
        return tofieldToString(GoodsOrderPayBean.class);
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
