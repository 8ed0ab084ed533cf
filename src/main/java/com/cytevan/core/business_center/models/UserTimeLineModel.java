/*
 * Holds a timeline's author and its feeds, each created empty on first read so the getters never
 * return null. Its two field strings are built from the UserModel and FeedModel field strings,
 * with each entry prefixed by author. or feeds[] through getChildFields.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class UserTimeLineModel extends BaseModel {
    UserModel author;
    List<FeedModel> feeds;

    public UserModel getAuthor() {
        if (author == null){
            author = new UserModel();
        }
        return author;
    }

    public List<FeedModel> getFeeds() {
        if (feeds == null){
            feeds = new ArrayList<>();
        }
        return feeds;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
    }

    public void setFeeds(List<FeedModel> feeds) {
        this.feeds = feeds;
    }

    @Override
    public String tofieldSpecialString() {
        // Uses the special strings of both children. For example, if UserModel's special string
        // were "a,b", the result would start "author.a,author.b", then a comma, then the feeds[]
        // entries.
        return getStringBuilder()
                .append(getChildFields("author",
                        tofieldToSpecialString(UserModel.class)))
                .append(",")
                .append(getChildFields("feeds[]",
                        tofieldToSpecialString(FeedModel.class)))
                .toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("author",
                        tofieldToString(UserModel.class)))
                .append(",")
                .append(getChildFields("feeds[]",
                        tofieldToString(FeedModel.class)))
                .toString();
    }
}
