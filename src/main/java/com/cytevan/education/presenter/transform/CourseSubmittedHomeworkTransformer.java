/*
 * Converts the course list into rows for a submitted-homework list and emits them as a single-item
 * Observable, or as an error Observable when the list itself is null. Each non-null course yields
 * a header row with a tag line and a date line. That header is followed either by one
 * empty-homework row of type 1 or by one row per homework, typed by review state. The flag chosen
 * in the constructor decides whether the date line shows purchase time or latest homework time.
 */
package com.cytevan.education.presenter.transform;

import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.education.model.CourseWithSubmittedHomeworkModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 将课程数据转换成课程和作业的列表数据
 */
public class CourseSubmittedHomeworkTransformer implements Func1<List<CourseModel>, Observable<List<CourseWithSubmittedHomeworkModel>>> {

    private boolean showPayTime;

    /**
     * constructor
     * @param showPayTime 是否显示购买时间，如果否，则显示交作业时间
     */
    public CourseSubmittedHomeworkTransformer(boolean showPayTime){
        this.showPayTime = showPayTime;
    }

    @Override
    public Observable<List<CourseWithSubmittedHomeworkModel>> call(List<CourseModel> courseModels) {
        // A null list becomes an error emission rather than a thrown exception, so the failure
        // reaches the subscriber's error path.
        if (null == courseModels) return Observable.error(new TransformException());

        List<CourseWithSubmittedHomeworkModel> results = new ArrayList<>();
        for(CourseModel courseModel:courseModels){
            if (null == courseModel) continue;
            List<CourseTagModel> courseTagModels = courseModel.getCourse_tags();
            StringBuilder tagSection = new StringBuilder();
            if (courseTagModels != null && courseTagModels.size() > 0) {
                int count = courseTagModels.size();
                for (int i = 0; i < count; i++) {
                    CourseTagModel courseTagModel = courseTagModels.get(i);
                    tagSection.append("#").append(courseTagModel.getName()).append(" ");
                }
                // Drops the trailing space after the last tag, so tag names A and B give "#A #B".
                // The size check above keeps this from running on an empty builder.
                tagSection.setLength(tagSection.length() - 1);
            }
            // Stays empty when the chosen time is missing: either a blank pay description or a
            // latest homework time of 0 or less.
            String courseDate = "";
            if (showPayTime){
                if (!XTextUtil.isEmpty(courseModel.getUserPayTimeDescription())){
                    courseDate = "购买时间：" + courseModel.getUserPayTimeDescription();
                }
            }else {
                if (courseModel.getUserLatestHomeworkTime() > 0){
                    courseDate = "交作业时间：" + XTimeUtil.getDescriptionTimeFromTimestamp(courseModel.getUserLatestHomeworkTime());
                }
            }
            results.add(new CourseWithSubmittedHomeworkModel(courseModel,tagSection.toString(),courseDate));
            List<HomeworkModel> homeworks = courseModel.getUserHomework();
            // Adds a type 1 row for a course with no homework; continue skips the per-homework
            // loop.
            if (null == homeworks || homeworks.size() == 0){
                results.add(new CourseWithSubmittedHomeworkModel(1,courseModel));
                continue;
            }
            // 已点评的作业与未点评的作业使用不同的类型
            for (int i = 0; i< homeworks.size(); i++){
                HomeworkModel homeworkModel = homeworks.get(i);
                int type;
                if (homeworkModel.hasReview()){
                    type = 3;
                }else {
                    type = 2;
                }
                results.add(new CourseWithSubmittedHomeworkModel(type,courseModel,homeworkModel));
            }
        }
        return Observable.just(results);
    }
}
