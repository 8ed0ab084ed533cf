/*
 * Holds one mall coupon read from a server response and lets it travel between Android components
 * as a Parcelable, and also as a Serializable. Several string getters pass their field through
 * XTextUtil.isEmpty with a "" fallback, while others return the raw field. getCouponUsageStatus
 * compares the current time in seconds with begin_time and expired_time. writeToParcel and the
 * Parcel constructor share one fixed field order that both must keep.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class MallVoucherModel extends BaseModel implements Parcelable, Serializable {

    /**
     * These are the values stored in type. The field initializer and the Parcel constructor both
     * start type at 1, the same value as TYPE_COMMON_COUPON.
     */
    public static final int TYPE_COMMON_COUPON = 1;//！通用券
    public static final int TYPE_SPECIFIC_COUPON = 2;//!专用券
    public static final int TYPE_SHIPMENT_COUPON = 3;//!运费券

    private String mall_voucher_id;
    private double amount;
    private String tip;
    private boolean is_vip_coupon;
    /**
     * getCouponUsageStatus compares begin_time and expired_time with
     * System.currentTimeMillis()/1000, so they must hold seconds since 1970. A millisecond value
     * such as 1.7e12 stays above the current seconds, so the coupon would report BeforeBeginTime.
     */
    private long begin_time;
    private long expired_time;
    private String condition;
    private int status;
    private String app_route;
    private String name;
    private String code;
    private String class_group_name;
    private String class_name;
    private boolean availed;
    private String add_on_tip;

    //!商品可用券type：1 通用券2 专用券,运费券type：3
    private int type = 1; //默认：通用券
    //卡券折扣上限
    private float max_discount;
    //卡券可用提示
    private String available_tip;

    public enum CouponUsageStatus{
        BeforeBeginTime,//!优惠券还不可用
        InUsagePeriod,//可用
        AfterExpiredTime,//优惠券不可用
        Unkown,//未知的
    }

    public String getAdd_on_tip() {
        return add_on_tip;
    }

    public void setAdd_on_tip(String add_on_tip) {
        this.add_on_tip = add_on_tip;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Unlike getCode or getClass_name, which return the raw field, this getter routes the value
     * through XTextUtil.isEmpty with "" as the fallback argument.
     */
    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public String getAvailable_tip() {
        return available_tip;
    }

    public void setAvailable_tip(String available_tip) {
        this.available_tip = available_tip;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public String getClass_group_name() {
        return class_group_name;
    }

    public void setClass_group_name(String class_group_name) {
        this.class_group_name = class_group_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCondition() {
        return XTextUtil.isEmpty(condition,"");
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Runs three independent checks in order, so when more than one matches, the last one wins.
     * With begin 100 and expired 200: now 99 gives BeforeBeginTime, now 150 or now 200 gives
     * InUsagePeriod because both bounds are inclusive, and now 201 gives AfterExpiredTime. With
     * begin 300, expired 200 and now 250, the first and third checks both match and the result is
     * AfterExpiredTime.
     */
    public CouponUsageStatus getCouponUsageStatus() {
        CouponUsageStatus status = CouponUsageStatus.Unkown;

        // Integer division drops the milliseconds. At 200999 ms this gives 200, so a coupon with
        // expired_time 200 still counts as in its period.
        long secondSince1970 = System.currentTimeMillis() / 1000;

        if (secondSince1970 < getBegin_time()) {
            status = CouponUsageStatus.BeforeBeginTime;
        }

        if (secondSince1970 >= getBegin_time() && secondSince1970 <= getExpired_time()) {
            status = CouponUsageStatus.InUsagePeriod;
        }

        if (secondSince1970 > getExpired_time()) {
            status = CouponUsageStatus.AfterExpiredTime;
        }

        return status;
    }

    public long getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(long expired_time) {
        this.expired_time = expired_time;
    }

    public String getMall_voucher_id() {
        return XTextUtil.isEmpty(mall_voucher_id,"");
    }

    public void setMall_voucher_id(String mall_voucher_id) {
        this.mall_voucher_id = mall_voucher_id;
    }

    public float getMax_discount() {
        return max_discount;
    }

    public void setMax_discount(float max_discount) {
        this.max_discount = max_discount;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTip() {
        return XTextUtil.isEmpty(tip,"");
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isAvailed() {
        return availed;
    }

    public void setAvailed(boolean availed) {
        this.availed = availed;
    }

    /**
     * is_vip_coupon has no setter in this class. Within this class, only the Parcel constructor
     * assigns it.
     */
    public boolean isIs_vip_coupon() {
        return is_vip_coupon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This is a fixed comma-separated list of field names handed to BaseModel. Adding a field to
     * the class does not add it to this string.
     */
    @Override
    public String tofieldString() {
        return "mall_voucher_id,is_vip_coupon,amount,tip,expired_time,condition,status,app_route,name,code,class_group_name,class_name,begin_time,type,max_discount,add_on_tip,available_tip";
    }

    @Override
    public String tofieldSpecialString() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write is matched by a read at the same position in the Parcel constructor. Adding,
     * removing or reordering one write without the same change there shifts every later read onto
     * the wrong value. Booleans are stored as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mall_voucher_id);
        dest.writeDouble(this.amount);
        dest.writeString(this.tip);
        dest.writeString(this.condition);
        dest.writeLong(this.expired_time);
        dest.writeInt(this.status);
        dest.writeString(this.app_route);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.class_group_name);
        dest.writeString(this.class_name);
        dest.writeLong(this.begin_time);
        dest.writeByte(this.availed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_vip_coupon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeFloat(this.max_discount);
        dest.writeString(this.add_on_tip);
        dest.writeString(this.available_tip);
    }

    public MallVoucherModel() {
    }

    /**
     * Reads fields in writeToParcel's order. A byte counts as true when it is nonzero.
     */
    protected MallVoucherModel(Parcel in) {
        this.type  = 1;
        this.mall_voucher_id = in.readString();
        this.amount = in.readDouble();
        this.tip = in.readString();
        this.condition = in.readString();
        this.expired_time = in.readLong();
        this.status = in.readInt();
        this.app_route = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.class_group_name = in.readString();
        this.class_name = in.readString();
        this.begin_time = in.readLong();
        this.availed = in.readByte() != 0;
        this.is_vip_coupon = in.readByte() != 0;
        this.type = in.readInt();
        this.max_discount = in.readFloat();
        this.add_on_tip = in.readString();
        this.available_tip = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<MallVoucherModel> CREATOR = new Creator<MallVoucherModel>() {
        @Override
        public MallVoucherModel createFromParcel(Parcel source) {
            return new MallVoucherModel(source);
        }

        @Override
        public MallVoucherModel[] newArray(int size) {
            return new MallVoucherModel[size];
        }
    };
}
