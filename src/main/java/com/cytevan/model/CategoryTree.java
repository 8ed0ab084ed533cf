package com.cytevan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment of the legacy screens: id holds comment_id, title the content, subtitle the avatar,
 * type the uid, imageUrl the user name, url the time; children are the replies.
 */
public class CategoryTree implements Serializable {

    private String id;
    private String title;
    private String subtitle;
    private String type;
    private String imageUrl;
    private String url;
    private List<CategoryTree> children = new ArrayList<CategoryTree>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public List<CategoryTree> getChildren() {
        return children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChildren(List<CategoryTree> children) {
        this.children = children;
    }
}
