/*
 * Same shape as the brand group, but holding GoodsModel items: a list of goods plus id, title and
 * type, with the string constants OFTEN_BUG_GOODS and NEW_GOODS. getGoods lazily creates and keeps
 * an empty list, and the text getters fall back to "".
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class MallPopularGoodsGroupModel extends BaseModel {
    public static final String OFTEN_BUG_GOODS="often_buy_goods";
    public static final String NEW_GOODS="newest_goods";
    List<GoodsModel> goods;
    String id;
    String title;
    String type;


    public MallPopularGoodsGroupModel() {
    }

    @Override
    public String tofieldString() {
        // The nested goods fields come first, under goods[]. The separately appended comma keeps
        // the last goods field from running into "id".
        return getStringBuilder()
                .append(getChildFields("goods[]", tofieldToString(GoodsModel.class))).append(",")
                .append("id,title,type")
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public List<GoodsModel> getGoods() {
        if (goods == null) {
            goods = new ArrayList<>();
        }
        return goods;
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public void setGoods(List<GoodsModel> goods) {
        this.goods = goods;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
