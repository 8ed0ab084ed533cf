/*
 * Input for importing an existing member: a shop id, a member id, and the member's stored-value
 * and series card parameters as two typed lists. It round-trips through a Parcel using
 * writeToParcel and the Parcel constructor. These use their own order (memberId, stored cards,
 * series cards, shopId), not the order the fields are declared in. Both sides must keep to that
 * order, not to the field order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 老会员导入的入参
 */
public class OldMemberInputBean implements Parcelable {
    private int shopId;
    private int memberId;
    private List<MemberStoredCardParam> storedCardList;
    private List<MemberSeriesCardParam> seriesCardList;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public List<MemberStoredCardParam> getStoredCardList() {
        return storedCardList;
    }

    public void setStoredCardList(List<MemberStoredCardParam> storedCardList) {
        this.storedCardList = storedCardList;
    }

    public List<MemberSeriesCardParam> getSeriesCardList() {
        return seriesCardList;
    }

    public void setSeriesCardList(List<MemberSeriesCardParam> seriesCardList) {
        this.seriesCardList = seriesCardList;
    }

    public OldMemberInputBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "OldMemberInputBean{" +
                "memberId=" + memberId +
                ", storedCardList=" + storedCardList +
                ", seriesCardList=" + seriesCardList +
                ", shopId=" + shopId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here must match the Parcel constructor exactly. Moving shopId on only one
        // side would make each int and list read land in the wrong field.
        dest.writeInt(this.memberId);
        // Each list is written element by element through its element's own writeToParcel. A null
        // list is recorded as length -1 and read back as null.
        dest.writeTypedList(this.storedCardList);
        dest.writeTypedList(this.seriesCardList);
        dest.writeInt(this.shopId);
    }

    protected OldMemberInputBean(Parcel in) {
        this.memberId = in.readInt();
        // Each list needs its element type's CREATOR, since a typed list carries no class names in
        // the stream from which a type could be picked.
        this.storedCardList = in.createTypedArrayList(MemberStoredCardParam.CREATOR);
        this.seriesCardList = in.createTypedArrayList(MemberSeriesCardParam.CREATOR);
        this.shopId = in.readInt();
    }

    public static final Creator<OldMemberInputBean> CREATOR = new Creator<OldMemberInputBean>() {
        @Override
        public OldMemberInputBean createFromParcel(Parcel source) {
            return new OldMemberInputBean(source);
        }

        @Override
        public OldMemberInputBean[] newArray(int size) {
            return new OldMemberInputBean[size];
        }
    };
}
