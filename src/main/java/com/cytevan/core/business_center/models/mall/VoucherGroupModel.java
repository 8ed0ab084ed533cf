/*
 * Models one voucher group: its amount, its conditions, display text, state flags and a numeric
 * type. Gson reads it from JSON and Android components pass it as a Parcelable. Most string
 * getters pass their field through XTextUtil.isEmpty with "" as the second argument, while
 * getVoucher_group_id returns the raw field. The two type constants name the values listed in the
 * type field's comment. writeToParcel and the Parcel constructor handle all fifteen instance
 * fields in one shared order, and both must keep it.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 优惠券
 */
public class VoucherGroupModel extends BaseModel implements Parcelable {
    /**
     * The values for type are 1 for a reduction voucher and 2 for a discount coupon, as the
     * field's comment says. setType stores any int without checking it against these.
     */
    public static final int VOUCHER_TYPE_DECREASE = 1;
    public static final int VOUCHER_TYPE_DISCOUNT = 2;

    /**
     * accumulated_voucher_count : 0
     * accumulated_used_count : 0
     * voucher_group_id : acc
     * fake_balance : 0
     * amount : 0.01
     * price_condition : 满0.01元可用
     * time_condition : 2017-02-01 至 2017-02-28有效
     * name : 聚美惠购
     * ticket : 测试测试
     */
    @SerializedName(value = "voucherGroupId",alternate = {"voucher_group_id"}) String voucher_group_id;
    /**
     * Fields with no access modifier are package-private, so other classes in this package can
     * read and write them directly without going through the getters.
     */
    double amount;
    @SerializedName(value = "priceCondition",alternate = {"price_condition"}) String price_condition;
    @SerializedName(value = "timeCondition",alternate = {"time_condition"}) String time_condition;
    String name;
    /**
     * received, exhausted and showTipInfo have no annotation, so Gson matches them by field name.
     * The JSON key for showTipInfo must be exactly that camelCase name.
     */
    boolean received;
    boolean exhausted;
    /**
     * max_discount is a float while amount is a double. Both come from JSON numbers, and nothing
     * here checks their range or sign.
     */
    @SerializedName(value = "maxDiscount",alternate = {"max_discount"}) private float max_discount;
    @SerializedName(value = "balanceTitle",alternate = {"balance_title"}) String balance_title;
    private int type;// 1，代金券（满减）；2，优惠券（折扣）
    @SerializedName(value = "balanceCondition",alternate = {"balance_condition"}) private String balance_condition;
    @SerializedName(value = "isVipCoupon",alternate = {"is_vip_coupon"}) private boolean is_vip_coupon;
    /**
     * limitDescription and isWechatCoupon are camelCase fields, but their alternates also accept
     * the snake_case JSON keys.
     */
    @SerializedName(value = "limitDescription",alternate = {"limit_description"}) String limitDescription;
    @SerializedName(value = "isWechatCoupon",alternate = {"is_wechat_coupon"}) boolean isWechatCoupon;
    boolean showTipInfo;

    public double getAmount() {
        return amount;
    }

    public String getBalance_condition() {
        return XTextUtil.isEmpty(balance_condition,"");
    }

    public String getBalance_title() {
        return XTextUtil.isEmpty(balance_title,"");
    }

