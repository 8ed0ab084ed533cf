package com.cytevan.model;

import java.io.Serializable;

/**
 * The shop of a share detail: url holds shop_id, thumbnailUrl the shop title.
 */
public class ImageInfo implements Serializable {

    private String url;
    private String thumbnailUrl;

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
