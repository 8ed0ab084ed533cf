package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * Coins on an order preview: whether they may be used, whether they are used, the amount they
 * take off and the line that describes it.
 */
public class CoinInfoModel extends BaseModel {
    boolean use_coin_enabled;
    boolean use_coin;
    double discount_amount;
    String description;

    public CoinInfoModel() {
    }

    @Override
    public String tofieldString() {
        return "use_coin_enabled,use_coin,discount_amount,description";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public boolean isUse_coin_enabled() {
        return use_coin_enabled;
    }

    public boolean isUse_coin() {
        return use_coin;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public String getDescription() {
        return XTextUtil.isEmpty(description, "");
    }
}
