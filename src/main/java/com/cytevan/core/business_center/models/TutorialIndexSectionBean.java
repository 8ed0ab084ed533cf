/*
 * Describes one section of the tutorial index list. An int type picks the kind of section, and the
 * payload field that matches that type carries the section's data. Each section setter stores its
 * payload and switches type to the matching constant, and most of them also set isForceRefresh to
 * true, so the last setter called decides the section. equals and hashCode key on type, so
 * sections of the same kind compare equal, except course columns, which must also have matching
 * column ids.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.SchoolModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 教程列表数据对象
 */
public class TutorialIndexSectionBean implements Serializable {
    /**
     * Section type codes run from 87 through 102 with no gaps; SEARCH_BAR holds the lowest value
     * even though it is declared third.
     */
    public static final int NAVIGATORS = 88;
    public static final int AD_BANNER = 89;
    public static final int SEARCH_BAR = 87;
    public static final int MY_COURSE_ENTRANCE = 90;
    public static final int DAILY_TUTORIAL = 91;
    public static final int AD_SENSE = 92;
    public static final int SEEK_TUTORIAL_ENTRANCE = 93;
    public static final int LIVE_LESSON_RECOMMEND = 94;
    public static final int SERIES_TUTORIALS = 95;
    public static final int COURSE_SUBJECT = 96;
    public static final int NEARBY_SCHOOL = 97;
    public static final int COURSE_CATEGORY = 98;
    public static final int COURSES_COLUMN = 99;
    public static final int COURSE_RECOMMEND_TITLE = 100;
    public static final int DISCOVER_MORE_BANNER = 101;
    public static final int COURSE_ITEM = 102;

    /**
     * Retained only in source and declaring no elements, so it is absent from compiled classes and
     * checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Starts as COURSE_ITEM, so a bean on which no section setter has been called is treated as a
     * course item by getType, equals and hashCode.
     */
    private int type = COURSE_ITEM;//类型
    /**
     * Most section setters overwrite this flag, so call setForceRefresh after the section setter
     * if you need a different value.
     */
    private boolean isForceRefresh;//强制刷新
    private String searchBarText;
    private List<NavigatorModel> navigators;//轮播图
    private AdvertisingModel advertising;//广告
    private List<CourseModel> dailyTutorial;//每日教程
    private AdSenseModel adSenseModel;//浮窗广告
    private List<String> seekTutorialEntrance;//找教程tag
    private List<LiveLessonModel> liveLessonRecommend;//活动推荐
    private List<NavigatorModel> seriesTutorials;//系列教程
    private List<CourseTagModel> courseSubject;//专题列表
    private List<CourseCategoryPojo> categories;//课程类别
    private SchoolModel nearbySchool;//附近学校
    private CoursesColumnModel coursesColumnModel;//教程专栏
    private String recommendTitle;//推荐标题
    private AdvertisingModel discoverMoreBanner;//广告轮播条
    private CourseModel courseModel;//教程实体对象

    public String getSearchBarText() {
        return searchBarText;
    }

    public List<NavigatorModel> getNavigators() {
        return navigators;
    }

    public AdvertisingModel getAdvertising() {
        return advertising;
    }

    public List<CourseModel> getDailyTutorial() {
        return dailyTutorial;
    }

    public int getType() {
        return type;
    }

    public boolean isForceRefresh() {
        return isForceRefresh;
    }

    public AdSenseModel getAdSenseModel() {
        return adSenseModel;
    }

    public List<String> getSeekTutorialEntrance() {
        return seekTutorialEntrance;
    }

    public List<LiveLessonModel> getLiveLessonRecommend() {
        return liveLessonRecommend;
    }

    public List<NavigatorModel> getSeriesTutorials() {
        return seriesTutorials;
    }

    public List<CourseTagModel> getCourseSubject() {
        return courseSubject;
    }

    public List<CourseCategoryPojo> getCategories() {
        return categories;
    }

    public SchoolModel getNearbySchool() {
        return nearbySchool;
    }

