/*
 * Holds one shipping address read from JSON: an id, a contact name and phone, the province, city,
 * district, street and detail parts, and flags for default and selected. getFullAddress joins the
 * getters for the parts into one display string. The class is not Parcelable. The fields without
 * annotations match JSON keys only by their field name.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 收货地址
 */
public class ShippingAddressModel extends BaseModel {
    /**
     * address_id : 5802defbff158d10be568cac
     * province : 省
     * city : 市
     * district : 区县
     * detail : 地址444
     * is_default : false
     */
    @SerializedName(value = "addressId",alternate = {"address_id"}) private String address_id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String street;
    private String detail;
    /**
     * is_default and is_select are primitive booleans, so each is false when its key is missing.
     * is_select is read by a method named is_select(), while is_default uses the isIs_ prefix.
     */
    @SerializedName(value = "isDefault",alternate = {"is_default"}) private boolean is_default;
    @SerializedName(value = "isSelect",alternate = {"is_select"}) private boolean is_select;

    public String getAddress_id() {
        return XTextUtil.isEmpty(address_id,"");
    }

    public String getCity() {
        return XTextUtil.isEmpty(city,"");
    }

    public String getDetail() {
        return XTextUtil.isEmpty(detail,"");
    }

    public String getDistrict() {
        return XTextUtil.isEmpty(district,"");
    }

    /***
     * 返回完整的详细地址信息（包括街道）
     */
    public String getFullAddress() {
        // Joins the five parts with no separator, from the widest region to the most specific.
        // With the sample's 省, 市 and 区县, an empty street and 地址444, the result is 省市区县地址444.
        return getProvince()+getCity()+getDistrict()+getStreet()+getDetail();
    }

    /**
     * Unlike the other string getters, this returns the raw field, so it gives null until a name
     * is set or deserialized.
     */
    public String getName() {
        return name;
    }

    public String getPhone() {
        return XTextUtil.isEmpty(phone,"");
    }

    public String getProvince() {
        return XTextUtil.isEmpty(province,"");
    }

    /**
     * 街道
     */
    public String getStreet() {
        return XTextUtil.isEmpty(street,"");
    }

    public boolean isIs_default() {
        return is_default;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public ShippingAddressModel() {}

    /**
     * Names nine fields in snake_case and leaves out is_select. street comes last instead of next
     * to district.
     */
    @Override
    public String tofieldString() {
        return "address_id," +
                "name," +
                "phone," +
                "province," +
                "city," +
                "district," +
                "detail," +
                "is_default," +
                "street";
    }

    @Override
    public String tofieldSpecialString() {
        // A shorter list of four names: the id, the contact name, the detail and the default flag.
        return "address_id," +
                "name," +
                "detail," +
                "is_default";
    }
}
