/*
 * Holds one located position with its coordinates and address parts; it is Serializable, so it can
 * be put into an Intent or Bundle.
 */
package com.cytevan.model;

/**
 * A located position (MapLocationManager): coordinates and the address parts.
 */
public class LocationInfo implements java.io.Serializable {

    /**
     * Doubles stay 0.0 until set.
     */
    private double latitude;
    private double longitude;
    /**
     * The address strings stay null until their setter runs.
     */
    private String address;
    private String city;
    private String district;
    private String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
