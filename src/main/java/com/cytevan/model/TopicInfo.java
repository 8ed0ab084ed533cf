/*
 * Holds one share for the legacy screens: the parser writes each value through a setter whose name
 * does not match the value, and readers get it back through the getter of the same field, so a
 * value is read under the setter's name, not its meaning. Several getters are aliases: getCover
 * and getShareId return one field, as do getExtra and getObjectId, and getCategories and
 * getComments. tags and categories start as empty lists and have no setters here, so their getters
 * never return null. Java serialization also writes imageInfo, mediaItem and the categories, so
 * those types must be serializable for an instance holding them to serialize.
 */
package com.cytevan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A share (opus) of the legacy v1 screens, as TopicParser fills it from the share list and
 * detail responses: the parser's setter names stand for the response fields noted beside each one.
 */
public class TopicInfo implements Serializable {

    /**
     * Unset ints read as 0 and unset booleans as false, so a field the parser never fills cannot
     * be told apart from a real zero or false.
     */
    private boolean featured;
    private String cover;
    private String author;
    private String extra;
    private int createTime;
    private int updateTime;
    private int likeCount;
    private int status;
    private int viewCount;
    private boolean published;
    /**
     * Never reassigned after construction, so getTags returns the same list object each time.
     */
    private List<String> tags = new ArrayList<String>();
    private String subtitle;
    private String content;
    private String summary;
    private int position;
    private String link;
    private String title;
    private int commentCount;
    private int shareCount;
    private String type;
    private int level;
    private int sort;
    private int rank;
    private String id;
    private ImageInfo imageInfo;
    private MediaItem mediaItem;
    /**
     * Returned as the same list object by getCategories and getComments, so a change made through
     * one is seen through the other.
     */
    private List<CategoryTree> categories = new ArrayList<CategoryTree>();

    /** is_owner */
    public boolean getFeatured() {
        return featured;
    }

    /** share_id */
    public String getCover() {
        return cover;
    }

    /** share_id, as CommentActivity reads it */
    public String getShareId() {
        // Returns the same field as getCover, so both names always agree; setCover is the only way
        // to change it.
        return cover;
    }

    /** the share text (content) */
    public String getAuthor() {
        return author;
    }

    /** topic_id */
    public String getExtra() {
        return extra;
    }

    /** topic_id, as CommentActivity reads it */
    public String getObjectId() {
        // Same field as getExtra; setExtra changes both.
        return extra;
    }

    /** topic_status */
    public int getCreateTime() {
        return createTime;
    }

    /** topic_wants */
    public int getUpdateTime() {
        return updateTime;
    }

    /** collect_count */
    public int getLikeCount() {
        return likeCount;
    }

    /** share_count */
    public int getStatus() {
        return status;
    }

    /** comment_count */
    public int getViewCount() {
        return viewCount;
    }

    /** collected (liked in the detail) */
    public boolean getPublished() {
        return published;
    }

    public List<String> getTags() {
        return tags;
    }

    /** time */
    public String getSubtitle() {
        return subtitle;
    }

    /** the author's user_name */
    public String getContent() {
        return content;
    }

    /** the author's avatar */
    public String getSummary() {
        return summary;
    }

    /** the author's identity */
    public int getPosition() {
        return position;
    }

    /** the author's uid */
    public String getLink() {
        return link;
    }

    /** the image width */
    public int getCommentCount() {
        return commentCount;
    }

    /** the image height */
    public int getShareCount() {
        return shareCount;
    }

    /** the small image url */
    public String getType() {
        return type;
    }

    /** has_wanted */
    public int getRank() {
        return rank;
    }

    /** url_water */
    public String getId() {
        return id;
    }

    /** the shop */
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    /** the maker */
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    /** the comments */
    public List<CategoryTree> getCategories() {
        return categories;
    }

    /** the comments, as CommentActivity reads them */
    public List<CategoryTree> getComments() {
        return categories;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    /**
     * Also changes what getShareId returns.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Also changes what getObjectId returns.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the reference as given, so later changes to that ImageInfo object are seen through
     * getImageInfo too.
     */
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
