/*
 * Implements the company data source as a thin layer over two Retrofit service clients, one for
 * the default API and one for V3. Each method turns model objects and filter arguments into string
 * parameter maps plus a field-selection string, and returns an RxJava 1 Observable. Most of these
 * Observables are subscribed on the IO scheduler. The nested CompanyQueryFields helper builds
 * every field string. The only local state is a pair of SharedPreferences entries that track
 * company-list refreshes per day. postCompaniesRefresh writes them on success or on one specific
 * server error, and getOwnRefreshTimes reads them to report how many refreshes remain today.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.service.CompanyService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings("ALL")
public class CompanyRepository extends BaseRepository implements CompanyDataSource {
    /**
     * Client for the default API. It serves single-company, user-company, job and image calls.
     */
    private CompanyService service;
    /**
     * Client for the V3 API. It serves the home and filtered company lists, refresh, newest
     * company and the collect calls.
     */
    private CompanyService serviceV3;
    /**
     * SharedPreferences key for the time of the last successful refresh, stored in seconds as
     * currentTimeMillis / 1000.
     */
    private static final String LAST_REFRESH_COMPANIES_TIME = "JobModule:LastRefreshCompaniesTime";//最后刷新企业列表的时间
    /**
     * SharedPreferences key for the number of refreshes counted on the day stored under the key
     * above. It only has meaning together with that time.
     */
    private static final String REFRESH_COMPANIES_TIMES = "JobModule:RefreshCompaniesTimes";//今日刷新企业列表的次数

    /**
     * Package-private. DataSourceFactory builds instances, passing the default and V3 service
     * clients in that order.
     */
    CompanyRepository(Context context,
                      CompanyService service,
                      CompanyService serviceV3) {
        super(context);
        this.service = service;
        this.serviceV3 = serviceV3;
    }

    /**
     * Requests the first page of companies for the home screen: offset 0 and the given count,
     * always with is_active=1. The city filter is added only when city is non-empty.
     */
    @Override
    public Observable<List<CompanyModel>> getCompaniesForHomePage(String city,int count) {
        String strFields = CompanyQueryFields.getCompaniesForHomeFields();
        ArrayMap<String,String> arrayMap = new ArrayMap<>();
        if (XTextUtil.isNotEmpty(city)) arrayMap.put("city",city);
        arrayMap.put("is_active","1");

        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(serviceV3.getCompanies(arrayMap, 0, count, strFields))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads one company using the detail field list from getCompanyDetailFields.
     */
    @Override
    public Observable<CompanyModel> getCompany(String companyId) {

        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.getCompany(companyId, CompanyQueryFields.getCompanyFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the filtered company query. Each filter is sent only when non-empty. City, district
     * and job are also dropped when they equal the literal labels compared below. Pages hold a
     * fixed 24 items and page is zero-based: page 0 asks for offset 0, and page 2 asks for offset
     * 48.
     */
    @Override
    public Observable<List<CompanyModel>> getCompanies(String activity_id,String orderType, String city, String district, String querySkill, String type,int page) {
        String strFields = CompanyQueryFields.getCompaniesForHomeFields();
        ArrayMap<String,String> pairs = new ArrayMap();
        if (XTextUtil.isNotEmpty(activity_id)) pairs.put("activity_id",activity_id);
        if (XTextUtil.isNotEmpty(orderType)) pairs.put("order",orderType);
        if (XTextUtil.isNotEmpty(city)&&!city.equals("全国"))pairs.put("city",city);
        if (XTextUtil.isNotEmpty(district)&&!district.equals("全城"))pairs.put("district",district);
        if (XTextUtil.isNotEmpty(querySkill)&&!querySkill.equals("职位"))pairs.put("job",querySkill);
        if (XTextUtil.isNotEmpty(type)) pairs.put("filter",type);

        // Unlike the other list reads, this one is wrapped with Observable.just and composed
        // through RxHelper.defaultCall instead of going through RxRetrofit.
        return Observable.just(serviceV3.getCompanies(pairs, page * 24, 24, strFields))
                .compose(RxHelper.<List<CompanyModel>>defaultCall(context))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The endpoint returns a list wrapper, so the response is mapped to its list field before it
     * is emitted.
     */
    @Override
    public Observable<List<CompanyModel>> getUserCompanies() {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.getUserCompanies(CompanyQueryFields.getUserCompaniesFields()))
                .map(new Func1<BaseListBean.ListResponse<CompanyModel>, List<CompanyModel>>() {
                    @Override
                    public List<CompanyModel> call(BaseListBean.ListResponse<CompanyModel> listResponse) {
                        return listResponse.list;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<CompanyModel> getUserCompany(String companyId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.getUserCompany(companyId, CompanyQueryFields.getUserCompanyFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends only display=1 or display=0, through the putUserCompanies overload that takes no
     * company id.
     */
    @Override
    public Observable<Boolean> putUserCompaniesDisplayMode(boolean displayMode) {
        ArrayMap map = new ArrayMap();
        map.put("display",displayMode?"1":"0");
        return putUserCompanies(map);
    }

    /**
     * Creates a company from the model's fields. companyModel and its location must be non-null,
     * because both are dereferenced directly. is_chain is encoded as 1 or 0.
     */
    @Override
    public Observable<CompanyModel> postUserCompanies(CompanyModel companyModel) {
        Map<String, String> pairs = new ArrayMap<>();
        pairs.put("name", companyModel.getName());
        pairs.put("province", companyModel.getLocation().getProvince());
        pairs.put("city", companyModel.getLocation().getCity());
        pairs.put("district", companyModel.getLocation().getDistrict());
        pairs.put("detail", companyModel.getLocation().getDetail());
        pairs.put("contact", companyModel.getContact());
        pairs.put("wechat_number", companyModel.getWechat_number());
        pairs.put("location_type", companyModel.getLocation_type());
        pairs.put("opening_years", companyModel.getOpening_years());
        pairs.put("start_time_string",companyModel.getStart_time_string());
        pairs.put("end_time_string",companyModel.getEnd_time_string());
        pairs.put("area",companyModel.getArea());
        pairs.put("employee",companyModel.getEmployee());
        pairs.put("is_chain",companyModel.isIs_chain()?"1":"0");
        // Benefits and businesses are optional: a null or empty list leaves the key out of the
        // request.
        if (companyModel.getBenefits()!= null &&!companyModel.getBenefits().isEmpty())
            pairs.put("benefits", BaseRetrofitApi.listToStringParams(companyModel.getBenefits()));
        if (companyModel.getBusinesses()!=null&&!companyModel.getBusinesses().isEmpty())
            pairs.put("businesses",BaseRetrofitApi.listToStringParams(companyModel.getBusinesses()));

        return Observable.just(service.postUserCompanies(pairs, CompanyQueryFields.getCompanyModelFields()))
                .compose(RxHelper.<CompanyModel>defaultCall(context))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Void> deleteCompany(String companyId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.deleteCompany(companyId))
                .subscribeOn(Schedulers.io());
    }

    /**
     * When XUtil.isNotEmpty rejects removedImages, the request is still sent, just without an
     * image_ids parameter.
     */
    @Override
    public Observable<Void> deleteCompanyImage(String companyId, List<String> removedImages) {
        Map<String,String> params = new ArrayMap<>();
        if(XUtil.isNotEmpty(removedImages)) {
            params.put("image_ids", BaseRetrofitApi.listToStringParams(removedImages));
        }
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.deleteCompanyImage(companyId,params))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the RxRetrofit builder the caller supplies. This method adds the V3 refresh call and
     * the local bookkeeping of today's refresh count.
     */
    @Override
    public Observable<CompanyModel> postCompaniesRefresh(@NonNull RxRetrofit.Builder observable) {
        return observable.build()
                .load(serviceV3.postCompaniesRefresh(CompanyQueryFields.getRefreshCompanyFields()))
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<CompanyModel>() {
                    @Override
                    public void call(CompanyModel list) {
                        // Each emitted company counts as one successful refresh. The counter is
                        // updated before downstream subscribers receive the item.
                        updateRefreshRecord(LAST_REFRESH_COMPANIES_TIME, REFRESH_COMPANIES_TIMES);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only RxThrowable errors are examined. Any other Throwable leaves the
                        // stored record untouched.
                        if(!(throwable instanceof RxThrowable)) return;
                        // Only custom error code 80003 writes the record. Every other code returns
                        // here.
                        if(!(((RxThrowable) throwable).customErrorCode == 80003)) return;
                        //达到上限
                        XSharePreferencesUtil.putLong(LAST_REFRESH_COMPANIES_TIME, System.currentTimeMillis() / 1000);
                        XSharePreferencesUtil.putInteger(REFRESH_COMPANIES_TIMES, 2);
                    }
        });
    }

    /**
     * Adds images to a company using the caller's builder. When XUtil.isNotEmpty rejects
     * companyImages, the request goes out without an images parameter.
     */
    @Override
    public Observable<CompanyModel> postCompanyImages(@NonNull RxRetrofit.Builder observable, String companyId, List<String> companyImages) {
        Map<String,String> params = new ArrayMap<>();
        if(XUtil.isNotEmpty(companyImages)) {
            params.put("images", BaseRetrofitApi.listToStringParams(companyImages));
        }
        return observable.build()
                .load(service.postCompanyImages(companyId,params,CompanyQueryFields.getCompanyImagesFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same compact field set as the refresh response.
     */
    @Override
    public Observable<CompanyModel> getNewestCompany() {
        String fields = CompanyQueryFields.getNewestCompanyFields();
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(serviceV3.getNewestCompany(fields))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<JobModel> getJob(String jobId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.getJob(jobId, CompanyQueryFields.getJobFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches a job together with its company. The field list comes from BaseModel.tofieldToString
     * over JobInnerCompanyModel.
     */
    @Override
    public Observable<JobInnerCompanyModel> getJobWithCompany(String jobId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.getJobWithCompany(jobId, CompanyQueryFields.getJobWithCompanyFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the body for posting a job, and asks only for job_id in the response. With a null
     * jobModel, debug builds throw IllegalArgumentException at once. Other builds return an error
     * Observable and make no request.
     */
    @Override
    public Observable<JobModel> postJob(String companyId, JobModel jobModel) {
        Map map = new ArrayMap();
        if (jobModel != null) {
            map.put("name",jobModel.getName());
            map.put("experience",jobModel.getExperience());
            // salary_range is sent as min-max, so min 3000 and max 5000 become 3000-5000.
            // salary_range must be non-null here.
            map.put("salary_range",jobModel.salary_range.getMin()+"-"+jobModel.salary_range.getMax());
            map.put("property",jobModel.getProperty());
            if (jobModel.getSkills() != null && jobModel.getSkills().size() != 0 ){
                map.put("skills", BaseRetrofitApi.listToStringParams(jobModel.getSkills()));
            }
            if (!XTextUtil.isEmpty(jobModel.getDesc()))map.put("desc",jobModel.getDesc());
            // Optional values are left out when unset: skills when empty, desc when empty, and
            // hiring_count when zero or less. For example, a count of 3 is sent as the string 3,
            // while 0 is not sent.
            if (jobModel.getHiring_count() > 0)map.put("hiring_count",""+jobModel.getHiring_count());
        } else {
            if(Config.DEBUG) throw new IllegalArgumentException("posting job is null!");
            else return Observable.error(new IllegalArgumentException("职位信息无效"));
        }
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.postJob(companyId, map,CompanyQueryFields.getJobIdField()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Copies fields into a new map, so a null argument becomes an empty update. The response asks
     * only for job_id.
     */
    @Override
    public Observable<JobModel> putJob(String jobId, Map<String, String> fields) {
        Map map = new ArrayMap();
        if (fields!=null) map.putAll(fields);
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.putJob(jobId,map,CompanyQueryFields.getPutJobFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same copy-into-new-map handling as putJob. The response asks for the full CompanyModel field
     * list.
     */
    @Override
    public Observable<CompanyModel> putUserCompanies(String companyId, Map<String, String> fields) {
        Map map = new ArrayMap();
        if (fields!=null) map.putAll(fields);

        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.putUserCompanies(companyId,map,CompanyQueryFields.getPutUserCompaniesFields()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Overload without a company id. Its field-selection argument is an empty string and its
     * result is typed as Boolean rather than a model.
     */
    @Override
    public Observable<Boolean> putUserCompanies(Map<String, String> fields) {
        Map map = new ArrayMap();
        if (fields!=null) map.putAll(fields);

        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.putUserCompanies(map,""))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same list unwrapping as getUserCompanies(), but for the given user id. Its field list is the
     * same string.
     */
    @Override
    public Observable<List<CompanyModel>> getUserCompanies(String userId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(service.getUsersCompanies(userId, CompanyQueryFields.getUsersCompaniesFields()))
                .map(new Func1<BaseListBean.ListResponse<CompanyModel>, List<CompanyModel>>() {
                    @Override
                    public List<CompanyModel> call(BaseListBean.ListResponse<CompanyModel> listResponse) {
                        return listResponse.list;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns how many company-list refreshes are left today, out of 2. The stored time is in
     * seconds, so it is multiplied by 1000 before the same-day check. No record, or a record from
     * an earlier day, gives 2. One refresh earlier today gives 2 - 1 = 1. Two or more, or the
     * 80003 case, gives 0.
     */
    @Override
    public int getOwnRefreshTimes() {
        long lastTime = XSharePreferencesUtil.getLong(LAST_REFRESH_COMPANIES_TIME, 0);
        if (lastTime == 0) return 2;
        if (!XTimeUtil.isSameDay(lastTime * 1000, System.currentTimeMillis())) return 2;
        int times = XSharePreferencesUtil.getInteger(REFRESH_COMPANIES_TIMES, 0);
        if (times >= 2) return 0;
        return 2 - times;
    }

    /**
     * Paged collected-company list using the full companies field string. page and per are passed
     * straight through, and no scheduler is set in this method.
     */
    @Override
    public Observable<List<CompanyModel>> getCollectCompanies(int page, int per) {
        String fields = CompanyQueryFields.getCompaniesFields();
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(serviceV3.getCollectCompanies(page,per,fields));
    }

    @Override
    public Observable<Boolean> postCollectCompany(String companyId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(serviceV3.postCollectCompany(companyId));
    }

    @Override
    public Observable<Boolean> deleteCollectCompany(String companyId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(serviceV3.deleteCollectCompany(companyId));
    }

    /**
     * Records one successful refresh. The previous time is read before the new one is written,
     * because the same-day decision must compare against the earlier refresh. If the last refresh
     * was yesterday, the count resets to 1. If it was earlier today with a count of 1, the count
     * becomes 2.
     */
    private void updateRefreshRecord(String keyRefreshTime, String keyRefreshTimes) {
        long lastTime = XSharePreferencesUtil.getLong(keyRefreshTime, 0);
        // Stored in seconds. Readers multiply it by 1000 before calling XTimeUtil.isSameDay.
        XSharePreferencesUtil.putLong(keyRefreshTime, System.currentTimeMillis() / 1000);
        // A zero time means no refresh was ever recorded, so this one is the first of the day.
        if (lastTime == 0) {
            XSharePreferencesUtil.putInteger(keyRefreshTimes, 1);
        } else {
            if (!XTimeUtil.isSameDay(lastTime * 1000, System.currentTimeMillis())) {
                XSharePreferencesUtil.putInteger(keyRefreshTimes, 1);
            } else {
                int times = XSharePreferencesUtil.getInteger(keyRefreshTimes, 0);
                XSharePreferencesUtil.putInteger(keyRefreshTimes, times + 1);
            }
        }
    }

    /**
     * Builds the field-selection strings passed to each service call. The V3 calls here use a
     * brace-nested form. The default-API calls use dotted paths with list[] markers, or strings
     * from BaseModel static helpers given a model class.
     */
    private static class CompanyQueryFields {
        /**
         * Image sizes follow the device: m is requested at half the screen width and l at the full
         * width, both as webp. On a 1080-pixel-wide screen that gives m(w:540,...) and
         * l(w:1080,...).
         */
        static String getCompaniesFields() {
            StringBuilder builder = new StringBuilder()
                    .append("{company_id")
                    .append(",name")
                    .append(",location{province,city,district}")
                    .append(",creator{uid,recruitment_related{status}}")
                    .append(",images" + "{m(w:").append(XScreenUtil.getScreenWidth()/2).append(",format:\"webp\")").append("{url,width,height}").append("," + "l(w:").append(XScreenUtil.getScreenWidth()).append(",format:\"webp\")").append("{url,width,height}").append("}")
                    .append(",tags{name}")
                    .append(",update_time")
                    .append(",create_time")
                    .append(",benefits")
                    .append(",jobs" + "{job_id,name,property")
                    .append(",salary_range{min,max},experience,desc,skills}")
                    .append(",ornament_image")
                    .append(",collected,display}");
            return builder.toString();
        }
        /**
         * Same shape as getCompaniesFields, except that jobs also include hiring_count and the
         * company omits collected and display.
         */
        static String getCompaniesForHomeFields() {
            StringBuilder builder = new StringBuilder()
                    .append("{company_id")
                    .append(",name")
                    .append(",location{province,city,district}")
                    .append(",creator{uid,recruitment_related{status}}")
                    .append(",images" + "{m(w:").append(XScreenUtil.getScreenWidth()/2).append(",format:\"webp\")").append("{url,width,height}").append("," + "l(w:").append(XScreenUtil.getScreenWidth()).append(",format:\"webp\")").append("{url,width,height}").append("}")
                    .append(",tags{name}")
                    .append(",update_time")
                    .append(",create_time")
                    .append(",benefits")
                    .append(",jobs" + "{job_id,name,property")
                    .append(",salary_range{min,max},experience,desc,skills,hiring_count}")
                    .append(",ornament_image}");
            return builder.toString();
        }

        static String getJobFields() {
            return BaseModel.tofieldToString(JobModel.class);
        }

        static String getJobWithCompanyFields() {
            return BaseModel.tofieldToString(JobInnerCompanyModel.class);
        }

        static String getCompanyFields() {
            return getCompanyDetailFields();
        }

        /**
         * Dotted path form. Images are requested at the fixed sizes 640 and 1024 webp, not at
         * screen-based widths.
         */
        static String getUserCompaniesFields() {
            return "list[].company_id" +
                    ",list[].name" +
                    ",list[].update_time" +
                    ",list[].location.city" +
                    ",list[].location.district" +
                    ",list[].completed" +
                    ",list[].jobs[].job_id" +
                    ",list[].images[].m(640|webp)" +
                    ",list[].images[].l(1024|webp)";
        }

        static String getUsersCompaniesFields() {
            return getUserCompaniesFields();
        }

        static String getUserCompanyFields() {
            return BaseModel.tofieldToSmallSpecialString(CompanyModel.class);
        }

        static String getCompanyImagesFields() {
            return getCompanyModelFields();
        }

        static String getCompanyModelFields() {
            return BaseModel.tofieldToString(CompanyModel.class);
        }

        static String getPutJobFields() {
            return getJobIdField();
        }

        static String getPutUserCompaniesFields() {
            return getCompanyModelFields();
        }

        /**
         * postJob and putJob ask only for job_id back.
         */
        static String getJobIdField() {
            return "job_id";
        }

        /**
         * Refresh and newest-company responses share this compact set: id, update time, rank,
         * display flag, location and job ids.
         */
        static String getRefreshCompanyFields() {
            return "{company_id,update_time,rank,display,location{province,city,district},jobs{job_id}}";
        }

        static String getNewestCompanyFields() {
            return "{company_id,update_time,rank,display,location{province,city,district},jobs{job_id}}";
        }

        /**
         * Company detail list in dotted form. It covers the company, its share entity, location,
         * images, tags, and each job with its share entity and poster avatar sizes.
         */
        private static String getCompanyDetailFields() {

            return  "company_id," +
                    "creator.uid," +
                    "name," +
                    "benefits[]," +
                    "wechat_number," +
                    "location_type," +
                    "style," +
                    "opening_years," +
                    "collected," +
                    "businesses[]," +
                    "start_time_string," +
                    "end_time_string," +
                    "area," +
                    "employee," +
                    "completed," +
                    "snapshot_h5_url," +
                    "update_time," +
                    "rank," +
                    "display," +

                    "sns_share_entity.title," +

                    "sns_share_entity.weapp.weapp_id," +
                    "sns_share_entity.weapp.path," +
                    "sns_share_entity.weapp.image_url," +
                    "sns_share_entity.weapp.weapp_type," +

                    "sns_share_entity.extra_actions[].name," +
                    "sns_share_entity.extra_actions[].type," +
                    "sns_share_entity.extra_actions[].icon," +
                    "sns_share_entity.extra_actions[].data," +

                    ",sns_share_entity.text," +
                    "sns_share_entity.image_url," +
                    "sns_share_entity.weapp.weapp_id," +
                    "sns_share_entity.weapp.path," +
                    "sns_share_entity.weapp.image_url," +
                    "sns_share_entity.weapp.weapp_type," +

                    "sns_share_entity.extra_actions[].name," +
                    "sns_share_entity.extra_actions[].type," +
                    "sns_share_entity.extra_actions[].icon," +
                    "sns_share_entity.extra_actions[].data," +

                    "sns_share_entity.link_url," +
                    "sns_share_entity.share_entity_id," +
                    "location.province," +
                    "location.city," +
                    "location.district," +
                    "location.address," +
                    "location.detail," +

                    "images[].m(640|webp)," +
                    "images[].l(1024|webp)," +
                    "tags[].name," +
                    "jobs[].job_id," +
                    "jobs[].name," +
                    "jobs[].experience," +
                    "jobs[].property," +
                    "jobs[].salary_range.min," +
                    "jobs[].salary_range.max," +
                    "jobs[].skills[]," +
                    "jobs[].desc," +
                    "jobs[].sns_share_entity.title," +
                    "jobs[].sns_share_entity.text," +
                    "jobs[].sns_share_entity.weapp.weapp_id," +
                    "jobs[].sns_share_entity.weapp.path," +
                    "sns_share_entity.weapp.image_url," +
                    "jobs[].sns_share_entity.weapp.weapp_type," +

                    "jobs[].sns_share_entity.extra_actions[].name," +
                    "sns_share_entity.extra_actions[].type," +
                    "jobs[].sns_share_entity.extra_actions[].icon," +
                    "jobs[].sns_share_entity.extra_actions[].data," +

                    "jobs[].sns_share_entity.image_url," +
                    "jobs[].sns_share_entity.link_url," +
                    "jobs[].sns_share_entity.share_entity_id," +

                    "jobs[].poster.uid," +
                    "jobs[].poster.avatar.m(320|webp)," +
                    "jobs[].poster.avatar.s(180|webp)";
        }
    }

}
