package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;

/**
 * A tag shown on a recommended goods (a coupon or a promotion): its type and title.
 */
public class GoodsMixedRecommendationInfo extends BaseModel implements Serializable {

    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String tofieldString() {
        return "type,title";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
