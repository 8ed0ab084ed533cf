package com.cytevan.model;

import java.io.Serializable;

/**
 * A person of the legacy screens (a share's maker, a shop's staff): url holds the uid, thumbnail
 * the user name, title the avatar and type the identity. ChoosePeopleResponseListener sets them by those names.
 */
public class MediaItem implements Serializable {

    private String url;
    private String thumbnail;
    private String title;
    private int type;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The uid (url). */
    public void setUid(String url) {
        this.url = url;
    }

    /** The user name (thumbnail). */
    public void setUserName(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** The avatar (title). */
    public void setAvatar(String title) {
        this.title = title;
    }

    /** The identity (type). */
    public void setIdentity(int type) {
        this.type = type;
    }
}
