/*
 * Holds a payment detail record (a type code, paid, settled and total amounts, a success flag, a
 * title and a voucher code) and parcels it field by field. Unlike CouponCheckResultBean, it keeps
 * Object's identity equality, so two instances with the same voucherCode are not equal.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupPayDetailBean implements Parcelable {

    /**
     * Stored as received; this class attaches no meaning or range check to the code.
     */
    private int groupType;
    private long payMoney;
    private long settleMoney;
    private boolean success;
    private String title;
    private long totalMoney;
    private String voucherCode;

    public GroupPayDetailBean() {
    }

    /**
     * Reads in the exact write order: int, long, long, byte, string, long, string. Swapping the
     * two adjacent long reads would not fail; it would silently exchange payMoney and settleMoney.
     */
    protected GroupPayDetailBean(Parcel in) {
        groupType = in.readInt();
        payMoney = in.readLong();
        settleMoney = in.readLong();
        success = in.readByte() != 0;
        title = in.readString();
        totalMoney = in.readLong();
        voucherCode = in.readString();
    }

    public static final Creator<GroupPayDetailBean> CREATOR = new Creator<GroupPayDetailBean>() {
        @Override
        public GroupPayDetailBean createFromParcel(Parcel in) {
            return new GroupPayDetailBean(in);
        }

        @Override
        public GroupPayDetailBean[] newArray(int size) {
            return new GroupPayDetailBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupType);
        dest.writeLong(payMoney);
        dest.writeLong(settleMoney);
        // success travels as 1 or 0 and reads back as true for any non-zero byte.
        dest.writeByte((byte)(success?1:0));
        dest.writeString(title);
        dest.writeLong(totalMoney);
        dest.writeString(voucherCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public long getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(long settleMoney) {
        this.settleMoney = settleMoney;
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

    /**
     * Prints all seven fields for logging, with the two strings in quotes.
     */
    @Override
    public String toString() {
        return "GroupPayDetailBean{" +
                "groupType=" + groupType +
                ", payMoney=" + payMoney +
                ", settleMoney=" + settleMoney +
                ", success=" + success +
                ", title='" + title + '\'' +
                ", totalMoney=" + totalMoney +
                ", voucherCode='" + voucherCode + '\'' +
                '}';
    }
}
