package com.cytevan.model;

/**
 * An entry of the settings menu (ConfigManager): name is its title, phone its app route, address
 * its icon name, zipCode its icon url; an empty entry separates groups.
 */
public class Contact {

    private String name;
    private String phone;
    private String address;
    private String zipCode;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
