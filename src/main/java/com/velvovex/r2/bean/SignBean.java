/*
 * Groups an OrderCheckPostBean, two long amounts (balance and consumeCard), a member name and a
 * VipDetailInfo into one Parcelable. The Parcel order is orderCheckPostBean, balance, memberName,
 * consumeCard, vipDetailInfo, which differs from the order the fields are declared in. What
 * matters is that writeToParcel and the Parcel constructor use the same sequence.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignBean implements Parcelable {
    private OrderCheckPostBean orderCheckPostBean;
    /**
     * Kept as a long and parcelled with writeLong and readLong, with no sign or unit check in this
     * class.
     */
    private long balance;
    private long consumeCard;
    private VipDetailInfo vipDetailInfo;

    public VipDetailInfo getVipDetailInfo() {
        return vipDetailInfo;
    }

    public void setVipDetailInfo(VipDetailInfo vipDetailInfo) {
        this.vipDetailInfo = vipDetailInfo;
    }

    /**
     * Declared after the accessors but parcelled third, between balance and consumeCard.
     */
    private String memberName;

    /**
     * Each read mirrors a write in writeToParcel. The two nested objects go through
     * readParcelable, which reads back the class name written alongside them and yields null where
     * null was written.
     */
    protected SignBean(Parcel in) {
        orderCheckPostBean = in.readParcelable(OrderCheckPostBean.class.getClassLoader());
        balance = in.readLong();
        memberName = in.readString();
        consumeCard = in.readLong();
        vipDetailInfo = in.readParcelable(OrderCheckPostBean.class.getClassLoader());
    }

    /**
     * Leaves both nested objects and memberName null and both amounts 0.
     */
    public SignBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderCheckPostBean, flags);
        dest.writeLong(balance);
        dest.writeString(memberName);
        dest.writeLong(consumeCard);
        dest.writeParcelable(vipDetailInfo,flags);
    }

    public long getConsumeCard() {
        return consumeCard;
    }

    public void setConsumeCard(long consumeCard) {
        this.consumeCard = consumeCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignBean> CREATOR = new Creator<SignBean>() {
        @Override
        public SignBean createFromParcel(Parcel in) {
            return new SignBean(in);
        }

        @Override
        public SignBean[] newArray(int size) {
            return new SignBean[size];
        }
    };

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public OrderCheckPostBean getOrderCheckPostBean() {
        return orderCheckPostBean;
    }

    public void setOrderCheckPostBean(OrderCheckPostBean orderCheckPostBean) {
        this.orderCheckPostBean = orderCheckPostBean;
    }
}
