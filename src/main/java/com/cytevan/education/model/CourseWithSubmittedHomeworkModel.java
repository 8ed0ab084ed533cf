/*
 * One row of a course-with-homework list, holding a course, an optional homework and an int type
 * from 0 to 3. Two strings, concatTag and concatTime, default to empty and are filled only by the
 * course-detail constructor. The fields have getters only, so a row is fixed once built.
 */
package com.cytevan.education.model;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;

public class CourseWithSubmittedHomeworkModel {
    public static final int TYPE_COURSE_DETAIL = 0;
    public static final int TYPE_HOMEWORK_EMPTY = 1;
    public static final int TYPE_HOMEWORK_REMARK_NEEDED = 2;
    public static final int TYPE_HOMEWORK_REMARKED = 3;

    private int type = TYPE_COURSE_DETAIL;
    private HomeworkModel homeworkDetail;
    private @NonNull
    CourseModel courseDetail;
    private @NonNull
    String concatTag = "";
    private @NonNull
    String concatTime = "";

    /**
     * Delegates with a null homework, so getHomeworkDetail returns null for rows built this way.
     */
    public CourseWithSubmittedHomeworkModel(int type, @NonNull CourseModel courseDetail) {
        this(type, courseDetail, null);
    }

    /**
     * Always produces a TYPE_COURSE_DETAIL row. It is the only constructor that replaces the empty
     * tag and time strings.
     */
    public CourseWithSubmittedHomeworkModel(@NonNull CourseModel courseDetail, @NonNull String concatTag, @NonNull String concatTime) {
        this(TYPE_COURSE_DETAIL, courseDetail, null);
        this.concatTag = concatTag;
        this.concatTime = concatTime;
    }

    public CourseWithSubmittedHomeworkModel(int type, @NonNull CourseModel courseDetail, HomeworkModel homeworkDetail) {
        this.type = type;
        this.courseDetail = courseDetail;
        this.homeworkDetail = homeworkDetail;
    }

    public int getType() {
        return type;
    }

    public HomeworkModel getHomeworkDetail() {
        return homeworkDetail;
    }

    public @NonNull
    CourseModel getCourseDetail() {
        return courseDetail;
    }

    @NonNull
    public String getConcatTag() {
        return concatTag;
    }

    @NonNull
    public String getConcatTime() {
        return concatTime;
    }
}
