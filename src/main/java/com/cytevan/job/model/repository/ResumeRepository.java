/*
 * Wraps resume and job-experience requests in RxRetrofit observables over two ResumeService
 * instances: one for the user's own resume, images and job experiences, and one for recruiter-side
 * resume lists, matched recruiters, refresh and batch chat. It also keeps a daily quota of two
 * resume refreshes in shared preferences. postResumeRefresh counts each success through
 * storeRefreshTimes, a server error 80003 marks the quota as spent, and getOwnRefreshTimes reads
 * the same two keys to report what remains. Methods that take a Builder let the caller configure
 * the request; the others build a default one from the context. ResumeQueryFields supplies the
 * response field strings.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.model.repository.service.ResumeService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ResumeRepository extends BaseRepository implements ResumeDataSource {

    /**
     * Two instances of one service interface: resumeService serves the user's own resume and
     * experiences, and recruiterResumeService serves listing, matching, refreshing and batch chat.
     */
    private ResumeService resumeService;
    private ResumeService recruiterResumeService;

    ResumeRepository(Context context, ResumeService resumeService, ResumeService recruiterResumeService) {
        super(context);
        this.resumeService = resumeService;
        this.recruiterResumeService = recruiterResumeService;
    }

    /**
     * 删除工作经历
     *
     * @param jobExperienceId 工作经历id
     */
    @Override
    public Observable<Void> deleteJobExperience(String jobExperienceId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(resumeService.deleteJobExperiences(jobExperienceId))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Void> deleteResumeImages(@NonNull RxRetrofit.Builder builder, List<String> imageIDs) {
        // With null or empty imageIDs an empty map is sent and no image_ids key is added.
        ArrayMap<String, String> params = new ArrayMap<>();
        if (XUtil.isNotEmpty(imageIDs))
            params.put("image_ids", BaseRetrofitApi.listToStringParams(imageIDs));

        return builder.build()
                .load(resumeService.deleteResumeImages(params))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<JobExperienceModel>> getJobExperience() {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .loadList(resumeService.getJobExperience(ResumeQueryFields.getJobExperienceListFields()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<UserModel>> getMatchedRecruiterList(String resumeId) {
        // No subscribeOn is applied, and each matched user is requested with only its uid.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(recruiterResumeService.getMatchedRecruiterList(resumeId, ResumeQueryFields.getUserFields()));
    }

    @Override
    public int getOwnRefreshTimes() {
        // Stored in seconds by storeRefreshTimes and by the 80003 error branch; 0 means never
        // stored.
        long lastRefreshTime = XSharePreferencesUtil.getLong("JobModule:LastRefreshResumeTime", 0L);

        if (lastRefreshTime == 0)//当日第一次更新
            return 2;

        // The seconds value is multiplied by 1000 to compare in milliseconds. A count left from an
        // earlier day is ignored, giving the full 2.
        if (!XTimeUtil.isSameDay(lastRefreshTime * 1000, System.currentTimeMillis()))//是否是同一天
            return 2;

        // Remaining equals 2 minus today's count, floored at 0. A count of 1 gives 1, and 2 or
        // more gives 0.
        int count = XSharePreferencesUtil.getInteger("JobModule:RefreshResumeTimes", 0);
        if (count >= 2)
            return 0;
        else
            return 2 - count;
    }

    /**
     * 获取简历详情
     */
    @Override
    public Observable<ResumeModel> getResume(String resumeId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(resumeService.getResume(resumeId, ResumeQueryFields.getResumeDetailFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取简历列表
     *
     * @param activityId 招聘的id
     * @param order      排序方式
     * @param city       市
     * @param district   地区分类
     * @param job        工作分类
     * @param filter     筛选条件
     * @param page       分页页数
     */
    @Override
    public Observable<List<ResumeModel>> getResumes(String activityId, String order, String city
            , String district, String job, String filter, int page) {

        // Only non-empty values are sent. A city, district or job equal to the literal label shown
        // is treated as no filter and left out of the map.
        ArrayMap<String, String> params = new ArrayMap<>();

        if (XTextUtil.isNotEmpty(activityId))
            params.put("activity_id", activityId);

        if (XTextUtil.isNotEmpty(order))
            params.put("order", order);


        if (XTextUtil.isNotEmpty(city) && !city.equals("全国"))
            params.put("city", city);

        if (XTextUtil.isNotEmpty(district) && !district.equals("全城"))
            params.put("district", district);

        if (XTextUtil.isNotEmpty(job) && !job.equals("职位"))
            params.put("job", job);

        if (XTextUtil.isNotEmpty(filter))
            params.put("filter", filter);

        // The page becomes page * 24 followed by 24, so page 2 sends 48 and 24.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(recruiterResumeService.getResumes(params, page * 24, 24, ResumeQueryFields.getResumeListFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户的简历
     */
    @Override
    public Observable<ResumeModel> getUserResume() {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(resumeService.getUserResume(ResumeQueryFields.getResumeFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 创建工作经历
     *
     * @param companyName 公司名称
     * @param jobName     工作名称
     * @param startTime   时间戳
     * @param endTime     时间戳
     */
    @Override
    public Observable<JobExperienceModel> postJobExperience(String companyName, String jobName, long startTime, long endTime) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(resumeService.postJobExperience(companyName, jobName, startTime, endTime, ResumeQueryFields.getJobExperienceFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 创建简历
     */
    @Override
    public Observable<ResumeModel> postResume(Map<String, String> params) {
        // Copies into a new map so a null or empty argument still sends an empty map, and the
        // caller's map is not handed to the service.
        Map<String, String> queryParams = new ArrayMap<>();
        if (XUtil.isNotEmpty(params))
            queryParams.putAll(params);

        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(resumeService.postResume(queryParams, ResumeQueryFields.getResumePostFields()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResumeModel> postResumeImages(@NonNull RxRetrofit.Builder builder, List<String> imageIDs) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Same pattern as deleteResumeImages but under the key "images". Only resume_id is
        // requested back.
        if (imageIDs != null && imageIDs.size() != 0)
            params.put("images", BaseRetrofitApi.listToStringParams(imageIDs));

        return builder.build()
                .load(resumeService.postResumeImages(params, ResumeQueryFields.getResumeIdField()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResumeModel> postResumeRefresh(@NonNull RxRetrofit.Builder builder) {
        return builder.build()
                .load(recruiterResumeService.postResumeRefresh(ResumeQueryFields.getResumeRefreshFields()))
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<ResumeModel>() {
                    @Override
                    public void call(ResumeModel resumeModel) {
                        // Only a successful refresh counts toward today's quota.
                        storeRefreshTimes("JobModule:LastRefreshResumeTime", "JobModule:RefreshResumeTimes");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof RxThrowable) {
                            RxThrowable rxThrowable = (RxThrowable) throwable;
                            // Server code 80003 sets the count to 2 and the timestamp to now, so
                            // getOwnRefreshTimes reports 0 for the rest of the day. Other errors
                            // leave both keys untouched.
                            if (rxThrowable.customErrorCode == 80003) {
                                XSharePreferencesUtil.putInteger("JobModule:RefreshResumeTimes", 2);
                                XSharePreferencesUtil.putLong("JobModule:LastRefreshResumeTime", System.currentTimeMillis() / 1000);
                            }
                        }
                    }
                });
    }

    /**
     * 编辑工作经历
     *
     * @param jobExperienceId 工作经历id
     * @param params          更新参数
     */
    @Override
    public Observable<JobExperienceModel> putJobExperience(String jobExperienceId, ArrayMap<String, String> params) {
        // As in postResume, null or empty params become an empty map rather than being passed
        // through.
        Map<String, String> queryParams = new ArrayMap<>();
        if (XUtil.isNotEmpty(params))
            queryParams.putAll(params);

        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(resumeService.putJobExperience(jobExperienceId, queryParams, ResumeQueryFields.getJobExperienceUpdateFields()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResumeModel> putResume(@NonNull RxRetrofit.Builder builder, Map<String, String> params) {
        Map<String, String> queryParams = new ArrayMap<>();
        if (XUtil.isNotEmpty(params))
            queryParams.putAll(params);

        return builder.build()
                .load(resumeService.putResume(queryParams, ResumeQueryFields.getResumePutFields()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Void> sendPrivateChatBatch(String receiverIDs) {
        // The receiver ids arrive as one string and are forwarded unchanged, with no subscribeOn
        // applied.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(recruiterResumeService.sendPrivateChatBatch(receiverIDs));
    }

    /**
     * Updates the same two keys getOwnRefreshTimes reads.
     */
    private void storeRefreshTimes(String timeKey, String countKey) {
        // The old timestamp must be read before it is overwritten, because the day comparison
        // below needs it.
        long lastRefreshTime = XSharePreferencesUtil.getLong(timeKey, 0L);
        XSharePreferencesUtil.putLong(timeKey, System.currentTimeMillis() / 1000);

        // With no earlier refresh, or one on another day, the count restarts at 1. With a refresh
        // earlier today and a count of 1, it becomes 2.
        if (lastRefreshTime == 0) {
            XSharePreferencesUtil.putInteger(countKey, 1);
            return;
        }

        if (!XTimeUtil.isSameDay(lastRefreshTime * 1000, System.currentTimeMillis())) {
            XSharePreferencesUtil.putInteger(countKey, 1);
        } else {
            XSharePreferencesUtil.putInteger(countKey, XSharePreferencesUtil.getInteger(countKey, 0) + 1);
        }
    }

    @Override
    public Observable<ResumeModel> putResume(Map<String, String> params) {
        // Same request as the builder overload, using a default builder created from the context.
        return putResume(RxRetrofit.Builder.newBuilder(context), params);
    }

    /**
     * Some field strings are generated from model classes through tofieldToString and others are
     * written by hand. The post and put variants reuse the full resume field set.
     */
    private static class ResumeQueryFields {
        static String getResumeFields() {
            return BaseModel.tofieldToString(ResumeModel.class);
        }

        static String getJobExperienceFields() {
            return BaseModel.tofieldToString(JobExperienceModel.class);
        }

        static String getResumePostFields() {
            return getResumeFields();
        }

        static String getJobExperienceUpdateFields() {
            return getJobExperienceFields();
        }

        static String getResumePutFields() {
            return getResumeFields();
        }

        static String getResumeIdField() {
            return "resume_id";
        }

        static String getResumeRefreshFields() {
            return "{" +
                    "resume_id,update_time,rank,display," +
                    "expected_job{name,salary,property,location{city,district}}" +
                    "}";
        }

        static String getJobExperienceListFields() {
            // Wraps the experience fields in list[] because the experience list endpoint nests
            // items under list.
            return BaseModel.getChildFields("list[]", BaseModel.tofieldToString(JobExperienceModel.class));
        }

        static String getUserFields() {
            return "{uid}";
        }

        static String getResumeListFields() {
            // Image sizes scale with the screen width read on each call. On a 1080-pixel screen, m
            // asks for 540 and l for 1080.
            return "{" +
                    "resume_id,full_name,is_male,career_length,skills,update_time,create_time,tags{name}," +
                    "creator{uid,recruitment_related{status}}," +
                    "expected_job{name,salary,property,location{city,district}}," +
                    "avatar{m(w:" + XScreenUtil.getScreenWidth() / 2 + ",format:\"webp\"){url,width,height},l(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){url,width,height}}," +
                    "opus_images{m(w:" + XScreenUtil.getScreenWidth() / 2 + ",format:\"webp\"){url,width,height},l(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){url,width,height}}," +
                    "ornament_image" +
                    "}";
        }

        static String getResumeDetailFields() {
            // Uses dotted-path syntax instead of braces. On a 1080-pixel screen, creator.avatar.s
            // asks for 270, the m variants for 540 and the l variants for 1080.
            return "avatar.l(" + XScreenUtil.getScreenWidth() + ",format:\"webp\")," +
                    "avatar.m(" + XScreenUtil.getScreenWidth() / 2 + ",format:\"webp\")," +
                    "job_experiences[].job_experience_id,job_experiences[].company_name,job_experiences[].job_name,job_experiences[].start_time,job_experiences[].end_time," +
                    "expected_job.name,expected_job.salary,expected_job.property,expected_job.location.province,expected_job.location.city,expected_job.location.district," +
                    "opus_images[].m(" + XScreenUtil.getScreenWidth() / 2 + ",format:\"webp\")," +
                    "opus_images[].l(" + XScreenUtil.getScreenWidth() + ",format:\"webp\")," +
                    "creator.uid,creator.avatar.s(" + XScreenUtil.getScreenWidth() / 4 + ",format:\"webp\"),creator.m(" + XScreenUtil.getScreenWidth() / 2 + ",format:\"webp\")," +
                    "tags[].name,skills[],snapshot_h5_url,rank,display,update_time,resume_id,full_name,is_male," +
                    "career_length,job_id,status,age,specialty,completed," +
                    "sns_share_entity.title,sns_share_entity.weapp.weapp_id,sns_share_entity.weapp.path,sns_share_entity.weapp.image_url,sns_share_entity.weapp.weapp_type,sns_share_entity.extra_actions[].name," +
                    "sns_share_entity.extra_actions[].type,sns_share_entity.extra_actions[].icon,sns_share_entity.extra_actions[].data,sns_share_entity.text,sns_share_entity.image_url,sns_share_entity.link_url,sns_share_entity.share_entity_id," +
                    "arrival_day";
        }
    }
}
