/*
 * Retrofit definitions of resume endpoints: reading and listing resumes, creating and updating the
 * user's resume and its images, refresh, work experiences, batch private chat and matched
 * recruiters. Each returns an unexecuted Call with the body wrapped in BaseBean, or in
 * BaseListBean for the work-experience list.
 */
package com.cytevan.job.model.repository.service;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.models.job.ResumeModel;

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

public interface ResumeService {

    /**
     * 查看简历详情接口
     * @param id id
     * @param fields fields
     * @return {@link ResumeModel}
     */
    @GET("resumes/{id}.json")
    Call<BaseBean<ResumeModel>> getResume(@Path("id") String id, @Query("fields") String fields);

    /**
     * 简历列表.
     *
     * @param params all filters.
     * @param offset offset.
     * @param limit  limit.
     * @return {@link BaseBean<List<ResumeModel>>}
     */
    @GET("resumes.json")
    Call<BaseBean<List<ResumeModel>>> getResumes(
            @QueryMap Map<String, String> params,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("fields") String fields);

    /**
     * 查看用户的简历信息
     * @param fields fields
     * @return ResumeModel
     */
    @GET("user/resume.json")
    Call<BaseBean<ResumeModel>> getUserResume(@Query("fields") String fields);

    /**
     * Creation POSTs to the plural user/resumes path, while reading and updating use the singular
     * user/resume path.
     */
    @FormUrlEncoded
    @POST("user/resumes.json")
    Call<BaseBean<ResumeModel>> postResume(@FieldMap Map<String,String> params, @Field("fields") String fields);

    @FormUrlEncoded
    @PUT("user/resume.json")
    Call<BaseBean<ResumeModel>> putResume(@FieldMap Map<String,String> params, @Field("fields") String fields);

    /**
     * Image data goes as form fields through params, together with fields, in the POST body.
     */
    @FormUrlEncoded
    @POST("user/resume/images.json")
    Call<BaseBean<ResumeModel>> postResumeImages(@FieldMap Map<String,String> params, @Field("fields") String fields);

    /**
     * A DELETE without a body, so the keys selecting the images must travel in the query map.
     */
    @DELETE("user/resume/images.json")
    Call<BaseBean<Void>> deleteResumeImages(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/resume/refresh.json")
    Call<BaseBean<ResumeModel>> postResumeRefresh(@Field("fields") String fields);

    /**
     * No resume id is sent; the path sits under user/resume.
     */
    @GET("user/resume/job_experiences.json")
    Call<BaseListBean<JobExperienceModel>> getJobExperience(@Query("fields") String fields);

    @DELETE("user/resume/job_experiences/{id}.json")
    Call<BaseBean<Void>> deleteJobExperiences(@Path("id") String id);

    /**
     * Each value is a separate form field; startTime and endTime are longs and are sent as their
     * decimal text.
     */
    @FormUrlEncoded
    @POST("user/resume/job_experiences.json")
    Call<BaseBean<JobExperienceModel>> postJobExperience(@Field("company_name") String companyName,
                                                         @Field("job_name") String jobName,
                                                         @Field("start_time") long startTime,
                                                         @Field("end_time") long endTime,
                                                         @Field("fields") String fields);

    /**
     * Only the entries in params, plus fields, are sent as form fields; the experience is chosen
     * by the id in the path.
     */
    @FormUrlEncoded
    @PUT("user/resume/job_experiences/{id}.json")
    Call<BaseBean<JobExperienceModel>> putJobExperience(@Path("id") String id, @FieldMap Map<String, String> params, @Field("fields") String fields);

    /**
     * resume_id travels as a query parameter of a POST that declares no body or form fields.
     */
    @POST("recruitment/user/private_chat/batch.json")
    Call<BaseBean<Void>> sendPrivateChatBatch(@Query("resume_id") String resumeId);

    /**
     * The response is a BaseBean holding a List, not a BaseListBean as in getJobExperience.
     */
    @GET("recruitment/user/private_chat/matched_recruiter.json")
    Call<BaseBean<List<UserModel>>> getMatchedRecruiterList(@Query("resume_id") String resumeId, @Query("fields") String fields);
    
}
