/*
 * A model with no fields of its own. Its field list comes from the base class's tofieldToString
 * applied to this class.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

public class BackgroundModel extends BaseModel {
    @Override
    public String tofieldString() {
        return tofieldToString(BackgroundModel.class);
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
