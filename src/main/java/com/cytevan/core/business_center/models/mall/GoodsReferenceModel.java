/*
 * Holds one goods entry parsed by Gson. It carries a title, description, cover, id, price data,
 * route, status flags and two nested lists, and builds the field-selection string that names these
 * keys. Object and list getters create an empty value on a null read and store it, so later reads
 * return that same instance and the field stays non-null afterwards. String getters pass the raw
 * value to XTextUtil.isEmpty with an empty-string fallback, except getVip_price. Both field-string
 * methods emit the same text: a fixed key list plus the child lists' own field strings.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsReferenceModel extends BaseModel {

    String title;//商品的标题
    String desc;//商品的简介
    ImageCollectionModel cover;//商品的封面图片
    /**
     * Gson reads this from either goodsId or goods_id and writes it under goodsId, while the field
     * strings below ask for goods_id.
     */
    @SerializedName(value = "goodsId", alternate = {"goods_id"}) String goodsId;
    int serial_number;
    double price;
    /**
     * Kept as a String while price is a double. Its getter returns it raw, so it can be null.
     */
    String  vip_price;
    String app_route;
    boolean is_explaining;
    boolean is_sold_out;
    List<GoodsItemGroupModel> goods_item_groups;
    @SerializedName(value = "mixedRecommendationInfos", alternate = {"mixed_recommendation_infos"}) List<GoodsMixedRecommendationInfo> mixedRecommendationInfoList;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public ImageCollectionModel getCover() {
        // The assignment inside the conditional makes the first call on a null cover store a new
        // ImageCollectionModel, so edits to the returned object persist on this model.
        return cover==null?cover= new ImageCollectionModel():cover;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getGoodsId() {
        return XTextUtil.isEmpty(goodsId,"");
    }

    public List<GoodsItemGroupModel> getGoods_item_groups() {
        return goods_item_groups==null?goods_item_groups=new ArrayList<>():goods_item_groups;
    }

    public List<GoodsMixedRecommendationInfo> getMixedRecommendationInfoList() {
        return mixedRecommendationInfoList == null ? mixedRecommendationInfoList = new ArrayList<>() : mixedRecommendationInfoList;
    }

    public double getPrice() {
        return price;
    }

    public int getSerial_number() {
        return serial_number;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public String getVip_price() {
        return vip_price;
    }

    public boolean isIs_explaining() {
        return is_explaining;
    }

    public boolean isIs_sold_out() {
        return is_sold_out;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoods_item_groups(List<GoodsItemGroupModel> goods_item_groups) {
        this.goods_item_groups = goods_item_groups;
    }

    public void setIs_explaining(boolean is_explaining) {
        this.is_explaining = is_explaining;
    }

    public void setIs_sold_out(boolean is_sold_out) {
        this.is_sold_out = is_sold_out;
    }

    public void setMixedRecommendationInfoList(List<GoodsMixedRecommendationInfo> mixedRecommendationInfoList) {
        this.mixedRecommendationInfoList = mixedRecommendationInfoList;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSerial_number(int serial_number) {
        this.serial_number = serial_number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder stringBuilder = getStringBuilder();
        // setLength(0) drops anything the builder from getStringBuilder already holds, so the
        // result starts with the fixed key list.
        stringBuilder.setLength(0); //clear
        // Each child list is described by passing its class to tofieldToString and handing that
        // text to getChildFields with the list key, such as goods_item_groups[], joined by commas.
        return stringBuilder
                .append("goods_id,title,price,serial_number,is_explaining,vip_price,is_sold_out,desc,cover.m(360|webp),app_route")
                .append(",").append(getChildFields("goods_item_groups[]", tofieldToString(GoodsItemGroupModel.class)))
                .append(",").append(getChildFields("mixed_recommendation_infos[]", tofieldToString(GoodsMixedRecommendationInfo.class)))
                .toString();
    }

    @Override
    public String tofieldString() {
        // Builds the same output as tofieldSpecialString, so a change to either key list must be
        // made in both to keep them matching.
        StringBuilder stringBuilder = getStringBuilder();
        stringBuilder.setLength(0); //clear
        return stringBuilder
                .append("goods_id,title,price,serial_number,is_explaining,vip_price,is_sold_out,desc,cover.m(360|webp),app_route")
                .append(",").append(getChildFields("goods_item_groups[]", tofieldToString(GoodsItemGroupModel.class)))
                .append(",").append(getChildFields("mixed_recommendation_infos[]", tofieldToString(GoodsMixedRecommendationInfo.class)))
                .toString();
    }
}
