package com.cytevan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop of the legacy screens, as ShopParser and UserApi fill it: sku holds shop_id, description
 * the shop title, name the address, coverUrl the telephone, price and originalPrice the latitude and
 * longitude, stock the distance in metres, remark owner_uid, tags the staff uids, images the claim
 * applicants, videos the bind applicants, skus the group-buy events.
 */
public class GoodsInfo implements Serializable {

    private String sku;
    private int id;
    private String description;
    private String name;
    private String coverUrl;
    private float price;
    private float originalPrice;
    private String detailUrl;
    private String shareUrl;
    private String qrCodeUrl;
    private String remark;
    private String[] tags;
    private String[] images;
    private String[] videos;
    private int stock;
    private List<ProductInfo> skus = new ArrayList<ProductInfo>();

    public String getSku() {
        return sku;
    }

    /** audit_status */
    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String[] getTags() {
        return tags;
    }

    public String[] getImages() {
        return images;
    }

    public int getStock() {
        return stock;
    }

    public List<ProductInfo> getSkus() {
        return skus;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
