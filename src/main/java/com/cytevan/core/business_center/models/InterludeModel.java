/*
 * Describes one interlude entry: type, title, issue, category, subtitle, app route, a cover image
 * and tags. The string getters pass each value with an empty-string fallback to XTextUtil.isEmpty.
 * getCover and getTags create an empty object or list on first read, so callers can chain calls
 * without null checks. The two field-string methods list the fields to request and embed the
 * cover's and the tags' own field specs.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class InterludeModel extends BaseModel {
    /**
     * Candidate values for type; nothing in this class compares type against them.
     */
    public  static final String BANNER = "banner";
    public  static final String TAG = "tag";
    public  static final String TOPIC = "topic";
    private String type;
    private String title;
    private String issue;
    private String category;

    private String subtitle;
    private ImageCollectionModel cover;
    /**
     * Marked deprecated, has no accessor here, and is named in neither field string.
     */
    private @Deprecated List<ImageCollectionModel> images;
    private String app_route;

    private List<TagModel> tags;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getCategory() {
        return XTextUtil.isEmpty(category, "");
    }

    public ImageCollectionModel getCover() {
        if(this.cover == null){
            this.cover = new ImageCollectionModel();
        }

        return cover;
    }

    public String getIssue() {
        return XTextUtil.isEmpty(issue, "");
    }

    public String getSubtitle() {
        return XTextUtil.isEmpty(subtitle,"");
    }

    /**
     * There is no setter for tags, so callers fill them by adding to the list this getter returns.
     */
    public List<TagModel> getTags() {
        if(this.tags == null){
            this.tags = new ArrayList<>();
        }
        return tags;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String tofieldSpecialString() {
        // Same list as tofieldString plus a tags[] entry built from TagModel's field string. Both
        // methods embed the cover using ImageCollectionModel's special spec.
        return getStringBuilder().append("type,title,issue,category")
                .append(",")
                .append(getChildFields("cover",tofieldToSpecialString(ImageCollectionModel.class)))
                .append(",")
                .append("app_route,subtitle")
                .append(",")
                .append(getChildFields("tags[]",tofieldToString(TagModel.class)))
                .toString();
    }
    @Override
    public String tofieldString() {
        return getStringBuilder().append("type,title,issue,category")
                .append(",")
                .append(getChildFields("cover",tofieldToSpecialString(ImageCollectionModel.class)))
                .append(",")
                .append("app_route,subtitle")
                .toString();
    }
}
