/*
 * Collects the live figures of one transaction screen: several money amounts as longs, a member id
 * and name, a list of payment-method items and a list of extra-cost items. It goes through a
 * Parcel field by field, and each list is written as a typed list whose elements are rebuilt by
 * their own CREATOR. The parcel constructor reads in exactly the order writeToParcel writes, which
 * differs from the field declaration order and puts maxConsumeMoney and originTotal last. A new
 * field must take the same slot on both sides, or every later value is read from the wrong bytes.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 计算项目界面的各种实时的数据的bean
 */
public class ProceedViewBean implements Parcelable {
    /**
     * 本次消费总额
     */
    private long totalMoney;
    /**
     * No method here derives one amount from another; each is set and read on its own.
     */
    private long shouldPayMoney;
    private long discountMoney;
    private long cardAccount;
    private long finalPay;
    /**
    *本次交易消费的金额
    */
    private long originTotal;
    //流水总额上限
    private long maxConsumeMoney;
    //本次交易关联的vipId
    private int vipId;
    private String memberName;
    //支付方式组
    private List<ProceedPayTypeBean> proceedPayTypeBeanList;
    //消费总额额外加角标内容组
    private List<ProceedExtraBean> proceedExtraBeanList;

    public ProceedViewBean() {
    }

    /**
     * Each list is rebuilt as a new ArrayList of the length that was written, and a null list
     * written by writeTypedList reads back as null.
     */
    protected ProceedViewBean(Parcel in) {
        totalMoney = in.readLong();
        shouldPayMoney = in.readLong();
        discountMoney = in.readLong();
        cardAccount = in.readLong();
        finalPay = in.readLong();
        vipId = in.readInt();
        memberName = in.readString();
        proceedPayTypeBeanList = in.createTypedArrayList(ProceedPayTypeBean.CREATOR);
        proceedExtraBeanList = in.createTypedArrayList(ProceedExtraBean.CREATOR);
        // These two were written last, so they must be read last here; reading them earlier would
        // take bytes that belong to the lists.
        maxConsumeMoney=in.readLong();
        originTotal=in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalMoney);
        dest.writeLong(shouldPayMoney);
        dest.writeLong(discountMoney);
        dest.writeLong(cardAccount);
        dest.writeLong(finalPay);
        // vipId is the only int among the values before the member name, so it is written with
        // writeInt and read with readInt.
        dest.writeInt(vipId);
        dest.writeString(memberName);
        dest.writeTypedList(proceedPayTypeBeanList);
        dest.writeTypedList(proceedExtraBeanList);
        dest.writeLong(maxConsumeMoney);
        // Nothing is written after this, so a field appended after originTotal needs a matching
        // read after originTotal in the constructor.
        dest.writeLong(originTotal);

    }

    public long getOriginTotal() {
        return originTotal;
    }

    public void setOriginTotal(long originTotal) {
        this.originTotal = originTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProceedViewBean> CREATOR = new Creator<ProceedViewBean>() {
        @Override
        public ProceedViewBean createFromParcel(Parcel in) {
            return new ProceedViewBean(in);
        }

        @Override
        public ProceedViewBean[] newArray(int size) {
            return new ProceedViewBean[size];
        }
    };

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public long getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(long discountMoney) {
        this.discountMoney = discountMoney;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public long getMaxConsumeMoney() {
        return maxConsumeMoney;
    }

    public void setMaxConsumeMoney(long maxConsumeMoney) {
        this.maxConsumeMoney = maxConsumeMoney;
    }

    public long getShouldPayMoney() {
        return shouldPayMoney;
    }

    public void setShouldPayMoney(long shouldPayMoney) {
        this.shouldPayMoney = shouldPayMoney;
    }

    public long getCardAccount() {
        return cardAccount;
    }

    public void setCardAccount(long cardAccount) {
        this.cardAccount = cardAccount;
    }

    public long getFinalPay() {
        return finalPay;
    }

    public void setFinalPay(long finalPay) {
        this.finalPay = finalPay;
    }

    public List<ProceedPayTypeBean> getProceedPayTypeBeanList() {
        return proceedPayTypeBeanList;
    }

    public void setProceedPayTypeBeanList(List<ProceedPayTypeBean> proceedPayTypeBeanList) {
        this.proceedPayTypeBeanList = proceedPayTypeBeanList;
    }

    public List<ProceedExtraBean> getProceedExtraBeanList() {
        return proceedExtraBeanList;
    }

    public void setProceedExtraBeanList(List<ProceedExtraBean> proceedExtraBeanList) {
        this.proceedExtraBeanList = proceedExtraBeanList;
    }
}
