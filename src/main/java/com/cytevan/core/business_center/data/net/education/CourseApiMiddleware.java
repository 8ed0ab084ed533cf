/*
 * Gives callers a CourseApi whose every method forwards its arguments, unchanged and in the same
 * order, to a second CourseApi instance obtained from ServiceFactory when the middleware is built.
 * No method adds logic, checks arguments or catches errors. Each method returns the Retrofit Call
 * from the delegate as it is, so no request runs until the caller executes or enqueues that Call.
 * Other code can depend on the CourseApi interface, with this class sitting between it and the
 * factory-made implementation.
 */
package com.cytevan.core.business_center.data.net.education;

import com.cytevan.core.business_center.data.pojo.education.Countdown;
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo;
import com.cytevan.core.business_center.model.pojo.education.CoursePojo;
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.ReviewModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.models.education.CoursePayInfoModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CourseApiMiddleware implements CourseApi {

    /**
     * Assigned only in the constructor, so one instance keeps a single delegate for its whole
     * life; every forwarding method dereferences it with no null check.
     */
    private CourseApi courseApi;

    /**
     * Creating a middleware calls ServiceFactory.getInstance() at once, so the factory must be
     * usable before the first instance is built, not just before the first request.
     */
    public CourseApiMiddleware(){
        courseApi = ServiceFactory.getInstance().createDynamic(CourseApi.class);
    }

    /**
     * Removes what postCollect adds; both take only an id, with no requestName.
     */
    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteCollect(@NotNull String id) {
        return courseApi.deleteCollect(id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteComment(@NotNull String commentId) {
        return courseApi.deleteComment(commentId);
    }

    /**
     * Like postPraise, this takes no requestName; targetId and type keep the same order in both.
     */
    @NotNull
    @Override
    public Call<BaseBean<Void>> deletePraise(@NotNull String targetId, @NotNull String type) {
        return courseApi.deletePraise(targetId, type);
    }

    /**
     * The query map is passed as the same reference, not copied here, so changes the caller makes
     * to it still reach the delegate.
     */
    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> getComment(@NotNull String commentId, @NotNull Map<String, String> query, @NotNull String requestName) {
        return courseApi.getComment(commentId, query, requestName);
    }

    /**
     * page and perPage pass through without range checks, so zero or negative values reach the
     * delegate as given.
     */
    @NotNull
    @Override
    public Call<BaseListBean<CommentModel>> getComments(@NotNull String targetId, int page, int perPage, @NotNull Map<String, String> query, @NotNull String requestName) {
        return courseApi.getComments(targetId, page, perPage, query, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<CourseModel>> getCourse(@NotNull String courseId, @NotNull String requestName) {
        return courseApi.getCourse(courseId, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<CourseCategoryPojo>>> getCourseCategories(@NotNull String requestName) {
        return courseApi.getCourseCategories(requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<CourseCategoryPojo>> getCourseCategoryDetail(@NotNull String categoryId, @NotNull String requestName) {
        return courseApi.getCourseCategoryDetail(categoryId, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<CourseTagModel>> getCourseTag(@NotNull Map<String, String> field, @NotNull String requestName) {
        return courseApi.getCourseTag(field, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<CourseTagModel>> getCourseTagDetailById(@NotNull String tagId, @NotNull String requestName) {
        return courseApi.getCourseTagDetailById(tagId, requestName);
    }

    /**
     * This is the only method in the class that takes no arguments at all.
     */
    @NotNull
    @Override
    public Call<BaseBean<Countdown>> getCourseWantCountdown() {
        return courseApi.getCourseWantCountdown();
    }

    @NotNull
    @Override
    public Call<BaseListBean<CourseModel>> getCourses(int page, int perPage, @NotNull Map<String, String> query, @NotNull String requestName) {
        return courseApi.getCourses(page, perPage, query, requestName);
    }

    /**
     * requestName comes before page and perPage here, while most list methods put it last;
     * positional callers must follow this order.
     */
    @NotNull
    @Override
    public Call<BaseBean<List<CoursePojo>>> getCoursesByCategoryId(@NotNull String categoryId, @NotNull String requestName, int page, int perPage, @NotNull String sort) {
        return courseApi.getCoursesByCategoryId(categoryId, requestName, page, perPage, sort);
    }

    /**
     * Paging here uses page and size in the fifth and sixth places, ahead of requestName, which
     * differs from getCoursesByCategoryId.
     */
    @NotNull
    @Override
    public Call<BaseBean<List<CoursePojo>>> getCoursesBySearchTag(@NotNull String keyword, @NotNull String categoryId, @NotNull String sortType, int page, int size, @NotNull String requestName) {
        return courseApi.getCoursesBySearchTag(keyword, categoryId, sortType, page, size, requestName);
    }

    @NotNull
    @Override
    public Call<BaseListBean<CourseModel>> getCoursesByTag(int page, int perPage, @NotNull String ListPageSourceId, @NotNull String requestName) {
        return courseApi.getCoursesByTag(page, perPage, ListPageSourceId, requestName);
    }

    @NotNull
    @Override
    public Call<BaseListBean<CourseModel>> getGroupsCourses(@NotNull String groupId, int page, int perPage, @NotNull String requestName) {
        return courseApi.getGroupsCourses(groupId, page, perPage, requestName);
    }

    @NotNull
    @Override
    public Call<BaseListBean<HomeworkModel>> getHomeworkList(@NotNull String courseId, int page, int perPage, @NotNull String requestName) {
        return courseApi.getHomeworkList(courseId, page, perPage, requestName);
    }

    /**
     * CategoryCount caps the number of categories and maxCourseCountPerCategory caps the courses
     * in each; the WithoutLimit variant below drops the first cap.
     */
    @NotNull
    @Override
    public Call<BaseBean<List<CourseCategoryPojo>>> getHotCourseCategories(int CategoryCount, int maxCourseCountPerCategory, @NotNull String requestName) {
        return courseApi.getHotCourseCategories(CategoryCount, maxCourseCountPerCategory, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<CourseCategoryPojo>>> getHotCourseCategoriesWithoutLimit(int maxCourseCountPerCategory, @NotNull String requestName) {
        return courseApi.getHotCourseCategoriesWithoutLimit(maxCourseCountPerCategory, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<CoursePojo>>> getMyStudyCourse(int page, int size, @NotNull String requestName) {
        return courseApi.getMyStudyCourse(page, size, requestName);
    }

    /**
     * enableFilter is a plain boolean, passed on unchanged.
     */
    @NotNull
    @Override
    public Call<BaseListBean<CourseModel>> getPaidCourses(int page, int size, boolean enableFilter, @NotNull String requestName) {
        return courseApi.getPaidCourses(page, size, enableFilter, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<StudyRecordPojo>> getStudyRecord(@NotNull String coursePurchaseId, int page, int size, @NotNull String requestName) {
        return courseApi.getStudyRecord(coursePurchaseId, page, size, requestName);
    }

    /**
     * Keyed by purchase and session ids with no paging or requestName, unlike getStudyRecord
     * above.
     */
    @NotNull
    @Override
    public Call<BaseBean<StudyRecordPojo>> getUserStudyRecord(@NotNull String coursePurchaseId, @NotNull String studySessionId) {
        return courseApi.getUserStudyRecord(coursePurchaseId, studySessionId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postCollect(@NotNull String courseId) {
        return courseApi.postCollect(courseId);
    }

    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> postComments(@NotNull String targetId, @NotNull Map<String, String> field, @NotNull String requestName) {
        return courseApi.postComments(targetId, field, requestName);
    }

    /**
     * Building the Call sends nothing; the payment request is made only when the caller runs the
     * returned Call.
     */
    @NotNull
    @Override
    public Call<BaseBean<CoursePayInfoModel>> postCourseThirdPay(@NotNull String courseId, @NotNull String subjectId, @NotNull String sourceType, @NotNull String requestName) {
        return courseApi.postCourseThirdPay(courseId, subjectId, sourceType, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postPraise(@NotNull String targetId, @NotNull String type) {
        return courseApi.postPraise(targetId, type);
    }

    @NotNull
    @Override
    public Call<BaseBean<ReviewModel>> postReview(@NotNull String courseId, @NotNull Map<String, String> field, @NotNull String requestName) {
        return courseApi.postReview(courseId, field, requestName);
    }
}
