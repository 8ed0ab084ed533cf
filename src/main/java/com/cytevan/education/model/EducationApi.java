/*
 * Builds Retrofit calls for the recommended-course and course-tag endpoints. Each static method
 * first builds a "fields" query string with the BaseModel helpers, nested under "list[]", and then
 * hands it to one shared service proxy made from EducationApiService. The methods return Call
 * objects without running them. CourseTagSummaryPresenter passes them to RxRetrofit, which runs
 * them.
 */
package com.cytevan.education.model;

import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class EducationApi extends BaseRetrofitApi {

    /**
     * Created once, when the class is first used, and shared by all three static methods.
     */
    private static EducationApiService service = RetrofitUtil.create(EducationApiService.class);

    /**
     * 教育 获取推荐课程列表
     * */
    public static Call<BaseListBean<CourseModel>> getCourseRecommend(int offset) {

        String getChildFields = BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),course_id");

        // The page size is fixed at 24. CourseTagSummaryPresenter steps its offsets in multiples
        // of 24 to match, so offset 0, 24 and 48 ask for the first, second and third page.
        return service.getCourseRecommend(offset,24, getChildFields);
    }

    /**
     * 教育 获取所有课堂和标签列表
     * */
    public static Call<BaseListBean<CourseTagModel>> getCourseTags() {

        // Asks for "name" plus whatever field list tofieldToSpecialString produces for
        // CourseTagModel, all nested under list[].
        String tofieldToSpecialString = BaseModel.tofieldToSpecialString(CourseTagModel.class);
        String name = BaseModel.getChildFields("list[]", "name,"+tofieldToSpecialString);

        return service.getCourseTags(name);
    }

    /**
     * 教育 按条件获取课堂标签列表
     * */
    public static Call<BaseListBean<CourseTagModel>> getCourseTagsByFilter(String ids,int offset,int limit) {

        // Unlike getCourseTags, this uses tofieldToString and does not add "name" explicitly. ids
        // is passed through unchanged as the "filter" parameter.
        String tofieldToString = BaseModel.tofieldToString(CourseTagModel.class);
        String name = BaseModel.getChildFields("list[]", tofieldToString);

        return service.getCourseTagsByFilter(name,ids,offset,limit);
    }


    public interface EducationApiService {

        /**
         * 教育 获取推荐课程列表
         * */
        @GET("courses/recommend.json")
        Call<BaseListBean<CourseModel>> getCourseRecommend(@Query("offset") int offset,@Query("limit") int limit,@Query("fields") String fields);

        /**
         * 教育 获取所有课堂和标签列表
         * */
        @GET("course_tags.json")
        Call<BaseListBean<CourseTagModel>> getCourseTags(@Query("fields") String fields);

        /**
         * 教育 按条件获取课堂标签列表
         * */
        @GET("course_tags.json")
        Call<BaseListBean<CourseTagModel>> getCourseTagsByFilter(@Query("fields") String fields,@Query("filter") String ids,@Query("offset") int offset,@Query("limit") int limit);
    }

}
