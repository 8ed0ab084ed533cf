/*
 * Models a titled section of goods. getTitle falls back to "", and getGoods creates and keeps an
 * empty list on first access. tofieldSpecialString prefixes "title," to what getChildFields
 * returns for goods[] with its preview fields.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsGroupModel extends BaseModel {
    private String title;

    private List<GoodsModel> goods;


    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return "title,"+ getChildFields("goods[]","goods_id,preview.name,preview.mall_price,preview.cover,preview.lowest_price");
    }

    public List<GoodsModel> getGoods() {
        return goods == null? goods = new ArrayList<>(): goods;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }
}
