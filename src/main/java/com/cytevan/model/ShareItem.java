/*
 * Holds one topic of a user's list as plain fields set by the parser and read back through getId,
 * getTitle and getImages.
 */
package com.cytevan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic (tutorial) in a user's list (TopicJsonParser.parseShareList); its id is the topic_id.
 */
public class ShareItem {

    private String shareId;
    private String topicId;
    private String title;
    /**
     * Starts as an empty list, so getImages returns null only if setImgs passes null; setImgs
     * keeps the caller's list itself, so later changes to that list show here.
     */
    private List<String> imgs = new ArrayList<String>();
    private String time;

    /** The topic_id. */
    public String getId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return imgs;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
