/*
 * Holds one comment notice as twelve string fields, each written through its own setter and
 * returned unchanged by its getter, with no validation or defaults, so any field never set stays
 * null.
 */
package com.cytevan.model;

/**
 * A comment notice (UserApi.loadCommentNotices): the fields keep the notice's values as noted there.
 */
public class ShareContent {

    private String id;
    private String code;
    /**
     * The type is stored as text, not an enum, so a value outside any expected set is kept rather
     * than rejected.
     */
    private String type;
    private String extra;
    private String desc;
    private String url;
    private String imageUrl;
    private String subtitle;
    private String notes;
    private String title;
    /**
     * Kept apart from weiboText, so each target can get its own text; neither is derived from
     * title or url here.
     */
    private String wechatText;
    private String weiboText;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNotes() {
        return notes;
    }

    public String getTitle() {
        return title;
    }

    public String getWechatText() {
        return wechatText;
    }

    public String getWeiboText() {
        return weiboText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWechatText(String wechatText) {
        this.wechatText = wechatText;
    }

    public void setWeiboText(String weiboText) {
        this.weiboText = weiboText;
    }
}
