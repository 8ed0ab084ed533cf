/*
 * Holds one page of recommended topics together with the cursor for the next page, and supplies
 * the response field lists to request for that page. The two field strings share the same base
 * list, and the special form adds author flags and nested image fields. Getters never hand back a
 * null topic list.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicsModel extends BaseModel {
    private String next_cursor;
    private List<TopicModel> topics;

    public String getNext_cursor() {
        // The raw field is passed through XTextUtil.isEmpty with an empty-string second argument,
        // rather than being returned directly.
        return XTextUtil.isEmpty(next_cursor, "");
    }

    public void setNext_cursor(String next_cursor) {
        this.next_cursor = next_cursor;
    }

    public List<TopicModel> getTopics() {
        // Creates the empty list once and stores it, so repeated calls return the same instance
        // and callers can append to it.
        if (topics == null) topics = new ArrayList<>();
        return topics;
    }

    public void seTopics(List<TopicModel> topics) {
        this.topics = topics;
    }

    @Override
    public String tofieldString() {
        return "next_cursor,topics[].topic_id,topics[].title,topics[].front_cover.m(320|webp),topics[].recommend_time,topics[].author.avatar.m(80|webp),topics[].author.nickname";
    }


    @Override
    public String tofieldSpecialString() {
        // Repeats the tofieldString list and adds is_friend and verified_type, then the
        // ImageCollectionModel fields nested under topics[].images[]. The trailing comma after
        // nickname separates the appended groups.
        return getStringBuilder()
                .append("next_cursor,topics[].topic_id,topics[].title,topics[].front_cover.m(320|webp),topics[].recommend_time,topics[].author.avatar.m(80|webp),topics[].author.nickname,")
                .append("topics[].author.is_friend,")
                .append("topics[].author.verified_type,")
                .append(getChildFields("topics[].images[]", tofieldToSpecialString(ImageCollectionModel.class)))
                .toString();
    }
}
