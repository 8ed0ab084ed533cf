/*
 * Implements CourseApiService by handing each call, with its arguments in the same order, to a
 * CourseApiService that ServiceFactory.createV3 builds once, in the constructor. No method changes
 * its inputs or the result, so all paging, sorting and field selection happen in the wrapped
 * service. Each method returns an unexecuted Call whose body is a BaseBean around a course pojo or
 * a list of them.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo;
import com.cytevan.core.business_center.model.pojo.education.CoursePojo;
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.education.CourseApiService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CourseV3ApiMiddleware implements CourseApiService {

    /**
     * Set only in the constructor and shared by every method, so each instance reuses one service
     * proxy.
     */
    private CourseApiService courseV3Service;

    public CourseV3ApiMiddleware(){
        courseV3Service = ServiceFactory.getInstance().createV3(CourseApiService.class);
    }


    @NotNull
    @Override
    public Call<BaseBean<List<CourseCategoryPojo>>> getHotCourseCategories(int page, int limit, @NotNull String fields) {
        // Uses page-and-limit paging; the WithoutLimit variant below takes only limit and no page
        // number.
        return courseV3Service.getHotCourseCategories(page, limit, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<CourseCategoryPojo>>> getHotCourseCategoriesWithoutLimit(int limit, @NotNull String fields) {
        return courseV3Service.getHotCourseCategoriesWithoutLimit(limit, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<CourseCategoryPojo>>> getCourseCategories(@NotNull String fields) {
        // Takes no paging arguments at all, only the fields selection.
        return courseV3Service.getCourseCategories(fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<CoursePojo>>> getCoursesByCategoryId(@NotNull String id, @NotNull String sort, int page, int limit, @NotNull String fields) {
        // Category id, sort key, page and limit are forwarded in exactly this order, so a swapped
        // argument gives a different request.
        return courseV3Service.getCoursesByCategoryId(id, sort, page, limit, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<CourseCategoryPojo>> getCourseCategoryDetail(@NotNull String id, @NotNull String fields) {
        return courseV3Service.getCourseCategoryDetail(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<CoursePojo>>> getMyStudyCourse(int page, int limit, @NotNull String fields) {
        return courseV3Service.getMyStudyCourse(page, limit, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<StudyRecordPojo>> getStudyRecord(@NotNull String id, int page, int limit, @NotNull String fields) {
        // Returns a single StudyRecordPojo but still takes page and limit, unlike
        // getUserStudyRecord, which takes a user id and no paging.
        return courseV3Service.getStudyRecord(id, page, limit, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<StudyRecordPojo>> getUserStudyRecord(@NotNull String userId, @NotNull String fields) {
        return courseV3Service.getUserStudyRecord(userId, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<CoursePojo>>> getCoursesBySearchTag(@NotNull String categoryId, @NotNull String sort, @NotNull String filter, int page, int limit, @NotNull String fields) {
        // Like getCoursesByCategoryId, but with an extra filter string between sort and page.
        return courseV3Service.getCoursesBySearchTag(categoryId, sort, filter, page, limit, fields);
    }
}
