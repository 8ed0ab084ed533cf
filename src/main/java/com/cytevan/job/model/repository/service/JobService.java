/*
 * Retrofit definitions of recruitment endpoints: identity data, activities, nearby cities,
 * privilege-card lookups, card use and card receipt. Responses are wrapped in BaseBean, except the
 * nearby-city list, which uses BaseListBean.
 */
package com.cytevan.job.model.repository.service;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.job.model.PrivilegeCardCategoryModel;
import com.cytevan.job.model.RecruitmentActivityModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JobService {

    /**
     * 获取身份模式字段
     * @param fields fields
     * @return RecruitmentRelatedModel
     */
    @GET("user/recruitment/related.json")
    Call<BaseBean<RecruitmentRelatedModel>> getRecruitmentRelated(@Query("fields") String fields);

    /**
     * Form-encoded PUT: identity, resume and company go in the body, but fields is a query
     * parameter here, unlike the form-encoded writes in the other services. Retrofit drops a null
     * resume or company instead of sending it.
     */
    @FormUrlEncoded
    @PUT("recruitment/recruitment-related.json")
    Call<BaseBean<RecruitmentRelatedModel>> switchIdentity(@Field("identity") int identity,
                                                           @Field("resume") String resume,
                                                           @Field("company") String company, @Query("fields") String fields);

    @GET("recruitment/activities/{id}.json")
    Call<BaseBean<RecruitmentActivityModel>> getActivities(@Path("id") String id, @Query("fields") String fields);

    /**
     * Only the city query parameter is sent; there is no fields parameter.
     */
    @GET("job/cities/nearby.json")
    Call<BaseListBean<RegionModelResult>> getNearbyCities(@Query("city") String perfectCityModel);

    @GET("recruitment/privilege_card_categories.json")
    Call<BaseBean<List<PrivilegeCardCategoryModel>>> getPrivilegeCardCategories(@Query("fields") String fields);

    @GET("recruitment/privilege_card_categories/{id}.json")
    Call<BaseBean<PrivilegeCardCategoryModel>> getPrivilegeCardCategory(@Path("id") String category_id, @Query("fields") String fields);

    /**
     * Not form-encoded, so every argument, including fields, travels in the query string of the
     * PUT.
     */
    @PUT("recruitment/privilege_card/consume.json")
    Call<BaseBean<PrivilegeCardCategoryModel>> consumeCardByCategoryId(@Query("company_id")String company_id, @Query("category_id")String category_id, @Query("fields") String fields);

    /**
     * activityId is an int and is written into the path as its decimal text.
     */
    @POST("recruitment/privilege_card_activity/{id}/privilege_cards.json")
    Call<BaseBean<Void>> receivePrivilegeCard(@Path("id") int activityId);

}
