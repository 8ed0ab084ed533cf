/*
 * Holds four push-notification toggles: comments, followers, personalization and share. Both
 * field-spec methods return the same fixed list of those four fields as a literal, without using
 * getStringBuilder.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

public class PushConfigModel extends BaseModel {
    /**
     * Package-private primitives, each false unless set.
     */
    boolean comments_on;
    boolean followers_on;
    boolean personalization_on;
    boolean share_on;

    public boolean isComments_on() {
        return comments_on;
    }

    public boolean isFollowers_on() {
        return followers_on;
    }

    public boolean isPersonalization_on() {
        return personalization_on;
    }

    public boolean isShare_on() {
        return share_on;
    }

    public void setComments_on(boolean comments_on) {
        this.comments_on = comments_on;
    }

    public void setFollowers_on(boolean followers_on) {
        this.followers_on = followers_on;
    }

    public void setPersonalization_on(boolean personalization_on) {
        this.personalization_on = personalization_on;
    }

    public void setShare_on(boolean share_on) {
        this.share_on = share_on;
    }

    @Override
    public String tofieldSpecialString() {
        // A literal string rather than one built on getStringBuilder as the sibling models do. Any
        // change here should match tofieldString.
        return "comments_on,share_on,followers_on,personalization_on";
    }

    @Override
    public String tofieldString() {
        return "comments_on,share_on,followers_on,personalization_on";
    }
}
