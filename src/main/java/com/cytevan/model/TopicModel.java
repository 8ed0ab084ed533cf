/*
 * Holds one topic with its comments as the detail parser fills it: setters store values as given
 * and getters return them, some under other names. getTopicId and getId return the same field, and
 * setLiked and setCollected both write the one flag that getCollected reads, so the later of the
 * two calls wins. comments starts as an empty list with no setter, so getComments never returns
 * null. As a Serializable class, serializing it also writes content, imgs and comments, so
 * CategoryTree must be serializable for an instance with comments to serialize.
 */
package com.cytevan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic with its comments (TopicJsonParser.parseTopicDetail); collected is its liked flag and
 * its id is the topic_id.
 */
public class TopicModel implements Serializable {

    private String topicId;
    /**
     * Read back through getCommentCount, whose name drops the s; setCommentsCount is the only
     * writer.
     */
    private int commentsCount;
    private int collectCount;
    private boolean liked;
    private int shareCount;
    private boolean top;
    private boolean best;
    private String groupId;
    /**
     * A StringBuffer rather than a String, so the body stays mutable after it is set; getContent
     * returns this same buffer, so appending through it changes this topic's body.
     */
    private StringBuffer content;
    /**
     * Starts empty; setImgs keeps the caller's list itself, so later changes to that list show
     * through getImages.
     */
    private List<String> imgs = new ArrayList<String>();
    private String title;
    private String time;
    private String uid;
    private String userName;
    private String avatar;
    private int identity;
    private String commentTips;
    private List<CategoryTree> comments = new ArrayList<CategoryTree>();

    public String getTopicId() {
        return topicId;
    }

    /** The topic_id. */
    public String getId() {
        return topicId;
    }

    public int getCollectCount() {
        return collectCount;
    }

    /** Whether the user collected (liked) it. */
    public boolean getCollected() {
        return liked;
    }

    public String getUid() {
        return uid;
    }

    public List<CategoryTree> getComments() {
        return comments;
    }

    /** The topic's HTML body. */
    public StringBuffer getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /** The author's user name. */
    public String getName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getCommentCount() {
        return commentsCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIdentity() {
        return identity;
    }

    public List<String> getImages() {
        return imgs;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /** Collected is the liked flag. */
    public void setCollected(boolean liked) {
        this.liked = liked;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setContent(StringBuffer content) {
        this.content = content;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setCommentTips(String commentTips) {
        this.commentTips = commentTips;
    }
}
