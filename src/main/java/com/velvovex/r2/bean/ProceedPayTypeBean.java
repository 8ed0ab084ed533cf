/*
 * Describes one payment method choice: an id, a label, an amount as a long, a clickable flag and
 * an optional extra cost bean that comes with it. The parcel order is id, label, amount, flag,
 * then the nested ProceedExtraBean, and the parcel constructor follows it step by step.
 * ProceedViewBean holds these items in a typed list, so reading that list depends on this class's
 * CREATOR.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 介绍：流水计算界面的支付方式组中具体支付方式item的bean数据实体
 */
public class ProceedPayTypeBean implements Parcelable {
    //对应的消费方式的id
    private int payTypeId;
    //对应的消费方式的名字描述
    private String payTypeDesc;
    //对应的消费的金额
    private long payTypeMoney;
    //此支付方式是否能点击区分
    private boolean clickable = true;
    //选择此支付方式引起的额外消费
    private ProceedExtraBean proceedExtraBean;

    /**
     * Leaves clickable at its true default and the extra bean null.
     */
    public ProceedPayTypeBean() {
    }

    protected ProceedPayTypeBean(Parcel in) {
        payTypeId = in.readInt();
        payTypeDesc = in.readString();
        // The amount is a long, so values beyond the int range keep their value; it is read with
        // readLong in the same slot it was written.
        payTypeMoney = in.readLong();
        clickable = in.readByte() != 0;
        // Reads the nested bean with ProceedExtraBean's class loader; a null written by
        // writeParcelable comes back as null, so callers of getProceedExtraBean must handle null.
        proceedExtraBean = in.readParcelable(ProceedExtraBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payTypeId);
        dest.writeString(payTypeDesc);
        dest.writeLong(payTypeMoney);
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeParcelable(proceedExtraBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProceedPayTypeBean> CREATOR = new Creator<ProceedPayTypeBean>() {
        @Override
        public ProceedPayTypeBean createFromParcel(Parcel in) {
            return new ProceedPayTypeBean(in);
        }

        @Override
        public ProceedPayTypeBean[] newArray(int size) {
            return new ProceedPayTypeBean[size];
        }
    };

    public ProceedExtraBean getProceedExtraBean() {
        return proceedExtraBean;
    }

    public void setProceedExtraBean(ProceedExtraBean proceedExtraBean) {
        this.proceedExtraBean = proceedExtraBean;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public long getPayTypeMoney() {
        return payTypeMoney;
    }

    public void setPayTypeMoney(long payTypeMoney) {
        this.payTypeMoney = payTypeMoney;
    }

    @Override
    public String toString() {
        // Leaves out clickable and the extra bean, so two items with the same id, label and amount
        // print alike.
        return "ProceedPayTypeBean{" +
                "payTypeId=" + payTypeId +
                ", payTypeDesc='" + payTypeDesc + '\'' +
                ", payTypeMoney=" + payTypeMoney +
                '}';
    }
}
