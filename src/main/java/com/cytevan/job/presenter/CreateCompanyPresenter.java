/*
 * Creates a company for the current user in one of two ways, chosen by the isSwitchIdentity bundle
 * flag: a direct company post, or an identity switch that carries the company fields as JSON and
 * caches the returned recruitment data. Both paths keep the submitted model and write the
 * server-assigned id into it. uploadImages reads that id to attach locally picked images through
 * ImageUploadService, so it must run after a create callback has reported success.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ImageUploadService;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.utils.JobCompanyImageCodeUploadClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class CreateCompanyPresenter extends AbsPresenter<CreateCompanyProtocol.View> implements CreateCompanyProtocol.Presenter {
    private CompanyDataSource companyDataSource;
    /**
     * Read once in initData; it is false when the bundle is null or lacks the key, which selects
     * the plain postCompany path.
     */
    private boolean isSwitchIdentity;
    private JobDataSource jobDataSource;
    /**
     * The model last passed to postUserCompanies; both request paths mutate it by setting its
     * company id, and getCompanyModel returns this same instance.
     */
    private CompanyModel company;

    CreateCompanyPresenter(CompanyDataSource companyDataSource, JobDataSource jobDataSource) {
        this.companyDataSource = companyDataSource;
        this.jobDataSource = jobDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) {
            isSwitchIdentity = bundle.getBoolean("isSwitchIdentity", false);
        }
    }

    @Override
    public void postUserCompanies(CompanyModel company) {
        // Stored before branching, because the async callbacks write the new id through
        // CreateCompanyPresenter.this.company into the model the caller submitted.
        this.company = company;
        if (isSwitchIdentity) {
            switchIdentity(company);
        } else {
            postCompany(company);
        }
    }

    private void switchIdentity(CompanyModel company) {
        // Flattens the model into string fields; getLocation must be non-null, since four fields
        // are read from it.
        Map<String, String> params = new ArrayMap<>();
        params.put("name", company.getName());
        params.put("province", company.getLocation().getProvince());
        params.put("city", company.getLocation().getCity());
        params.put("district", company.getLocation().getDistrict());
        params.put("detail", company.getLocation().getDetail());
        params.put("contact", company.getContact());
        params.put("wechat_number", company.getWechat_number());
        params.put("location_type", company.getLocation_type());
        params.put("opening_years", company.getOpening_years());
        params.put("start_time_string", company.getStart_time_string());
        params.put("end_time_string", company.getEnd_time_string());
        params.put("area", company.getArea());
        params.put("employee", company.getEmployee());
        // The boolean chain flag is sent as "1" or "0" because every value in this map is a
        // string.
        params.put("is_chain", company.isIs_chain() ? "1" : "0");
        // Benefits and businesses are added only when non-empty, so an empty list sends no key at
        // all instead of an empty value.
        if (company.getBenefits() != null && !company.getBenefits().isEmpty()) {
            params.put("benefits", BaseRetrofitApi.listToStringParams(company.getBenefits()));
        }
        if (company.getBusinesses() != null && !company.getBusinesses().isEmpty()) {
            params.put("businesses", BaseRetrofitApi.listToStringParams(company.getBusinesses()));
        }

        // The whole field map travels as a single JSON string argument to switchIdentity.
        String jsonParam = XGsonUtil.objectToJson(params);
        subscriptions.add(jobDataSource.switchIdentity(1, "", jsonParam, true)
                .doOnNext(new Action1<RecruitmentRelatedModel>() {
                    @Override
                    public void call(RecruitmentRelatedModel model) {
                        if (model != null) {
                            // Caching in doOnNext runs before the subscriber's onNext, so the
                            // stored recruitment data is already updated when the view hears of
                            // the switch; a null model is not cached.
                            CacheManager.get(getContext()).put("JobModule:CacheKey:RecruitmentRelated", model);
                        }
                    }
                })
                .compose(RxHelper.<RecruitmentRelatedModel>applySchedule())
                .subscribe(new RxSubscriber<RecruitmentRelatedModel>() {
                    @Override
                    public void onNext(RecruitmentRelatedModel recruitmentRelatedModel) {
                        if (recruitmentRelatedModel == null) {
                            return;
                        }
                        // Takes the id of the first returned company as the new company's id; with
                        // an empty list the model's id is left unchanged.
                        if (!recruitmentRelatedModel.getCompanies().isEmpty()) {
                            CreateCompanyPresenter.this.company.setCompany_id(recruitmentRelatedModel.getCompanies().get(0).getCompany_id());
                        }
                        // In this path, every view call checks isFinished first.
                        if (!isFinished()) {
                            getView().onSwitchIdentityComplete(1);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        if (!isFinished()) {
                            getView().onPostCompanyError(errorCode);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        if (!isFinished()) {
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!isFinished()) {
                            getView().showLoading("请稍候...");
                        }
                    }
                }));
    }

    private void postCompany(CompanyModel company) {
        Subscription subscription = companyDataSource.postUserCompanies(company)
                .compose(RxHelper.<CompanyModel>applySchedule())
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        if (companyModel == null) {
                            return;
                        }
                        // Copies the new id into the stored model; a null reply returns before
                        // this line, so the view then gets no success callback.
                        CreateCompanyPresenter.this.company.setCompany_id(companyModel.getCompany_id());
                        getView().onPostUserCompaniesComplete(1);
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        getView().onPostCompanyError(errorCode);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("请稍候...");
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public CompanyModel getCompanyModel() {
        return company;
    }

    @Override
    public void uploadImages() {
        List<String> paths = new ArrayList<>();
        for (ImageCollectionModel item : company.getImages()) {
            String url = item.getM().getUrl();
            if (url.startsWith("file://")) {
                paths.add(url);
            }
        }
        // With no local files nothing is started, so a call with only remote images does nothing.
        if(XUtil.isEmpty(paths)) {
            return;
        }
        ImageUploadService.startActionImageUpload(getView().getContext(), new ImageUploadService.Build()
                .setUsage("company_image")
                .addPaths(paths)
                .setCodeUploadClass(new JobCompanyImageCodeUploadClass(company.getCompany_id()))
                .build());
    }
}
