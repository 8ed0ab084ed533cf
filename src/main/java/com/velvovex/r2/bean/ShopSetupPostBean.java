/*
 * Request body for creating a shop. It carries the same fields as ShopInfoEditPostBean plus
 * userName: shop name, head image URL, state, city and area ids, address, latitude and longitude.
 */
package com.velvovex.r2.bean;

/**
 * 创建店铺的请求体
 */
public class ShopSetupPostBean {
    private String name;
    /**
     * Sits beside the shop name; ShopInfoEditPostBean has no matching field.
     */
    private String userName;
    private String headFigureUrl;
    /**
     * The region ids stay 0 when not set, and the coordinate doubles stay 0.0.
     */
    private int stateId;
    private int cityId;
    private int areaId;
    private String address;
    /**
     * The coordinates are plain doubles with no range check.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadFigureUrl() {
        return headFigureUrl;
    }

    public void setHeadFigureUrl(String headFigureUrl) {
        this.headFigureUrl = headFigureUrl;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
