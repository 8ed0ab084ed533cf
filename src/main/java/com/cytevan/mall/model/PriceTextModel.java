/*
 * One labelled price row with an optional icon, read by OrderPreviewModel as its price_detail
 * list. The getters pass a "" default to XTextUtil.isEmpty.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class PriceTextModel extends BaseModel {
    /**
     * 文案内容
     */
    private String text;
    /**
     * 文案价格
     */
    private String price;
    /**
     * icon 图 ，非 null 显示 icon 图
     */
    private String icon;
    
    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }
    
    public String getPrice() {
        return XTextUtil.isEmpty(price, "");
    }
    
    public String getText() {
        return XTextUtil.isEmpty(text, "");
    }
    
    /**
     * Returns null, like tofieldString; OrderPreviewModel names price_detail[].text, .price and
     * .icon itself.
     */
    @Override
    public String tofieldSpecialString() {
        return null;
    }
    
    @Override
    public String tofieldString() {
        return null;
    }
}
