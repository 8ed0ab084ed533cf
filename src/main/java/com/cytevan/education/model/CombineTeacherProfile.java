/*
 * Row wrappers for a teacher profile list, each extending CombineBean and passing one of the
 * string tags plus its data to the super constructor. Course beans also carry a classification
 * constant, which defaults to COMING_SOON_COURSES, and a time value. Only OnlineCourseBean offers
 * a helper that checks that classification.
 */
package com.cytevan.education.model;

import androidx.annotation.IntDef;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.TeacherModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CombineTeacherProfile {

    /**
     * Each tag is fixed by one bean class's constructor, so a row's tag identifies its bean class.
     */
    public static final String TITLE_TAG = "TITLE_TAG";
    public static final String TEACHER_TAG = "TEACHER_TAG";
    public static final String NORMAL_COURSE_TAG = "NORMAL_COURSE_TAG";
    public static final String ONLINE_COURSE_TAG = "ONLINE_COURSE_TAG";
    public static final String EMPTY_VIEW_TAG = "EMPTY_VIEW_TAG";

    /**
     * Values 910, 920 and 930, stored in the course beans' classifiedCourse field.
     */
    public static final int COMING_SOON_COURSES = 900 + 10;
    public static final int HOT_COURSES = 900 + 20;
    public static final int ALL_COURSE_SUMMARY = 900 + 30;

    /**
     * Not applied to the setClassifiedCourse parameters, so those accept any int without a lint
     * warning.
     */
    @IntDef({COMING_SOON_COURSES, HOT_COURSES, ALL_COURSE_SUMMARY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClassifiedCourses {
    }

    public static class TitleBean extends CombineBean<String> {
        public TitleBean(String dataBean) {
            super(TITLE_TAG, dataBean);
        }
    }

    public static class TeacherBean extends CombineBean<TeacherModel> {
        public TeacherBean(TeacherModel teacherModel) {
            super(TEACHER_TAG, teacherModel);
        }
    }

    public static class NormalCourseBean extends CombineBean<CourseModel> {
        private int classifiedCourse;
        /**
         * Holds 0 until setComingSoonTime is called; no unit is fixed here.
         */
        private long comingSoonTime;

        /**
         * Every new course bean starts classified as coming soon, whatever its data.
         */
        public NormalCourseBean(CourseModel dataBean) {
            super(NORMAL_COURSE_TAG, dataBean);
            this.classifiedCourse = COMING_SOON_COURSES;
        }

        public int getClassifiedCourse() {
            return classifiedCourse;
        }

        public void setClassifiedCourse(int classifiedCourse) {
            this.classifiedCourse = classifiedCourse;
        }

        public long getComingSoonTime() {
            return comingSoonTime;
        }

        public void setComingSoonTime(long comingSoonTime) {
            this.comingSoonTime = comingSoonTime;
        }
    }

    public static class OnlineCourseBean extends CombineBean<LiveLessonModel> {
        private int classifiedCourse;
        private long comingSoonTime;

        public OnlineCourseBean(LiveLessonModel dataBean) {
            super(ONLINE_COURSE_TAG, dataBean);
            this.classifiedCourse = COMING_SOON_COURSES;
        }

        public long getComingSoonTime() {
            return comingSoonTime;
        }

        public void setComingSoonTime(long comingSoonTime) {
            this.comingSoonTime = comingSoonTime;
        }

        public int getClassifiedCourse() {
            return classifiedCourse;
        }

        public void setClassifiedCourse(int classifiedCourse) {
            this.classifiedCourse = classifiedCourse;
        }

        /**
         * True only while classifiedCourse is still 910, the default, or has been set back to it.
         */
        public boolean isComingSoonCourse(){
            return classifiedCourse == COMING_SOON_COURSES;
        }
    }

    /**
     * Carries a string under the empty-view tag.
     */
    public static class EmptyViewBean extends CombineBean<String> {
        public EmptyViewBean(String dataBean) {
            super(EMPTY_VIEW_TAG, dataBean);
        }
    }
}