    public CoursesColumnModel getCoursesColumnModel() {
        return coursesColumnModel;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public AdvertisingModel getDiscoverMoreBanner() {
        return discoverMoreBanner;
    }

    public CourseModel getCourse() {
        return courseModel;
    }

    /**
     * Marks the section as the navigator carousel and forces a refresh; the list and model setters
     * below repeat the same pattern of storing the payload, switching type and forcing a refresh.
     */
    public void setNavigators(List<NavigatorModel> navigators) {
        this.navigators = navigators;
        this.type = NAVIGATORS;
        this.isForceRefresh = true;
    }

    /**
     * Unlike the other section setters, this one clears the force-refresh flag.
     */
    public void setSearchBarText(String searchBarText) {
        this.searchBarText = searchBarText;
        this.type = SEARCH_BAR;
        this.isForceRefresh = false;
    }

    /**
     * The only setter that changes the flag without touching type. Calling it before a section
     * setter that also writes the flag has no lasting effect.
     */
    public void setForceRefresh(boolean forceRefresh) {
        isForceRefresh = forceRefresh;
    }


    public void setDailyTutorial(List<CourseModel> dailyTutorial) {
        this.dailyTutorial = dailyTutorial;
        this.type = DAILY_TUTORIAL;
        this.isForceRefresh = true;
    }

    public void setAdvertising(AdvertisingModel advertising) {
        this.advertising = advertising;
        this.type = AD_BANNER;
        this.isForceRefresh = true;
    }

    /**
     * Carries no payload and leaves isForceRefresh as it was, so an earlier true stays in place.
     */
    public void setMyCourseEntrance() {
        this.type = MY_COURSE_ENTRANCE;
    }

    /**
     * Leaves isForceRefresh unchanged, unlike most of the other section setters.
     */
    public void setAdSenseModel(AdSenseModel adSenseModel) {
        this.adSenseModel = adSenseModel;
        this.type = AD_SENSE;
    }

    public void setSeekTutorialEntrance(List<String> seekTutorialEntrance) {
        this.seekTutorialEntrance = seekTutorialEntrance;
        this.type = SEEK_TUTORIAL_ENTRANCE;
        this.isForceRefresh = true;
    }

    public void setLiveLessonRecommend(List<LiveLessonModel> liveLessonRecommend) {
        this.liveLessonRecommend = liveLessonRecommend;
        this.type = LIVE_LESSON_RECOMMEND;
        this.isForceRefresh = true;
    }

    public void setSeriesTutorials(List<NavigatorModel> seriesTutorials) {
        this.seriesTutorials = seriesTutorials;
        this.type = SERIES_TUTORIALS;
        this.isForceRefresh = true;
    }

    public void setCategories(List<CourseCategoryPojo> categories) {
        this.categories = categories;
        this.type = COURSE_CATEGORY;
        this.isForceRefresh = true;
    }

    public void setCourseSubject(List<CourseTagModel> courseSubject) {
        this.courseSubject = courseSubject;
        this.type = COURSE_SUBJECT;
        this.isForceRefresh = true;
    }

    public void setCoursesColumnModel(CoursesColumnModel coursesColumnModel) {
        this.coursesColumnModel = coursesColumnModel;
        this.type = COURSES_COLUMN;
        this.isForceRefresh = true;
    }

    public void setNearbySchool(SchoolModel nearbySchool) {
        this.nearbySchool = nearbySchool;
        this.type = NEARBY_SCHOOL;
        this.isForceRefresh = true;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
        this.type = COURSE_RECOMMEND_TITLE;
        this.isForceRefresh = true;
    }

    public void setDiscoverMoreBanner(AdvertisingModel discoverMoreBanner) {
        this.discoverMoreBanner = discoverMoreBanner;
        this.type = DISCOVER_MORE_BANNER;
        this.isForceRefresh = true;
    }

    /**
     * Restores the default COURSE_ITEM type and, like setAdSenseModel, keeps the current
     * force-refresh flag. Payloads from earlier setters are not cleared, so a reused bean keeps
     * them.
     */
    public void setCourseModel(CourseModel courseModel) {
        this.courseModel = courseModel;
        this.type = COURSE_ITEM;
    }

    /**
     * Two beans are equal only when both are TutorialIndexSectionBean with the same type; for
     * COURSES_COLUMN, the ids from getCoursesColumnModel must also match under ==. For example,
     * two COURSE_ITEM beans holding different courses are equal, because their course models are
     * never compared.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj instanceof TutorialIndexSectionBean){

            if(((TutorialIndexSectionBean) obj).getType() == getType()){

                if(getType() == COURSES_COLUMN){
                    return ((TutorialIndexSectionBean)obj).getCoursesColumnModel().getId() == getCoursesColumnModel().getId();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the type code. equals requires equal types, so equal beans always share a hash, but
     * every bean of one type collides; for example, each course item hashes to 102.
     */
    @Override
    public int hashCode() {
        return type;
    }
}
