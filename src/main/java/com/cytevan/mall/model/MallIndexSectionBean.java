/*
 * One section of the mall home list. It extends MallAdGroupModel with a group name and id, an
 * ordinal index and optional goods, advertising and voucher payloads. Its string getters
 * substitute an empty string for missing values, and getLine_color only returns a value that is
 * exactly six hex digits, prefixed with '#'.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.List;

/**
 * 商城首页多条目
 */
public class MallIndexSectionBean extends MallAdGroupModel{
    public String groupName;
    public String groupId;
    public MallAdItemModel goodsAd;
    public AdvertisingModel advertisingModel;
    private int index;
    public GoodsModel goods;
    public List<VoucherGroupModel> vouchers;

    public MallIndexSectionBean() {
    }
    /**
     * Wraps a single goods ad as its own section: the inherited type, the group name and the group
     * id all become "goods_ad", and index starts at 0.
     */
    public MallIndexSectionBean(MallAdItemModel goodsAd) {
        this.goodsAd = goodsAd;
        this.type = "goods_ad";
        this.groupName = this.type;
        this.groupId = this.type;
        this.index = 0;

    }
    public String getGroupId() {
        return XTextUtil.isEmpty(groupId, "");
    }
    public String getGroupName() {
        return XTextUtil.isEmpty(groupName, "");
    }

    String line_color;
    public int getIndex() {
        return index;
    }
    public String getLine_color() {
        // Rejects empty input, the literal text "null" and anything that is not exactly six hex
        // digits. So "ff8800" yields "#ff8800", while "#ff8800" and "fff" both yield "".
        if(!XTextUtil.isEmpty(line_color) && !line_color.equals("null") && line_color.matches("^[0-9a-fA-F]{6}$")){
            return "#" + line_color;
        }
        return "";
    }
    public String getUiType() {
        return XTextUtil.isEmpty(getType(),"");
    }
    public void setAdvertisingModel(AdvertisingModel advertisingModel) {
        this.advertisingModel = advertisingModel;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setLine_color(String line_color) {
        this.line_color = line_color;
    }
}
