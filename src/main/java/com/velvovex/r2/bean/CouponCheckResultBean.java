/*
 * Holds one coupon-check result (two amounts, a success flag, a title and a voucher code) and
 * carries it between Android components as a Parcelable. Its identity for equals and hashCode
 * rests on voucherCode alone. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: actualMoney, success, title, totalMoney, voucherCode.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponCheckResultBean implements Parcelable {
    private long actualMoney;
    private boolean success;
    private String title;
    private long totalMoney;
    private String voucherCode;

    public CouponCheckResultBean() {
    }

    /**
     * Reached through CREATOR. Reordering any read here without the matching write shifts every
     * later field; for example, a long would be read where a byte was written.
     */
    protected CouponCheckResultBean(Parcel in) {
        actualMoney = in.readLong();
        // The boolean travels as a byte: writeToParcel stores 1 or 0, and any non-zero byte reads
        // back as true.
        success = in.readByte() != 0;
        title = in.readString();
        totalMoney = in.readLong();
        voucherCode = in.readString();
    }

    public static final Creator<CouponCheckResultBean> CREATOR = new Creator<CouponCheckResultBean>() {
        @Override
        public CouponCheckResultBean createFromParcel(Parcel in) {
            return new CouponCheckResultBean(in);
        }

        @Override
        public CouponCheckResultBean[] newArray(int size) {
            return new CouponCheckResultBean[size];
        }
    };

    public long getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(long actualMoney) {
        this.actualMoney = actualMoney;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(actualMoney);
        dest.writeByte((byte)(success?1:0));
        dest.writeString(title);
        dest.writeLong(totalMoney);
        dest.writeString(voucherCode);
    }

    /**
     * Two beans are equal when their voucherCode strings match, whatever their amounts or titles.
     * Two beans whose codes are both null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this==o){
            return true;
        }else{
            if (o instanceof CouponCheckResultBean){
                String other = ((CouponCheckResultBean) o).getVoucherCode();
                return voucherCode == null ? other == null : voucherCode.equals(other);
            }
            return false;
        }
    }

    /**
     * Kept consistent with equals: a null voucherCode hashes to 0, and any other code uses the
     * string's hash, so beans in a HashSet are de-duplicated by code.
     */
    @Override
    public int hashCode() {
        return voucherCode == null ? 0 : voucherCode.hashCode();
    }
}
