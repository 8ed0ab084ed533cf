/*
 * Holds shipment tracking details: a waybill number, a query URL, a company name, a phone and an
 * icon image model, which it writes to a parcel in a fixed order. getIcon creates an empty
 * ImageCollectionModel the first time it finds none. Both field-list methods build the same
 * string: four plain names followed by the icon's child fields. The inherited helpers
 * getStringBuilder, getChildFields and tofieldToSpecialString produce that string.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 物流消息
 */
public class WaybillModel extends BaseModel implements Parcelable {


    /**
     * waybill_number : 8877556123
     * query_url : http://www.kuaidi.com
     * company_name : 快递公司
     */
    private String waybill_number;
    private String query_url;
    private String company_name;
    private ImageCollectionModel icon;
    private String phone;

    public String getCompany_name() {
        return XTextUtil.isEmpty(company_name,"");
    }

    public WaybillModel() {}

    /**
     * Creates and keeps an empty icon when none is set, so later calls return the same instance.
     * writeToParcel reads the field itself, so an icon that was never fetched or set goes into the
     * parcel as null.
     */
    public ImageCollectionModel getIcon() {
        if (icon==null)
            icon = new ImageCollectionModel();
        return icon;
    }

    public String getPhone() {
        return XTextUtil.isEmpty(phone,"");
    }

    public String getQuery_url() {
        return XTextUtil.isEmpty(query_url,"");
    }

    public String getWaybill_number() {
        return XTextUtil.isEmpty(waybill_number,"");
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setIcon(ImageCollectionModel icon) {
        this.icon = icon;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQuery_url(String query_url) {
        this.query_url = query_url;
    }

    public void setWaybill_number(String waybill_number) {
        this.waybill_number = waybill_number;
    }

    @Override
    public String tofieldSpecialString() {
        // The builder comes from getStringBuilder, and setLength(0) empties it first so no text
        // left from an earlier use ends up in this result.
        StringBuilder stringBuilder = getStringBuilder();
        stringBuilder.setLength(0);
        // The result is "waybill_number,query_url,company_name,phone," followed by what
        // getChildFields returns for the prefix icon and ImageCollectionModel's special field
        // list.
        return stringBuilder.append("waybill_number,query_url,company_name,phone")
                .append(",")
                .append(getChildFields("icon",tofieldToSpecialString(ImageCollectionModel.class)))
                .toString();
    }

    @Override
    public String tofieldString() {
        // Gives the same output as tofieldSpecialString, and it also uses the special list for the
        // icon.
        StringBuilder stringBuilder = getStringBuilder();
        stringBuilder.setLength(0);
        return stringBuilder.append("waybill_number,query_url,company_name,phone")
                .append(",")
                .append(getChildFields("icon",tofieldToSpecialString(ImageCollectionModel.class)))
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.waybill_number);
        dest.writeString(this.query_url);
        dest.writeString(this.company_name);
        // The nested icon is written with a flags value of 0. The constructor rebuilds it with
        // readParcelable using ImageCollectionModel's class loader.
        dest.writeParcelable(this.icon, 0);
        dest.writeString(this.phone);
    }

    /**
     * Reads in the same order as the writes: the three strings, then the icon, then the phone.
     */
    protected WaybillModel(Parcel in) {
        this.waybill_number = in.readString();
        this.query_url = in.readString();
        this.company_name = in.readString();
        this.icon = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<WaybillModel> CREATOR = new Parcelable.Creator<WaybillModel>() {
        @Override
        public WaybillModel createFromParcel(Parcel source) {
            return new WaybillModel(source);
        }

        @Override
        public WaybillModel[] newArray(int size) {
            return new WaybillModel[size];
        }
    };
}
