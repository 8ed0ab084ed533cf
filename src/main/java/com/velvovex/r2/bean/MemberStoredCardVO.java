/*
 * Stored-value card information returned when a member's in-store purchase is added: card id,
 * holder name, card category id, discount rate and current balance. Parcelling moves these five
 * fields in the fixed order id, name, category id, rate, balance.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返回顾客新增到店消费时的 储值卡信息的Bean对象
 */
public class MemberStoredCardVO  implements Parcelable {
    public static final Creator<MemberStoredCardVO> CREATOR = new Creator<MemberStoredCardVO>() {
        @Override
        public MemberStoredCardVO createFromParcel(Parcel source) {
            return new MemberStoredCardVO(source);
        }

        @Override
        public MemberStoredCardVO[] newArray(int size) {
            return new MemberStoredCardVO[size];
        }
    };
    /**
     * id : xxxxx
     * name : 张三
     * cardCatgoryId : 0
     * discountRate : 0.7
     * currentBalanceMoney : 0
     */
    private int id;
    private String name;
    /**
     * cardCatgoryId 储值卡分类id
     */
    private int cardCatgoryId;
    /**
     * A float such as 0.7 in the sample above. writeFloat and readFloat carry the same float
     * value, so parcelling adds no further rounding.
     */
    private float discountRate;
    /**
     * Parcelled as a long with writeLong, so it is not cut down to the int range.
     */
    private long currentBalanceMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCardCatgoryId() {
        return cardCatgoryId;
    }

    public void setCardCatgoryId(int cardCatgoryId) {
        this.cardCatgoryId = cardCatgoryId;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public long getCurrentBalanceMoney() {
        return currentBalanceMoney;
    }

    public void setCurrentBalanceMoney(long currentBalanceMoney) {
        this.currentBalanceMoney = currentBalanceMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The name is quoted in the output, while numeric fields, including the float rate, print
        // through string concatenation, for example discountRate=0.7.
        return "MemberStoredCardVO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", cardCatgoryId=" + cardCatgoryId +
                ", discountRate=" + discountRate +
                ", currentBalanceMoney=" + currentBalanceMoney +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.cardCatgoryId);
        dest.writeFloat(this.discountRate);
        dest.writeLong(this.currentBalanceMoney);
    }

    public MemberStoredCardVO() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A new field must be added at the
     * same position on both sides.
     */
    protected MemberStoredCardVO(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.cardCatgoryId = in.readInt();
        this.discountRate = in.readFloat();
        this.currentBalanceMoney = in.readLong();
    }
}
