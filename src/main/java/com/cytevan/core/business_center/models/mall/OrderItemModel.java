/*
 * Holds one goods entry with its prices, counts, promotion data and image, filled from JSON by
 * Gson and passed between Android components as a Parcelable. Many fields have no setter here and
 * get their values only from deserialization or the Parcel constructor. Most string getters route
 * the field through XTextUtil.isEmpty with a "" fallback, and getImage creates an empty image
 * model on first use. tofieldString and tofieldSpecialString return fixed field-name lists for
 * BaseModel. writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/*************
 商品信息model
 **************/
public class OrderItemModel extends BaseModel implements Parcelable {
    private int count;

    private double price;

    private boolean check;

    /**
     * Gson writes this field under depositPrice and, when reading, accepts either depositPrice or
     * deposit_price. Every annotated field below follows the same pattern, with the camelCase name
     * as the value and the snake_case name as the alternate.
     */
    @SerializedName(value = "depositPrice", alternate = "deposit_price")
    private double deposit_price;

    @SerializedName(value = "finalPaymentPrice", alternate = "final_payment_price")
    private double final_payment_price;

    @SerializedName(value = "goodsId", alternate = "goods_id")
    private String goods_id;

    @SerializedName(value = "goodsItemId", alternate = "goods_item_id")
    private String goods_item_id;

    private String name;

    @SerializedName(value = "groupAndSpecName", alternate = "group_and_spec_name")
    private String group_and_spec_name;

    @SerializedName(value = "isFreebies", alternate = "is_freebies")
    private boolean is_freebies;

    @SerializedName(value = "limitedUseVoucher", alternate = "limited_use_voucher")
    private boolean limited_use_voucher;

    @SerializedName(value = "salePrice", alternate = "sale_price")
    private double sale_price;

    @SerializedName(value = "payPriceString", alternate = "pay_price_string")
    private String pay_price_string;

    private ImageCollectionModel image;

    private long stock;

    @SerializedName(value = "promotionType", alternate = "promotion_type")
    private String promotion_type;

    @SerializedName(value = "combineCount", alternate = "combine_count")
    private int combine_count;

    @SerializedName(value = "groupCount", alternate = "group_count")
    private int group_count;

    @SerializedName(value = "canReturnSeparately", alternate = "can_return_separately")
    private boolean can_return_separately;

    @SerializedName(value = "promotionId", alternate = "promotion_id")
    private String promotion_id;

    @SerializedName(value = "giftReachId", alternate = "gift_reach_id")
    private String gift_reach_id;

    @SerializedName(value = "promotionStock", alternate = "promotion_stock")
    private long promotion_stock;

    @SerializedName(value = "canJoinPromotion", alternate = "can_join_promotion")
    private boolean can_join_promotion;

    @SerializedName(value = "appRoute", alternate = "app_route")
    private String app_route;

    @SerializedName(value = "isPurchasePlan", alternate = "is_purchase_plan")
    private boolean is_purchase_plan;

    //!会员价
    @SerializedName(value = "vipPrice", alternate = "vip_price")
    private Number vip_price;

    @SerializedName(value = "goodsDescription", alternate = "goods_description")
    private String goodsDescription;

    @SerializedName(value = "actionId", alternate = "action_id")
    private String actionId;


    @SerializedName(value = "isPremium", alternate = "is_premium")
    private boolean isPremium;

    @SerializedName(value = "promotionLabel", alternate = "promotion_label")
    private String promotionLabel;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public double getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(double deposit_price) {
        this.deposit_price = deposit_price;
    }

    public double getFinal_payment_price() {
        return final_payment_price;
    }

    public void setFinal_payment_price(double final_payment_price) {
        this.final_payment_price = final_payment_price;
    }

    public String getGoods_id() {
        return XTextUtil.isEmpty(goods_id,"");
    }

