/*
 * Represents one purchasable item of a goods entry: spec, prices, stock, tags, image and its
 * parent GoodsModel, filled by Gson from camelCase or snake_case keys. Getters for object fields
 * create and keep empty defaults, and string getters return "" for null, so display code can chain
 * calls without null checks. Prices and stock are primitives that read 0 when absent, except
 * vip_price. The two field-list methods request overlapping but different field sets.
 */
package com.cytevan.core.business_center.models.mall;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemModel extends BaseModel{
    @SerializedName(value = "itemId", alternate = "item_id")
    private String item_id;

    @SerializedName(value = "goodsId", alternate = "goods_id")
    private String goods_id;

    @SerializedName(value = "specKey", alternate = "spec_key")
    private String spec_key;

    @SerializedName(value = "specName", alternate = "spec_name")
    private String spec_name;

    private String name;

    private long stock;

    /**
     * Both prices are doubles that default to 0.0 when their key is missing, so a 0 can mean
     * either a zero price or an absent one.
     */
    @SerializedName(value = "salePrice", alternate = "sale_price")
    private double sale_price;

    @SerializedName(value = "originalPrice", alternate = "original_price")
    private double original_price;

    /**
     * Kept as Number so a missing VIP price stays null and can be told apart from 0; getVip_price
     * returns it as is, so callers need a null check before unboxing.
     */
    @SerializedName(value = "vipPrice", alternate = "vip_price")
    private Number vip_price;

    @SerializedName(value = "groupAndSpecName", alternate = "group_and_spec_name")
    private String group_and_spec_name;

    /**
     * Both mode values are plain ints from JSON and read 0 when the key is absent.
     */
    @SerializedName(value = "specSelectMode", alternate = "spec_select_mode")
    private int spec_select_mode;

    @SerializedName(value = "saleMode", alternate = "sale_mode")
    private int sale_mode;

    private int status;

    private int group;

    private String groupTitle;

    @SerializedName(value = "imageTags", alternate = "image_tags")
    private List<ImageTagModel> image_tags;  //标签

    private ImageCollectionModel image;

    /**
     * The parent goods entry. getGoods substitutes and stores a new empty GoodsModel, so
     * setGoods(null) followed by getGoods yields a fresh default.
     */
    private GoodsModel goods;

    private String desc;

    @SerializedName(value = "isFreebies", alternate = "is_freebies")
    private boolean is_freebies;

    /**
     * Selection state with no SerializedName, so Gson matches it only by the key "isCheck".
     */
    private boolean isCheck;

    @SerializedName(value = "appRoute", alternate = "app_route")
    private String app_route;

    @SerializedName(value = "marketingLabel", alternate = "marketing_label")
    private String marketingLabel;

    /**
     * Unlike tofieldSpecialString, this list also requests sale_mode and is_freebies. Both lists
     * share the id, spec, name, stock, price fields and the image.m(320|webp) entry, in different
     * orders.
     */
    @Override
    public String tofieldString() {
        return "item_id,goods_id,spec_key,spec_name,name,stock,sale_price,original_price,sale_mode,group_and_spec_name,is_freebies,image.m(320|webp)";
    }

    @Override
    public String tofieldSpecialString() {
        return "item_id,goods_id,spec_key,spec_name,group_and_spec_name,name,stock,image.m(320|webp),sale_price,original_price";
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    @NonNull
    public GoodsModel getGoods() {
        return goods == null ? goods = new GoodsModel() : goods;
    }

    public String getGoods_id() {
        return XTextUtil.isEmpty(goods_id, "");
    }

    public int getGroup() {
        return group;
    }

    public String getGroupTitle() {
        return XTextUtil.isEmpty(groupTitle, "");
    }

    public String getGroup_and_spec_name() {
        return XTextUtil.isEmpty(group_and_spec_name, "");
    }

    /**
     * Stores an empty ImageCollectionModel when none is set, so each call returns the same
     * instance.
     */
    public ImageCollectionModel getImage() {
        return image == null ? image = new ImageCollectionModel() : image;
    }

    /**
     * Creates an empty list if needed and keeps it in the field, so tags added to the returned
     * list persist on this item.
     */
    public List<ImageTagModel> getImage_tags() {
        return image_tags == null ? image_tags = new ArrayList<>() : image_tags;
    }

    public String getItem_id() {
        return XTextUtil.isEmpty(item_id, "");
    }

    /**
     * Never null because of the "" fallback; for example, a missing marketing_label key yields "".
     */
    @NonNull
    public String getMarketingLabel() {
        return XTextUtil.isEmpty(marketingLabel, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public double getOriginal_price() {
        return original_price;
    }

    public int getSale_mode() {
        return sale_mode;
    }

    public double getSale_price() {
        return sale_price;
    }

    public String getSpec_key() {
        return XTextUtil.isEmpty(spec_key, "");
    }

    public String getSpec_name() {
        return XTextUtil.isEmpty(spec_name, "");
    }

    public int getSpec_select_mode() {
        return spec_select_mode;
    }

    public int getStatus() {
        return status;
    }

    public long getStock() {
        return stock;
    }

    public Number getVip_price() {
        return vip_price;
    }

    public boolean isIs_freebies() {
        return is_freebies;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setGroup_and_spec_name(String group_and_spec_name) {
        this.group_and_spec_name = group_and_spec_name;
    }

    public void setImage(ImageCollectionModel image) {
        this.image = image;
    }

    public void setImage_tags(List<ImageTagModel> image_tags) {
        this.image_tags = image_tags;
    }

    public void setIs_freebies(boolean is_freebies) {
        this.is_freebies = is_freebies;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setMarketingLabel(String marketingLabel) {
        this.marketingLabel = marketingLabel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public void setSale_mode(int sale_mode) {
        this.sale_mode = sale_mode;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public void setSpec_key(String spec_key) {
        this.spec_key = spec_key;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }
}
