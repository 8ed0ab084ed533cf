/*
 * Registers education screens. initRouterTable maps seventeen route strings to sixteen activity
 * classes, with CourseCategoryListActivity receiving two of them. initExtraRouteList adds three of
 * those same strings (yanxishe_lesson, my_courses and the assignment list), so each extra URL also
 * has a class in the table. The two methods share no state, and each only writes into the
 * collection it is given.
 */
package com.cytevan.router.router;

import android.app.Activity;

import com.cytevan.education.view.activity.CourseCategoryActivity;
import com.cytevan.education.view.activity.CourseCategoryListActivity;
import com.cytevan.education.view.activity.CoursesColumnDetailActivity;
import com.cytevan.education.view.activity.EducationParticipatedActivity;
import com.cytevan.education.view.activity.LessonDetailActivity;
import com.cytevan.education.view.activity.LessonImagesPreviewActivity;
import com.cytevan.education.view.activity.LiveLessonActivity;
import com.cytevan.education.view.activity.LiveLessonListActivity;
import com.cytevan.education.view.activity.MyStudyRecordActivity;
import com.cytevan.education.view.activity.MyYanXiSheLessonDetailActivity;
import com.cytevan.education.view.activity.SchoolInfoDetailActivity;
import com.cytevan.education.view.activity.SchoolSummaryActivity;
import com.cytevan.education.view.activity.TeacherProfileActivity;
import com.cytevan.education.view.activity.WonderfulTutorialsActivity;
import com.cytevan.education.view.activity.YanXiSheAssignmentListActivity;
import com.cytevan.education.view.activity.YanXiSheIndexActivity;

import java.util.List;
import java.util.Map;

public class AnnotatedRouterTableInitializer$$Education implements IActivityRouteTableInitializer {

    @Override
    public void initExtraRouteList(List<String> extra) {
        // Each of these three entries is also put as a key below, with no trailing parameters:
        // yanxishe_lesson, my_courses and yanxishe_lesson/assignment_list.
        extra.add("lorroro://yanxishe_lesson");
        extra.add("lorroro://my_courses");
        extra.add("lorroro://yanxishe_lesson/assignment_list");
    }

    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
        routeTable.put("lorroro://education/tie/index", YanXiSheIndexActivity.class);
        // Pattern keys here mix path markers, as in schools/:{id}, with query markers, as in
        // lesson_images_preview?id=:{id}. All of them are stored as plain strings.
        routeTable.put("lorroro://schools/:{id}", SchoolInfoDetailActivity.class);
        routeTable.put("lorroro://my_study", MyStudyRecordActivity.class);
        routeTable.put("lorroro://lesson_images_preview?id=:{id}", LessonImagesPreviewActivity.class);
        routeTable.put("lorroro://course_categories", CourseCategoryActivity.class);
        routeTable.put("lorroro://course_category_detail", CourseCategoryListActivity.class);
        // This is the second key for CourseCategoryListActivity. The tag search carries two query
        // markers, tag and type, while course_category_detail above carries none.
        routeTable.put("lorroro://course_search_by_tag?tag=:{tag}&type=:{type}", CourseCategoryListActivity.class);
        routeTable.put("lorroro://courses_in_tag_list", WonderfulTutorialsActivity.class);
        // yanxishe_lesson and yanxishe_lesson/assignment_list are separate map keys and share
        // nothing, despite the common prefix.
        routeTable.put("lorroro://yanxishe_lesson", MyYanXiSheLessonDetailActivity.class);
        routeTable.put("lorroro://my_courses", EducationParticipatedActivity.class);
        routeTable.put("lorroro://course_column", CoursesColumnDetailActivity.class);
        routeTable.put("lorroro://lessons/:{id}", LessonDetailActivity.class);
        routeTable.put("lorroro://live_lesson_list", LiveLessonListActivity.class);
        routeTable.put("lorroro://schools", SchoolSummaryActivity.class);
        // live_lessons/:{id} and live_lesson_list lead to different classes, LiveLessonActivity
        // and LiveLessonListActivity.
        routeTable.put("lorroro://live_lessons/:{id}", LiveLessonActivity.class);
        routeTable.put("lorroro://teacher_profile", TeacherProfileActivity.class);
        routeTable.put("lorroro://yanxishe_lesson/assignment_list", YanXiSheAssignmentListActivity.class);
    }

}
