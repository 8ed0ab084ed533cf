/*
 * Holds one slice of search results: a type label, a total count and eight typed result lists
 * covering users, courses, live lessons, shared works, goods and topics. Each list getter replaces
 * a null field with a new empty list and stores it, so callers can iterate without null checks.
 * Setters store whatever they are given, including null. The top-level keys of MAIN_SEARCH_FIELD
 * match this class's field names, except course, which the selection does not request.
 */
package com.cytevan.core.business_center.models.search;

import com.cytevan.core.business_center.model.pojo.search.TieCoursePojo;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSliceModel extends BaseModel implements Serializable {
    /**
     * toString prints this raw field, not the value getType produces.
     */
    private String type;
    /**
     * 0 until set; it is never computed from the list sizes here.
     */
    private int total;
    private List<CourseModel> normal_course;
    private List<TieCoursePojo> tie_course;
    private List<LiveLessonModel> online_course;
    private List<ShareModel> opus;
    private List<GoodsModel> mall_goods;
    private List<TopicModel> topic;
    private List<UserModel> user;
    private List<CourseModel> course;

    /**
     * Field selection in a GraphQL-style syntax with one block per result list. Image nodes take
     * width arguments, for example 200 for avatars, 480 and 680 for covers and 240 for short-video
     * covers, and most also take a webp format argument. course_tags is nested under normal_course
     * and shortVideo under topic.
     */
    public static final String MAIN_SEARCH_FIELD = "{" +
            "type," +
            "total," +
            "user{uid,nickname,avatar{m(w:200,format:\"webp\"){url,width,height}}}," +
            "normal_course{course_id,title,author{nickname},is_free,front_cover{m(w:480,format:\"webp\") {url,width,height},l(w:680,format:\"webp\") {url,width,height}},course_tags{id,name}}," +
            "tie_course{id,title,name,targetUser,cover{m(w:480,format:\"webp\") {url,width,height}}}," +
            "online_course{id,title,teacher{id,uid,name},cover{m(w:480) {url,width,height},l(w:680) {url,width,height}}}," +
            "opus{share_id,cover{m(w:480,format:\"webp\") {url,width,height},l(w:680,format:\"webp\") {url,width,height}}}," +
            "topic{topic_id,title,app_route,summary,create_time,author{nickname},is_free,front_cover{m(w:480) {url,width,height},l(w:680) {url,width,height}}," +
            "shortVideo{cover{m(w:240,format:\"webp\") {url}}}" +
            "}," +
            "mall_goods{goods_id,app_route,preview{name,desc,cover}}" +
            "}";


    /**
     * Creates and stores an empty list when the field is null, so the returned list is live:
     * adding to it changes this model, and later calls return the same instance until setCourse
     * replaces it.
     */
    public List<CourseModel> getCourse() {
        if (course == null) course = new ArrayList<>();
        return course;
    }

    public List<GoodsModel> getMall_goods() {
        if (mall_goods == null) mall_goods = new ArrayList<>();
        return mall_goods;
    }

    /**
     * Same lazy pattern as getCourse; after setNormal_course(null), the next call creates a fresh
     * empty list.
     */
    public List<CourseModel> getNormal_course() {
        if (normal_course == null) normal_course = new ArrayList<>();
        return normal_course;
    }

    public List<LiveLessonModel> getOnline_course() {
        if (online_course == null) online_course = new ArrayList<>();
        return online_course;
    }

    public List<ShareModel> getOpus() {
        if (opus == null) opus = new ArrayList<>();
        return opus;
    }

    public List<TieCoursePojo> getTie_course() {
        if (tie_course == null) tie_course = new ArrayList<>();
        return tie_course;
    }

    public List<TopicModel> getTopic() {
        if (topic == null) topic = new ArrayList<>();
        return topic;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Passes the raw field through XTextUtil.isEmpty with "" as the fallback instead of returning
     * it directly.
     */
    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public List<UserModel> getUser() {
        if (user == null) user = new ArrayList<>();
        return user;
    }

    public void setCourse(List<CourseModel> course) {
        this.course = course;
    }

    public void setMall_goods(List<GoodsModel> mall_goods) {
        this.mall_goods = mall_goods;
    }

    public void setNormal_course(List<CourseModel> normal_course) {
        this.normal_course = normal_course;
    }

    public void setOnline_course(List<LiveLessonModel> online_course) {
        this.online_course = online_course;
    }

    public void setOpus(List<ShareModel> opus) {
        this.opus = opus;
    }

    public void setTie_course(List<TieCoursePojo> tie_course) {
        this.tie_course = tie_course;
    }

    public void setTopic(List<TopicModel> topic) {
        this.topic = topic;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(List<UserModel> user) {
        this.user = user;
    }

    /**
     * Reads the raw fields, so a list never fetched through its getter shows as null.
     * normal_course, tie_course and online_course are not printed.
     */
    @Override
    public String toString() {
        return "SearchSliceModel{" +
                "type='" + type + '\'' +
                ", total='" + total + '\'' +
                ", course=" + course +
                ", opus=" + opus +
                ", mall_goods=" + mall_goods +
                ", topic=" + topic +
                ", user=" + user +
                '}';
    }

    /**
     * Both BaseModel field-string overrides return null in this class.
     */
    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