    public String getGoods_item_id() {
        return XTextUtil.isEmpty(goods_item_id,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getGroup_and_spec_name() {
        return XTextUtil.isEmpty(group_and_spec_name,"");
    }

    public boolean is_freebies() {
        return is_freebies;
    }

    public boolean isLimited_use_voucher() {
        return limited_use_voucher;
    }

    public double getSale_price() {
        return sale_price;
    }

    public String getPay_price_string() {
        return XTextUtil.isEmpty(pay_price_string,"");
    }

    /**
     * Stores the newly created ImageCollectionModel, so this getter never returns null. After the
     * first call, writeToParcel writes that object instead of null.
     */
    public ImageCollectionModel getImage() {
        if (image == null) {
            image = new ImageCollectionModel();
        }
        return image;
    }

    public long getStock() {
        return stock;
    }

    public String getPromotion_type() {
        return XTextUtil.isEmpty(promotion_type,"");
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public int getCombine_count() {
        return combine_count;
    }

    public int getGroup_count() {
        return group_count;
    }

    public boolean isCan_return_separately() {
        return can_return_separately;
    }

    public String getPromotion_id() {
        return XTextUtil.isEmpty(promotion_id,"");
    }

    public String getGift_reach_id() {
        return XTextUtil.isEmpty(gift_reach_id,"");
    }

    public long getPromotion_stock() {
        return promotion_stock;
    }

    public boolean isCan_join_promotion() {
        return can_join_promotion;
    }

    public void setCan_join_promotion(boolean can_join_promotion) {
        this.can_join_promotion = can_join_promotion;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public boolean isPurchase_plan() {
        return is_purchase_plan;
    }

    /**
     * There is no fallback here, unlike most getters in this class, so the result may be null.
     */
    public Number getVip_price() {
        return vip_price;
    }

    public String getGoodsDescription() {
        return XTextUtil.isEmpty(goodsDescription,"");
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public String getActionId() {
        return XTextUtil.isEmpty(actionId,"");
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * The getter and setter drop the "is" prefix of the field isPremium.
     */
    public boolean getPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public String getPromotionLabel() {
        return XTextUtil.isEmpty(promotionLabel,"");
    }

    public void setPromotionLabel(String promotionLabel) {
        this.promotionLabel = promotionLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the format the Parcel constructor reads back position by
     * position. Booleans each take one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeDouble(this.price);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.deposit_price);
        dest.writeDouble(this.final_payment_price);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_item_id);
        dest.writeString(this.name);
        dest.writeString(this.group_and_spec_name);
        dest.writeByte(this.is_freebies ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limited_use_voucher ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.sale_price);
        dest.writeString(this.pay_price_string);
        // writeParcelable records the object's class with its data, which is why the constructor
        // reads it back with ImageCollectionModel's class loader.
        dest.writeParcelable(this.image, flags);
        dest.writeLong(this.stock);
        dest.writeString(this.promotion_type);
        dest.writeInt(this.combine_count);
        dest.writeInt(this.group_count);
        dest.writeByte(this.can_return_separately ? (byte) 1 : (byte) 0);
        dest.writeString(this.promotion_id);
        dest.writeString(this.gift_reach_id);
        dest.writeLong(this.promotion_stock);
        dest.writeByte(this.can_join_promotion ? (byte) 1 : (byte) 0);
        dest.writeString(this.app_route);
        dest.writeByte(this.is_purchase_plan ? (byte) 1 : (byte) 0);
        // writeSerializable requires the Number held here to be Serializable, or the write fails.
        dest.writeSerializable(this.vip_price);
        dest.writeString(this.goodsDescription);
        dest.writeString(this.actionId);
        dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
        dest.writeString(this.promotionLabel);
    }

    public OrderItemModel() {
    }

    /**
     * Reads every field back in writeToParcel's exact order. A byte counts as true when it is
     * nonzero.
     */
    protected OrderItemModel(Parcel in) {
        this.count = in.readInt();
        this.price = in.readDouble();
        this.check = in.readByte() != 0;
        this.deposit_price = in.readDouble();
        this.final_payment_price = in.readDouble();
        this.goods_id = in.readString();
        this.goods_item_id = in.readString();
        this.name = in.readString();
        this.group_and_spec_name = in.readString();
        this.is_freebies = in.readByte() != 0;
        this.limited_use_voucher = in.readByte() != 0;
        this.sale_price = in.readDouble();
        this.pay_price_string = in.readString();
        // If image was null when written, it comes back null here, and getImage then replaces it
        // with an empty model.
        this.image = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.stock = in.readLong();
        this.promotion_type = in.readString();
        this.combine_count = in.readInt();
        this.group_count = in.readInt();
        this.can_return_separately = in.readByte() != 0;
        this.promotion_id = in.readString();
        this.gift_reach_id = in.readString();
        this.promotion_stock = in.readLong();
        this.can_join_promotion = in.readByte() != 0;
        this.app_route = in.readString();
        this.is_purchase_plan = in.readByte() != 0;
        // readSerializable returns Serializable, so the cast restores the declared Number type.
        this.vip_price = (Number) in.readSerializable();
        this.goodsDescription = in.readString();
        this.actionId = in.readString();
        this.isPremium = in.readByte() != 0;
        this.promotionLabel = in.readString();
    }

    /**
     * This returns a shorter list than tofieldString, with only name, the image entry and
     * goods_id. The image entry is written in the same form in both lists.
     */
    @Override
    public String tofieldSpecialString() {
        return "name,image.m(160|webp),goods_id";
    }

    /**
     * This list has 18 entries in snake_case form. The price fields, vip_price and fields such as
     * actionId or promotionLabel are not among them, and adding a field to the class does not add
     * it here.
     */
    @Override
    public String tofieldString() {
        return "count,app_route,group_count,stock,gift_reach_id,promotion_stock,promotion_type,"
                + "combine_count,can_return_separately,promotion_id,name,goods_item_id,goods_id,image.m(160|webp),"
                + "group_and_spec_name,is_freebies,limited_use_voucher,can_join_promotion";
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<OrderItemModel> CREATOR = new Creator<OrderItemModel>() {
        @Override
        public OrderItemModel createFromParcel(Parcel source) {
            return new OrderItemModel(source);
        }

        @Override
        public OrderItemModel[] newArray(int size) {
            return new OrderItemModel[size];
        }
    };
}
