/*
 * Holds one section of a recommend list. Each setter stores its payload and switches type to the
 * matching constant, so the setter called last decides which section the bean is and which getter
 * a consumer should read. Payload fields are never cleared, so a bean can carry several, but only
 * type selects among them. equals and hashCode work by type, and feed sections are further told
 * apart by feed id.
 */
package com.cytevan.views.adapters.index_recommend;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.mall.model.GoodsRecommendItemModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class IndexRecommendSectionBean implements Serializable {
    private static final long serialVersionUID = -8522053063217808830L;
    private List<ShareModel> homeOpus;
    private List<String> opusKeyword;
    private CourseTagModel courseColumnTag;
    private List<GoodsRecommendItemModel> goodsRecommend;
    private List<LiveLessonModel> liveLessons;
    private List<CourseModel> dailyTutorials;
    private List<CompanyModel> companies;
    private String feedHeaderTitle;

    private AdSenseModel adSense;
    private String adSenseHeaderTitle;
    private FeedModel feed;

    public void setHomeOpus(List<ShareModel> homeOpus) {
        this.homeOpus = homeOpus;
        type = HOME_OPUS;
    }

    public List<ShareModel> getHomeOpus() {
        return homeOpus;
    }

    /**
     * The section type values run from 89 through 99, no two alike. Each one is set by exactly one
     * setter, the header titles included.
     */
    public static final int HOME_OPUS = 89;

    public void setOpusKeyword(List<String> strings){
        opusKeyword = strings;
        type = OPUS_KEY_WORD;
    }

    public List<String> getOpusKeyword() {
        return opusKeyword;
    }

    public static final int OPUS_KEY_WORD = 90;

    public static final int AD_SCENE_HEADER = 91;
    public static final int AD_SCENE = 92;

    public static final int GOODS_RECOMMEND = 93;
    public static final int COURSE_COLUMN_TAG = 94;
    public static final int LIVE_LESSON_RECOMMEND = 95;
    public static final int DAILY_TUTORIALS = 96;

    public static final int FEEDS_HEADER = 97;
    public static final int FEEDS = 98;

    public static final int COMPANIES = 99;

    public void setGoodsRecommend(List<GoodsRecommendItemModel> goodsRecommend){
        this.goodsRecommend = goodsRecommend;
        type = GOODS_RECOMMEND;
    }

    public List<GoodsRecommendItemModel> getGoodsRecommend() {
        return goodsRecommend;
    }

    public void setLiveLessons(List<LiveLessonModel> liveLessons) {
        this.liveLessons = liveLessons;
        type = LIVE_LESSON_RECOMMEND;
    }

    public List<LiveLessonModel> getLiveLessons() {
        return liveLessons;
    }

    public void setDailyTutorials(List<CourseModel> dailyTutorials) {
        this.dailyTutorials = dailyTutorials;
        type = DAILY_TUTORIALS;
    }

    public List<CourseModel> getDailyTutorials() {
        return dailyTutorials;
    }

    public void setCompanies(List<CompanyModel> companies) {
        this.companies = companies;
        type = COMPANIES;
    }

    public List<CompanyModel> getCompanies() {
        return companies;
    }

    public void setFeed(FeedModel feed){
        this.feed = feed;
        type = FEEDS;
    }

    public FeedModel getFeed() {
        return feed;
    }

    public void setAdSense(AdSenseModel adSense){
        this.adSense = adSense;
        type = AD_SCENE;
    }

    public AdSenseModel getAdSense() {
        return adSense;
    }

    public void setAdSenseHeaderTitle(String title){
        this.adSenseHeaderTitle = title;
        type = AD_SCENE_HEADER;
    }

    public String getAdSenseHeaderTitle() {
        return adSenseHeaderTitle;
    }

    public void setFeedHeaderTitle(String title){
        feedHeaderTitle = title;
        type = FEEDS_HEADER;
    }

    public String getFeedHeaderTitle() {
        return feedHeaderTitle;
    }



    /**
     * Retained only in source and lists no allowed values, so setType accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    /**
     * Starts as HOME_OPUS, so a bean on which no setter ran reports the home-opus type with a null
     * list.
     */
    private int type = HOME_OPUS;

    public int getType() {
        return type;
    }

    /**
     * Changes only the type and leaves the payloads alone; whenever the type is FEEDS, equals
     * needs a feed to be set.
     */
    public void setType(@Type int type) {
        this.type = type;
    }

    public CourseTagModel getCourseColumnTag() {
        return courseColumnTag;
    }

    public void setCourseColumnTag(CourseTagModel courseColumnTag) {
        this.courseColumnTag = courseColumnTag;
        this.type = COURSE_COLUMN_TAG;
    }

    /**
     * Two beans of the same non-feed type are equal whatever their payloads, e.g. two HOME_OPUS
     * beans with different share lists. Two FEEDS beans are equal only when their feed ids match,
     * so ids "a" and "b" give false. A different type or a non-bean argument gives false.
     */
    @Override public boolean equals(Object o) {
        if(!(o instanceof IndexRecommendSectionBean)){
            return false;
        }
        IndexRecommendSectionBean otherBean = (IndexRecommendSectionBean) o;
        if(otherBean.getType() == getType()){
            if(getType() == FEEDS){
                // Compares ids without null checks, so both beans must hold a feed with a non-null
                // id.
                return otherBean.getFeed().getFeed_id().equals(getFeed().getFeed_id());
            }
            return true;
        }
        return false;
    }

    /**
     * Consistent with equals, since equal beans always share a type. All feed beans land in one
     * bucket because the feed id is not hashed.
     */
    @Override public int hashCode() {
        return getType();
    }
}
