/*
 * Retrofit definitions of the company, job, company-image and collect endpoints. Each method
 * returns an unexecuted Call whose body is unwrapped from BaseBean, or from BaseListBean for the
 * user company lists. Relative paths resolve against the base URL of the Retrofit instance that
 * creates the service. Reads send fields as a query parameter, while form-encoded writes send it
 * as a form field in the body.
 */
package com.cytevan.job.model.repository.service;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CompanyService {

    /**
     * 查看公司信息
     * @param companyId company_id
     */
    @GET("companies/{id}.json")
    Call<BaseBean<CompanyModel>> getCompany(@Path("id") String companyId, @Query("fields") String fields);

    /**
     * 公司列表
     */
    @GET("companies.json")
    Call<BaseBean<List<CompanyModel>>> getCompanies(@QueryMap Map<String,String> params, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

    /**
     * 查看公司发布的招聘信息
     * @param jobId jobId
     * @param fields fields.
     */
    @GET("jobs/{id}.json")
    Call<BaseBean<JobModel>> getJob(@Path("id") String jobId, @Query("fields") String fields);

    /**
     * Same GET URL as getJob; only the model type the response body is deserialized into differs.
     */
    @GET("jobs/{id}.json")
    Call<BaseBean<JobInnerCompanyModel>> getJobWithCompany(@Path("id") String jobId, @Query("fields") String fields);

    /**
     * 查看用户自己的公司简历
     * 用户可以获取多个简历
     */
    @GET("user/companies.json")
    Call<BaseListBean<CompanyModel>> getUserCompanies(@Query("fields") String fields);

    /**
     * Form-encoded, so params and fields go into the request body; Retrofit rejects a null key or
     * value in the FieldMap with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("user/companies.json")
    Call<BaseBean<CompanyModel>> postUserCompanies(@FieldMap Map<String,String> params, @Field("fields") String fields);

    /**
     * 获取自己某一份公司简历详情
     * @param companyId company id.
     * @param fields fields.
     * @return {@link CompanyModel}
     */
    @GET("user/companies/{id}.json")
    Call<BaseBean<CompanyModel>> getUserCompany(@Path("id") String companyId, @Query("fields") String fields);

    @GET("user/companies/newest.json")
    Call<BaseBean<CompanyModel>> getNewestCompany(@Query("fields") String fields);

    /**
     * Updates one company by id and returns it; the overload below PUTs to the collection path
     * without an id and answers only with a Boolean.
     */
    @FormUrlEncoded
    @PUT("user/companies/{id}.json")
    Call<BaseBean<CompanyModel>> putUserCompanies(@Path("id") String companyId, @FieldMap Map<String,String> params, @Field("fields") String fields);

    @FormUrlEncoded
    @PUT("user/companies.json")
    Call<BaseBean<Boolean>> putUserCompanies(@FieldMap Map<String,String> params, @Field("fields") String fields);

    /**
     * 删除简历.
     * @param id 简历id.
     * @return {@link Void}
     */
    @DELETE("companies/{id}.json")
    Call<BaseBean<Void>> deleteCompany(@Path("id") String id);

    @FormUrlEncoded
    @POST("companies/{company_id}/jobs.json")
    Call<BaseBean<JobModel>> postJob(@Path("company_id") String companyId, @FieldMap Map<String,String> params, @Field("fields") String fields);

    @FormUrlEncoded
    @PUT("jobs/{id}.json")
    Call<BaseBean<JobModel>> putJob(@Path("id") String jobId, @FieldMap Map<String,String> params, @Field("fields") String fields);

    @FormUrlEncoded
    @POST("user/companies/{id}/images.json")
    Call<BaseBean<CompanyModel>> postCompanyImages(@Path("id") String companyId, @FieldMap Map<String,String> params, @Field("fields") String fields);

    /**
     * A DELETE carries no body here, so the image selection goes into the query string through
     * params.
     */
    @DELETE("user/companies/{id}/images.json")
    Call<BaseBean<Void>> deleteCompanyImage(@Path("id")String id, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/companies/refresh.json")
    Call<BaseBean<CompanyModel>> postCompaniesRefresh(@Field("fields") String fields);

    /**
     * Lists another user's companies by user_id, unlike getUserCompanies, which has no id in the
     * path.
     */
    @GET("users/{user_id}/companies.json")
    Call<BaseListBean<CompanyModel>> getUsersCompanies(@Path("user_id") String userId, @Query("fields") String fields);

    /**
     * Paged by offset and limit query parameters rather than a filter map.
     */
    @GET("recruitment/user/collect/companies.json")
    Call<BaseBean<List<CompanyModel>>> getCollectCompanies(@Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

    /**
     * Collect and uncollect share one path and differ only in HTTP method; neither declares a body
     * or form fields.
     */
    @POST("recruitment/companies/{id}/collect.json")
    Call<BaseBean<Boolean>> postCollectCompany(@Path("id") String companyId);

    @DELETE("recruitment/companies/{id}/collect.json")
    Call<BaseBean<Boolean>> deleteCollectCompany(@Path("id") String companyId);

}
