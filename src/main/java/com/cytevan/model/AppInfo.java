package com.cytevan.model;

/**
 * A banner or activity of the index (TopicParser.parseIndexItems): email holds the title, name the
 * image url, address the time, website the app route.
 */
public class AppInfo {

    private String email;
    private String name;
    private String avatar;
    private String phone;
    private String address;
    private String website;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getWebsite() {
        return website;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
