/*
 * Holds one medal's values: the parser writes them through the setters, and only id, name, sales,
 * status and unit can be read back. Text fields stay null and number fields 0 until their setter
 * runs.
 */
package com.cytevan.model;

/**
 * A medal of a user's medal list (CouponParser): name is its title, status and unit its two image
 * urls, sales tells whether the user holds it.
 */
public class ItemDetail {

    /**
     * Kept as text, unlike the number fields below.
     */
    private String id;
    private String name;
    private String brand;
    private String category;
    private String code;
    private String coverUrl;
    private String description;
    private String imageUrl;
    private String linkUrl;
    private int position;
    private int price;
    private int quantity;
    private int rank;
    /**
     * An int, not a boolean; a medal whose sales was never set reads 0.
     */
    private int sales;
    private int sortOrder;
    /**
     * Like unit, a String that getStatus returns unchanged, without checks.
     */
    private String status;
    private int stock;
    private String tag;
    private String thumbUrl;
    private String unit;
    private int views;

    /**
     * Null when the parser set no id.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored number as it is; any meaning given to particular values is left to the
     * caller.
     */
    public int getSales() {
        return sales;
    }

    /**
     * One of the two image fields named in the class comment; null if unset.
     */
    public String getStatus() {
        return status;
    }

    /**
     * The other image field; null if unset.
     */
    public String getUnit() {
        return unit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