    public String getLimitDescription() {
        return XTextUtil.isEmpty(limitDescription,"");
    }
    public float getMax_discount() {
        return max_discount;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getPrice_condition() {
        return XTextUtil.isEmpty(price_condition,"");
    }

    public String getTime_condition() {
        return XTextUtil.isEmpty(time_condition,"");
    }

    public int getType() {
        return type;
    }

    public String getVoucher_group_id() {
        // Returns the raw id, so unlike the other string getters it gives null when the id was
        // never set.
        return voucher_group_id;
    }


    public boolean isExhausted() {
        return exhausted;
    }

    public boolean isReceived() {
        return received;
    }

    public boolean isShowTipInfo() {
        return showTipInfo;
    }

    /**
     * The field and the getter share the name isWechatCoupon. The setter is setWechatCoupon, and
     * it assigns the field without this because its parameter has a different name.
     */
    public boolean isWechatCoupon() {
        return isWechatCoupon;
    }

    public boolean is_vip_coupon() {
        return is_vip_coupon;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalance_title(String balance_title) {
        this.balance_title = balance_title;
    }

    public void setExhausted(boolean exhausted) {
        this.exhausted = exhausted;
    }

    public void setLimitDescription(String limitDescription) {
        this.limitDescription = limitDescription;
    }

    public void setMax_discount(float max_discount) {
        this.max_discount = max_discount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice_condition(String price_condition) {
        this.price_condition = price_condition;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setShowTipInfo(boolean showTipInfo) {
        this.showTipInfo = showTipInfo;
    }

    public void setTime_condition(String time_condition) {
        this.time_condition = time_condition;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoucher_group_id(String voucher_group_id) {
        this.voucher_group_id = voucher_group_id;
    }

    public void setWechatCoupon(boolean wechatCoupon) {
        isWechatCoupon = wechatCoupon;
    }

    public VoucherGroupModel() {}

    /**
     * Names fourteen fields in snake_case and leaves out showTipInfo. The two field-list methods
     * return the same text, but each holds its own copy, so editing one does not change the other.
     */
    @Override
    public String tofieldString() {
        return "voucher_group_id,"+
                "is_vip_coupon,"+
                "amount,"+
                "is_wechat_coupon,"+
                "limit_description,"+
                "price_condition,"+
                "time_condition,"+
                "name,"+
                "received,"+
                "exhausted,"+
                "balance_title,"+
                "type,"+
                "max_discount,"+
                "balance_condition";
    }

    @Override
    public String tofieldSpecialString() {
        return "voucher_group_id,"+
                "is_vip_coupon,"+
                "amount,"+
                "is_wechat_coupon,"+
                "limit_description,"+
                "price_condition,"+
                "time_condition,"+
                "name,"+
                "received,"+
                "exhausted,"+
                "balance_title,"+
                "type,"+
                "max_discount,"+
                "balance_condition";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is written first and read first in the Parcel constructor. The two sequences must
        // match field for field because the parcel holds only values, so any mismatch misreads
        // every field after it.
        dest.writeInt(this.type);
        dest.writeString(this.voucher_group_id);
        dest.writeDouble(this.amount);
        dest.writeString(this.price_condition);
        dest.writeString(this.time_condition);
        dest.writeString(this.name);
        // Each boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.received ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exhausted ? (byte) 1 : (byte) 0);
        // Each write must pair with a read of the same type: this float with readFloat, and
        // amount's double with readDouble. Otherwise the positions of the later fields shift.
        dest.writeFloat(this.max_discount);
        dest.writeString(this.balance_title);
        dest.writeByte(this.is_vip_coupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.balance_condition);
        dest.writeString(this.limitDescription);
        dest.writeByte(this.isWechatCoupon ? (byte) 1 : (byte) 0);
        // showTipInfo is written to the parcel even though neither field list names it.
        dest.writeByte(this.showTipInfo ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a voucher from a parcel, reading in exactly the order writeToParcel used.
     */
    protected VoucherGroupModel(Parcel in) {
        this.type = in.readInt();
        this.voucher_group_id = in.readString();
        this.amount = in.readDouble();
        this.price_condition = in.readString();
        this.time_condition = in.readString();
        this.name = in.readString();
        this.received = in.readByte() != 0;
        this.exhausted = in.readByte() != 0;
        this.max_discount = in.readFloat();
        this.balance_title = in.readString();
        this.is_vip_coupon = in.readByte() != 0;
        this.balance_condition = in.readString();
        this.limitDescription = in.readString();
        this.isWechatCoupon = in.readByte() != 0;
        this.showTipInfo = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild single vouchers and arrays of them.
     */
    public static final Parcelable.Creator<VoucherGroupModel> CREATOR = new Parcelable.Creator<VoucherGroupModel>() {
        @Override
        public VoucherGroupModel createFromParcel(Parcel source) {
            return new VoucherGroupModel(source);
        }

        @Override
        public VoucherGroupModel[] newArray(int size) {
            return new VoucherGroupModel[size];
        }
    };
}
