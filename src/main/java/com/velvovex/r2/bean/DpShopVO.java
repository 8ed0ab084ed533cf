/*
 * Carries a shop's display details (code, name, address, region, two phone numbers and a picture)
 * as seven nullable strings, which are parcelled and printed for logs. Parcelling is positional:
 * writeToParcel and the Parcel constructor both walk the fields in declaration order. Because all
 * seven fields are strings, a mismatch would not fail; it would silently put, say, the address
 * into shopName.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DpShopVO implements Parcelable {
    /**
     * dpCode : string
     * shopName : string
     * address : string
     * mainRegionName : string
     * phoneNo : string
     * phoneNo2 : string
     * defaultPic : string
     */

    private String dpCode;
    private String shopName;
    private String address;
    private String mainRegionName;
    private String phoneNo;
    private String phoneNo2;
    private String defaultPic;

    public DpShopVO() {
    }

    /**
     * Reads back in the same order as writeToParcel. Any new field must be added to both methods
     * at the same position.
     */
    protected DpShopVO(Parcel in) {
        dpCode = in.readString();
        shopName = in.readString();
        address = in.readString();
        mainRegionName = in.readString();
        phoneNo = in.readString();
        phoneNo2 = in.readString();
        defaultPic = in.readString();
    }

    public static final Creator<DpShopVO> CREATOR = new Creator<DpShopVO>() {
        @Override
        public DpShopVO createFromParcel(Parcel in) {
            return new DpShopVO(in);
        }

        @Override
        public DpShopVO[] newArray(int size) {
            return new DpShopVO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing value survives the round trip as null rather than
        // as an empty string.
        dest.writeString(dpCode);
        dest.writeString(shopName);
        dest.writeString(address);
        dest.writeString(mainRegionName);
        dest.writeString(phoneNo);
        dest.writeString(phoneNo2);
        dest.writeString(defaultPic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMainRegionName() {
        return mainRegionName;
    }

    public void setMainRegionName(String mainRegionName) {
        this.mainRegionName = mainRegionName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        this.phoneNo2 = phoneNo2;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    /**
     * Prints every field for debugging. The picture field appears under the label defaultPicKey,
     * so log searches need that label rather than the field name.
     */
    @Override
    public String toString() {
        return "DpShopVO{" +
                "dpCode='" + dpCode + '\'' +
                ", shopName='" + shopName + '\'' +
                ", address='" + address + '\'' +
                ", mainRegionName='" + mainRegionName + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", phoneNo2='" + phoneNo2 + '\'' +
                ", defaultPicKey='" + defaultPic + '\'' +
                '}';
    }
}
