/*
 * Holds a course, an advertising entry, an ad-sense entry and a name for one list entry, plus two
 * enums that say how the entry is shown and which span it takes. Nothing here ties the filled
 * payload to the chosen kind, and any payload that was never set reads as null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.community.CourseModel;

public class IndexCourseTagModel {

    private CourseModel course;
    private AdvertisingModel advertising;
    private AdSenseModel adSense;
    private String name;
    /**
     * A new entry shows as a normal item across the whole width until these defaults are changed.
     */
    private CourseTagType courseTagType = CourseTagType.item;
    private LayoutTag layoutTag = LayoutTag.wholeSpan;

    public enum CourseTagType{
        tag, //以tag显示
        item, //以普通的item显示
        recommend,//以推荐形式显示
        advertising,//以广告位显示
        adSense
    }

    public AdSenseModel getAdSense() {
        return adSense;
    }

    public AdvertisingModel getAdvertising() {
        return advertising;
    }

    public CourseModel getCourse() {
        return course;
    }

    public CourseTagType getCourseTagType() {
        return courseTagType;
    }

    public LayoutTag getLayoutTag() {
        return layoutTag;
    }

    public String getName() {
        return name;
    }

    public void setAdSense(AdSenseModel adSense) {
        this.adSense = adSense;
    }

    public void setAdvertising(AdvertisingModel advertising) {
        this.advertising = advertising;
    }

    public void setCourse(CourseModel course) {
        this.course = course;
    }

    public void setCourseTagType(CourseTagType courseTagType) {
        this.courseTagType = courseTagType;
    }

    public void setLayoutTag(LayoutTag layoutTag) {
        this.layoutTag = layoutTag;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Places the entry across the whole row, or in the left or the right span.
     */
    public enum LayoutTag {
        wholeSpan,
        leftSpan,
        rightSpan
    }

}
