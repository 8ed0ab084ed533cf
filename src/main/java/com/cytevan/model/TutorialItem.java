package com.cytevan.model;

/**
 * A share whose tutorial users ask for (TopicWantApi.parseWantedTopics): title is its content,
 * imageUrl its image, status the topic status (1: being made), requestCount the number of requests
 * (topic_wants), wanted whether this user asked (has_wanted), rank its place in the list (TutorialAdapter).
 */
public class TutorialItem {

    private boolean owner;
    private String shareId;
    private String content;
    private int collectCount;
    private int commentCount;
    private String time;
    private String topicId;
    private int topicStatus;
    private int topicWants;
    private boolean collected;
    private String uid;
    private String userName;
    private String avatar;
    private String url;
    private int type;
    private int sequence;
    private int width;
    private int height;
    private int hasWanted;
    private int number;

    public String getShareId() {
        return shareId;
    }

    /** The share text (content). */
    public String getTitle() {
        return content;
    }

    /** The image (url). */
    public String getImageUrl() {
        return url;
    }

    /** The topic status (1: the tutorial is being made). */
    public int getStatus() {
        return topicStatus;
    }

    /** The number of requests (topic_wants). */
    public int getRequestCount() {
        return topicWants;
    }

    /** 1 when this user asked for it (has_wanted). */
    public int getWanted() {
        return hasWanted;
    }

    /** The place in the list (number). */
    public int getRank() {
        return number;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicStatus(int topicStatus) {
        this.topicStatus = topicStatus;
    }

    public void setTopicWants(int topicWants) {
        this.topicWants = topicWants;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHasWanted(int hasWanted) {
        this.hasWanted = hasWanted;
    }

    /** Whether this user asked (has_wanted). */
    public void setWanted(int hasWanted) {
        this.hasWanted = hasWanted;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /** The number of requests (topic_wants). */
    public void setRequestCount(int topicWants) {
        this.topicWants = topicWants;
    }
}
