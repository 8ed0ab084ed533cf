/*
 * Holds one group-buy event as plain strings: the parser writes each field through its setter, and
 * readers get back four of them, title, summary, tags and language, under those names rather than
 * the event's own. It implements Serializable and every field is a String, so an instance
 * serializes with no further work; with no serialVersionUID declared, Java computes a default one
 * from the class.
 */
package com.cytevan.model;

import java.io.Serializable;

/**
 * A group-buy event of a shop (ShopParser.parseShops): title holds cn_name, summary the group-buy
 * price, tags its title, language its mobile url; the other fields keep the event's remaining values.
 */
public class ProductInfo implements Serializable {

    private String title;
    private String subtitle;
    private String author;
    private String publishTime;
    private String updateTime;
    /**
     * The group-buy price is kept as text exactly as set; nothing here parses it to a number or
     * checks its form.
     */
    private String summary;
    private String imageUrl;
    private String thumbnailUrl;
    private String tags;
    private String category;
    private String source;
    private String language;
    private String currency;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    public String getLanguage() {
        return language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
