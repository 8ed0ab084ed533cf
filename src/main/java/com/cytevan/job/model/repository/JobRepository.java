/*
 * Serves the job module's data: privilege cards, recruitment activities, important-city lists,
 * nearby cities and the user's recruitment-related record. Each method wraps a call on one of
 * three injected services in an RxRetrofit observable, and most of them subscribe on the io
 * scheduler. Two results are also kept locally. The important-city lists are cached through
 * CacheManager, with a seconds timestamp in shared preferences so a cached list is reused only on
 * the calendar day it was stored. The recruitment-related record is written to the cache on each
 * successful load and removed on a load error, and getRecruitmentRelated reads whatever the last
 * load left. The nested JobQueryFields builds the field-selection strings sent with the requests.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import com.cytevan.core.business_center.data.pojo.ImportantCitiesResponse;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.PrivilegeCardCategoryModel;
import com.cytevan.job.model.RecruitmentActivityModel;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.service.JobService;
import com.cytevan.job.model.repository.service.StaticService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JobRepository extends BaseRepository implements JobDataSource {

    /**
     * Two instances of the same service interface with different roles: the nearby one serves
     * nearby cities and the recruitment-related record, and the main one serves privilege cards,
     * activities and identity switching.
     */
    private JobService nearbyJobService;
    private JobService mainJobService;
    private StaticService staticService;

    /**
     * Package-private, so instances can only be created by code in this package.
     */
    JobRepository(Context context, JobService nearbyJobService, JobService mainJobService, StaticService staticService) {
        super(context);
        this.nearbyJobService = nearbyJobService;
        this.mainJobService = mainJobService;
        this.staticService = staticService;
    }

    @Override
    public void clearRecruitmentRelated() {
        // Removes the entry that fetchRecruitmentRelated writes, so getRecruitmentRelated no
        // longer finds a record until loadRecruitmentRelated succeeds again.
        CacheManager.get(context).remove("JobModule:CacheKey:RecruitmentRelated");
    }

    @Override
    public Observable<PrivilegeCardCategoryModel> consumePrivilegeCard(String cardId, String code) {
        // The consume response is requested with the same field set as the card detail, because
        // getConsumeCardDetailFields delegates to getPrivilegeCardDetailFields.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(mainJobService.consumeCardByCategoryId(cardId, code, JobQueryFields.getConsumeCardDetailFields()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RecruitmentActivityModel> getActivities(String fields) {
        // The caller's fields and this fixed activity field string are both passed to the service.
        String newFields = JobQueryFields.getJobActivityFields();
        // Observable.just takes an already-built value, so mainJobService.getActivities is invoked
        // when this method runs, not on subscription; only the result handling from defaultCall
        // happens later.
        return Observable.just(mainJobService.getActivities(fields, newFields))
                .compose(RxHelper.defaultCall(context))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<String>> getJobImportantCities(final boolean isResume) {
        // Truncates the current local time to today's midnight. For example, 15:30 today becomes
        // today at 00:00:00.000, which is the cut-off for "updated today".
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The timestamp is stored in whole seconds as an int, and 0 means it was never written.
        int lastUpdateTime = XSharePreferencesUtil.getInteger("JobModule:LastUpdateImportantCitiesTime", 0);
        // Seconds are widened with 1000L before multiplying, so the product cannot overflow int. A
        // write made yesterday evening gives a millisecond value below today's midnight, so
        // updatedToday is false and the cache is skipped.
        boolean updatedToday = lastUpdateTime != 0 && lastUpdateTime * 1000L >= calendar.getTimeInMillis();
        // Job and resume lists live under separate keys, but one network response fills both.
        final String cacheKey = isResume ? "JobModule:CacheKey:ImportantCitiesForResumes" : "JobModule:CacheKey:ImportantCitiesForJobs";

        List<String> cities = null;
        // The cache is only read when the timestamp is from today; otherwise cities stays null and
        // the network branch runs.
        if (updatedToday)
            cities = (List<String>) CacheManager.get(context).getAsObject(cacheKey);

        // A missing or empty cached list falls through to the network even when the timestamp is
        // from today.
        if (XUtil.isNotEmpty(cities)) {
            return Observable.just(cities);
        } else {
            return RxRetrofit.Builder.newBuilder(context)
                    .build()
                    .load(staticService.getJobImportantCities())
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Action1<ImportantCitiesResponse>() {
                        @Override
                        public void call(final ImportantCitiesResponse response) {
                            // && binds tighter than ||, so this returns when the response is null
                            // or both lists are empty. In that case nothing is cached and the
                            // timestamp is not advanced.
                            if (response == null || XUtil.isEmpty(response.getJobs()) && XUtil.isEmpty(response.getResumes())) {
                                return;
                            }

                            // The cache writes run on a pooled thread, so the stream continues to
                            // map without waiting for them. A list that came back empty leaves its
                            // key as it was, while the timestamp is advanced regardless.
                            XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (XUtil.isNotEmpty(response.getJobs()))
                                        CacheManager.get(context).put("JobModule:CacheKey:ImportantCitiesForJobs", toCityNames(response.getJobs()));
                                    if (XUtil.isNotEmpty(response.getResumes()))
                                        CacheManager.get(context).put("JobModule:CacheKey:ImportantCitiesForResumes", toCityNames(response.getResumes()));

                                    // Stored as int seconds to match the read in
                                    // getJobImportantCities.
                                    XSharePreferencesUtil.putInteger("JobModule:LastUpdateImportantCitiesTime", (int) (System.currentTimeMillis() / 1000));
                                }
                            });
                        }
                    })
                    .map(new Func1<ImportantCitiesResponse, List<String>>() {
                        @Override
                        public List<String> call(ImportantCitiesResponse response) {
                            // The mapping does not wait for the cache write and yields an empty
                            // list rather than an error when the response has nothing usable.
                            List<String> cities = new ArrayList<>();
                            if (response == null || XUtil.isEmpty(response.getJobs())
                                    && XUtil.isEmpty(response.getResumes())) {
                                return cities;
                            }

                            String cityName;
                            // isResume picks which of the two lists is emitted. The other list is
                            // only cached.
                            for (RegionModelResult regionModelResult : isResume ? response.getResumes() : response.getJobs()) {
                                if (regionModelResult != null && XTextUtil.isNotEmpty(regionModelResult.getName())) {
                                    // replace removes every occurrence of the character, so "广州市"
                                    // becomes "广州". toCityNames applies the same rule for cached
                                    // values.
                                    cityName = regionModelResult.getName().replace("市", "");
                                    cities.add(cityName);
                                }
                            }
                            return cities;
                        }
                    });
        }
    }

    /**
     * Copies names the same way the network mapping does: null entries and empty names are
     * skipped, and every "市" character is removed.
     */
    private ArrayList<String> toCityNames(List<RegionModelResult> regionModelResults) {
        ArrayList<String> cities = new ArrayList<>();
        for (RegionModelResult result : regionModelResults) {
            if (result != null && XTextUtil.isNotEmpty(result.getName()))
                cities.add(result.getName().replace("市", ""));
        }
        return cities;
    }

    @Override
    public Observable<List<RegionModelResult>> getNearbyCities(String displayName) {
        // loadList is used because the service returns a list of regions. displayName is passed
        // through unchanged.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .loadList(nearbyJobService.getNearbyCities(displayName))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<PrivilegeCardCategoryModel>> getPrivilegeCardCategories() {
        // The list is requested with a lighter field set than the single-category detail below,
        // without the introduce, effect and usage sections.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(mainJobService.getPrivilegeCardCategories(JobQueryFields.getPrivilegeCardCategoryFields()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PrivilegeCardCategoryModel> getPrivilegeCardCategory(String categoryId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(mainJobService.getPrivilegeCardCategory(categoryId, JobQueryFields.getPrivilegeCardDetailFields()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public RecruitmentRelatedModel getRecruitmentRelated() {
        // Synchronous cache read with no network call. In this class only fetchRecruitmentRelated
        // writes this key, so the value is whatever the last successful load stored.
        return (RecruitmentRelatedModel) CacheManager.get(context).getAsObject("JobModule:CacheKey:RecruitmentRelated");
    }

    @Override
    public Observable<RecruitmentRelatedModel> loadRecruitmentRelated() {
        Observable<RecruitmentRelatedModel> recruitmentRelatedModelObservable;

        // Identity 1 requests company-side fields, 2 resume-side fields, and any other value only
        // status. All three go through fetchRecruitmentRelated, so caching behaves the same for
        // each.
        switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
            case 1:
                recruitmentRelatedModelObservable = fetchRecruitmentRelated(JobQueryFields.getCompanyIdentityFields());
                break;
            case 2:
                recruitmentRelatedModelObservable = fetchRecruitmentRelated(JobQueryFields.getResumeIdentityFields());
                break;
            default:
                recruitmentRelatedModelObservable = fetchRecruitmentRelated(JobQueryFields.getStatusFields());
        }

        return recruitmentRelatedModelObservable;
    }

    @Override
    public Observable<Void> receivePrivilegeCard(int id) {
        // No subscribeOn is applied here, so the subscription thread is left to RxRetrofit and the
        // subscriber.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(mainJobService.receivePrivilegeCard(id));
    }

    @Override
    public Observable<RecruitmentRelatedModel> switchIdentity(int identity, String targetUid, String sign, boolean isResume) {
        String fields;
        // The flag selects the other side's field set: true requests company fields and false
        // requests resume fields. Unlike fetchRecruitmentRelated, the result is not cached here.
        if (isResume)
            fields = JobQueryFields.getCompanyIdentityFields();
        else
            fields = JobQueryFields.getResumeIdentityFields();

        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(mainJobService.switchIdentity(identity, targetUid, sign, fields));
    }

    /**
     * 获取用户的招聘关联信息
     *
     * @param queryFields 查询字段
     */
    private Observable<RecruitmentRelatedModel> fetchRecruitmentRelated(final String queryFields) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(nearbyJobService.getRecruitmentRelated(queryFields))
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<RecruitmentRelatedModel>() {
                    @Override
                    public void call(RecruitmentRelatedModel recruitmentRelated) {
                        // Each emitted record overwrites the cached one, which is what
                        // getRecruitmentRelated returns.
                        CacheManager.get(context).put("JobModule:CacheKey:RecruitmentRelated", recruitmentRelated);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error removes the cached record, so a record from an earlier load is
                        // not served after a failed reload.
                        CacheManager.get(context).remove("JobModule:CacheKey:RecruitmentRelated");
                    }
                });
    }

    /**
     * Builds the field strings in two syntaxes: dotted paths through BaseModel.getChildFields and
     * hand-written brace blocks. The screen width is read on each call, so image sizes follow the
     * current width. On a 1080-pixel screen the avatar and company images ask for 540 and the
     * covers for 1080.
     */
    private static class JobQueryFields {

        static String getStatusFields() {
            return "status";
        }

        static String getResumeIdentityFields() {
            // Requests the full resume summary but only company_id for companies.
            return BaseModel.getChildFields("resume", "resume_id,snapshot_h5_url,full_name,completed,avatar.m(" + XScreenUtil.getScreenWidth() / 2 + ",format:\"webp\"),expected_job.name,expected_job.location.city,expected_job.location.district,career_length") + ",identity,is_active,valid_cards_count," + BaseModel.getChildFields("companies[]", "company_id");
        }

        static String getCompanyIdentityFields() {
            // The mirror of the resume set: full company data and only resume_id for the resume.
            return BaseModel.getChildFields("companies[]", "company_id,name,completed,snapshot_h5_url,location.city,location.district,jobs[].job_id,display,images.m(" + XScreenUtil.getScreenWidth() / 2 + ",format:\"webp\")") + ",identity,is_active,valid_cards_count," + BaseModel.getChildFields("resume", "resume_id");
        }

        static String getPrivilegeCardCategoryFields() {
            return "{available_count,valid_end_time,code,tip,id,name,usage_mode,valid_start_time," +
                    "cover(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){height,width,url}}";
        }

        static String getPrivilegeCardDetailFields() {
            return "{available_count,code,tip,id,name,usage_mode,valid_start_time,valid_end_time," +
                    "introduce,introduce_img(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){height,width,url}," +
                    "view_the_effect,view_the_effect_img(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){height,width,url}," +
                    "how_to_use,how_to_use_img(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){height,width,url}," +
                    "cover(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){height,width,url}}";
        }

        static String getJobActivityFields() {
            return "{" +
                    "id,title,need_filter,default_city,default_district,default_job,background_color,need_data_source,display_bottom_button," +
                    "privilege_card_activity{id,start_time,end_time,cover(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){url,width,height},has_received,code}," +
                    "head_ad_sense_group{adsenses{type,ratio,items{title,subtitle,cover(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){url,width,height,app_route},app_route,mark_image}},id}," +
                    "foot_ad_sense_group{adsenses{type,ratio,items{title,subtitle,cover(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){url,width,height,app_route},app_route,mark_image}},id}" +
                    "}";
        }

        /**
         * Consuming a card returns the same shape as the card detail.
         */
        static String getConsumeCardDetailFields() {
            return getPrivilegeCardDetailFields();
        }
    }
}
