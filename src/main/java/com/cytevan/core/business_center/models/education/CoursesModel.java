/*
 * Deprecated holder that pairs one normal course with one online live lesson, plus a field list
 * that requests a small subset of each.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.CourseModel;

@Deprecated
public class CoursesModel extends BaseModel {
    private CourseModel normal_course;
    private LiveLessonModel online_course;

    public CourseModel getNormal_course() {
        return normal_course;
    }

    public LiveLessonModel getOnline_course() {
        return online_course;
    }

    public void setNormal_course(CourseModel normal_course) {
        this.normal_course = normal_course;
    }

    public void setOnline_course(LiveLessonModel online_course) {
        this.online_course = online_course;
    }

    @Override
    public String tofieldString() {
        // Requests id at the top level, then course_id, id, title and front_cover for
        // normal_course, and id, title and cover for online_course, each image with the
        // m(720|webp) suffix.
        return getStringBuilder().append("id").append(",")
                .append(getChildFields("normal_course","course_id,id,title,front_cover[].m(720|webp)")).append(",")
                .append(getChildFields("online_course","id,title,cover[].m(720|webp)"))
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
