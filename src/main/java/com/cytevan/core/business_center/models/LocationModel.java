/*
 * Holds a place and passes it between Android components as a Parcelable. It stores coordinates,
 * the administrative parts of an address, a map zoom level, a summary, a direction and a radius.
 * The text getters pass each part with an empty-string fallback to XTextUtil.isEmpty, and the
 * combined getters join those results. The two field-string methods list a narrower and a fuller
 * set of fields. writeToParcel and the Parcel constructor must handle the eleven values in the
 * same order.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class LocationModel extends BaseModel implements Parcelable {
    private double latitude;    //纬度
    private double longitude;        //  经度
    private String province;    //  省份
    private String city;    //市
    private String district;      //区县
    private String address;//    街道
    private String detail;  // 补充
    /**
     * Gson reads either "baiduMapLevel" or "baidu_map_level" into this field. It has no accessor
     * here and travels only through the parcel and toString.
     */
    @SerializedName(value = "baiduMapLevel", alternate = {"baidu_map_level"})
    private double baidu_map_level;   // 地图级别
    private String summary;   //  简单概括
    private float direction;    //  方向

    private float radius;   //周边半径

    public LocationModel() {
    }

    public String getAddress() {
        return XTextUtil.isEmpty(address,"");
    }

    public String getCity() {
        return XTextUtil.isEmpty(city,"");
    }

    /**
     * Joins the parts with no separator. City "Hangzhou" and district "Xihu" give "HangzhouXihu",
     * and a missing district leaves just the city.
     */
    public String getCityAndDistrict(){
        return getCity() + getDistrict();
    }

    /**
     * Appends detail with no separator in the same way, so any unset part simply drops out.
     */
    public String getCityAndDistrictAndDetail(){
        return getCity() + getDistrict() + getDetail();
    }


    /**
     * Puts one space between the parts. A missing district still leaves a trailing space, as in
     * "Hangzhou ".
     */
    public String getCityAndDistrictBySpace(){
        return getCity() + " " + getDistrict();
    }

    public String getDetail() {
        return XTextUtil.isEmpty(detail,"");
    }

    public float getDirection() {
        return direction;
    }

    public String getDistrict() {
        return XTextUtil.isEmpty(district,"");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return XTextUtil.isEmpty(province,"");
    }

    public float getRadius() {
        return radius;
    }

    public String getSummary() {
        return XTextUtil.isEmpty(summary,"");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String tofieldSpecialString() {
        // Only the textual address parts, without coordinates.
        return "province,city,district,address,detail";
    }

    @Override
    public String tofieldString() {
        // Adds the coordinates, baidu_map_level and summary to the special set. Direction and
        // radius appear in neither list.
        return "latitude,longitude,province,city,district,address,detail,baidu_map_level,summary";
    }

    @Override
    public String toString() {
        // Reads the raw fields, so unset strings print as null. Direction and radius are left out.
        return "LocationModel{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                ", detail='" + detail + '\'' +
                ", baidu_map_level=" + baidu_map_level +
                ", summary='" + summary + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven values in a fixed order: two doubles, five strings, a double, a string and two
        // floats. Any change here needs the same change in the Parcel constructor, or every later
        // value is read from the wrong position.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.detail);
        dest.writeDouble(this.baidu_map_level);
        dest.writeString(this.summary);
        dest.writeFloat(this.direction);
        dest.writeFloat(this.radius);
    }

    protected LocationModel(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.detail = in.readString();
        this.baidu_map_level = in.readDouble();
        this.summary = in.readString();
        this.direction = in.readFloat();
        this.radius = in.readFloat();
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel source) {
            return new LocationModel(source);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };
}
