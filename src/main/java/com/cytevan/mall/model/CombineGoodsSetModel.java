/*
 * Wraps one row of a goods-set listing: a set header, a goods item inside a set, or a cart button,
 * told apart by Type. Item rows carry both the set and the item, while header and button rows
 * carry only the set and leave the item null.
 */
package com.cytevan.mall.model;

import java.io.Serializable;

public class CombineGoodsSetModel implements Serializable {
    public enum Type {
        Head,
        GoodsItem,
        CartBtn
    }

    private GoodsSetInfoModel goodsSetInfoModel;
    private PromotionGoodsItemModel promotionGoodsItemModelBean;
    private Type type;

    /**
     * Item rows always start as Type.GoodsItem, though setType can still change the type later.
     */
    public CombineGoodsSetModel(PromotionGoodsItemModel promotionGoodsItemModelBean, GoodsSetInfoModel goodsSetInfoModel) {
        this.promotionGoodsItemModelBean = promotionGoodsItemModelBean;
        this.type = Type.GoodsItem;
        this.goodsSetInfoModel = goodsSetInfoModel;
    }

    public CombineGoodsSetModel(GoodsSetInfoModel goodsSetInfoModel, Type type) {
        this.goodsSetInfoModel = goodsSetInfoModel;
        this.type = type;
    }

    public GoodsSetInfoModel getGoodsSetInfoModel() {
        return goodsSetInfoModel;
    }

    public PromotionGoodsItemModel getPromotionGoodsItemModelBean() {
        return promotionGoodsItemModelBean;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
