/*
 * Holds a review's text fields, its rating and its author, without Parcel support. Getters return
 * "" for missing strings and create and store a UserModel on first access. Both field-list methods
 * return the same string: the user's special field list nested under "user", followed by
 * "content,rating,desc".
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ReviewModel extends BaseModel {
    String content;
    String desc;
    /**
     * Because this is a primitive, it reads as 0 when never set.
     */
    int rating;
    UserModel user;

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public int getRating() {
        return rating;
    }

    public UserModel getUser() {
        if (user == null)
            user = new UserModel();
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    @Override
    public String tofieldSpecialString() {
        return getStringBuilder().append(getChildFields("user", tofieldToSpecialString(UserModel.class))).append(",").append("content,rating,desc").toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append(getChildFields("user", tofieldToSpecialString(UserModel.class))).append(",").append("content,rating,desc").toString();
    }
}
