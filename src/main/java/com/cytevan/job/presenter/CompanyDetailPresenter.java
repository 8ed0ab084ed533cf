/*
 * Drives a company detail screen: it reads the company id and an entrance flag from the launch
 * bundle, fetches the company, then chains a second request for the creator's other companies and
 * keeps both results for the view to read back through getters. It also sends collect, uncollect
 * and delete requests for the same id. Each request is an Rx chain scheduled through RxHelper,
 * with its subscription added to the inherited subscriptions collection and its outcome reported
 * to the view as a result code. initData must run before any request, since every request uses
 * companyId.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class CompanyDetailPresenter extends AbsPresenter<CompanyDetailProtocol.View> implements CompanyDetailProtocol.Presenter {
    /**
     * Id of the company on screen; every request here is keyed by it, and the sub-company filter
     * compares against it.
     */
    private String companyId;
    /**
     * Last company delivered by getCompany; it stays null until the first load emits, and while
     * null loadSubCompanies returns without a request.
     */
    private CompanyModel companyDetail;
    private CompanyDataSource companyDataSource;
    /**
     * getSubCompanies returns this same instance, so the view sees updates in place after
     * onLoadSubCompaniesComplete; it is cleared and refilled, never replaced.
     */
    private List<CompanyModel> subCompanies = new ArrayList<>();
    private boolean showMoreDataEntrance = false;

    CompanyDetailPresenter(CompanyDataSource companyDataSource) {
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The empty-string default keeps companyId non-null when the key is missing, so the equals
        // call in the sub-company filter cannot throw, and loadCompanyDetail shows its error toast
        // instead of sending a request.
        this.companyId = bundle.getString("JobModule:CompanyId", "");
        this.showMoreDataEntrance = bundle.getBoolean("JobModule:IsShowMoreDataEntrance", false);
    }

    @Override
    public void loadCompanyDetail() {
        // Returns early once isFinished reports true, so no request starts for a screen that is
        // going away.
        if (isFinished()) {
            return;
        }
        // Stops before any network call when no id was passed, showing a toast instead.
        if (XTextUtil.isEmpty(companyId)) {
            getView().showToast("店铺信息有误，请退出重试。");
            return;
        }
        Subscription subscription = companyDataSource.getCompany(companyId)
                .compose(RxHelper.<CompanyModel>applySchedule())
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        // Only stores the model; the view is notified once in onComplete and then
                        // reads the stored detail through getCompanyDetail.
                        companyDetail = companyModel;
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();
                        getView().onLoadDetailComplete(1);
                        // Sub-companies load only after the detail arrives, because that request
                        // needs the creator uid taken from companyDetail.
                        loadSubCompanies();
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        getView().showToast("没有找到对应店铺信息，请退出重试");
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("加载中...");
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadSubCompanies() {
        // Needs a loaded detail whose creator has a uid; without one there is nothing to query,
        // and the view gets no sub-company callback.
        if (companyDetail == null || companyDetail.getCreator() == null || XTextUtil.isEmpty(companyDetail.getCreator().getUid())) {
            return;
        }
        // Loads the creator's other companies, leaving out the current one
        Subscription subscription = Observable.just(companyDetail.getCreator().getUid())
                .flatMap(new Func1<String, Observable<List<CompanyModel>>>() {
                    @Override
                    public Observable<List<CompanyModel>> call(String uid) {
                        if (XTextUtil.isEmpty(uid)) {
                            return companyDataSource.getUserCompanies();
                        }
                        return companyDataSource.getUserCompanies(uid);
                    }
                }).compose(RxHelper.<List<CompanyModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CompanyModel>>() {
                    @Override
                    public void onNext(List<CompanyModel> list) {
                        if (XUtil.isNotEmpty(list)) {
                            List<CompanyModel> newList = new ArrayList<>();
                            for (CompanyModel item : list) {
                                // Keeps entries that are non-null, have an id, and are not the
                                // company on screen; for example, with companyId "A" and a
                                // response of [A, null, B], only B is kept.
                                if (item != null && !XTextUtil.isEmpty(item.getCompany_id()) && !companyId.equals(item.getCompany_id())) {
                                    newList.add(item);
                                }
                            }
                            // Clear-then-add runs only for a response that XUtil.isNotEmpty
                            // accepts; otherwise the previous list stays as it was, yet the view
                            // is still told the load completed with 1.
                            subCompanies.clear();
                            subCompanies.addAll(newList);
                        }
                        getView().onLoadSubCompaniesComplete(1);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void postCollectCompany() {
        Subscription subscription = companyDataSource.postCollectCompany(companyId)
                .compose(RxHelper.<Boolean>applySchedule())
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    protected void onError(int code, String s) {
                        super.onError(code, s);
                        if (isFinished()) {
                            return;
                        }
                        // Failures reach the view as result 3 together with the server error code;
                        // the success path in onNext passes 0 as the code.
                        getView().onPostCollectCompanyComplete(3, code);
                    }

                    @Override
                    protected void onFinally() {
                        // The view may be gone by the time the request ends, so every callback
                        // here except onStart checks isFinished before touching it.
                        if (isFinished()) {
                            return;
                        }
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        getView().showLoading("");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (isFinished()) {
                            return;
                        }
                        // A false answer from the server is reported with the same 3 as an error,
                        // so both reach the view as 3.
                        int result = aBoolean ? 1 : 3;
                        getView().onPostCollectCompanyComplete(result, 0);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteCollectCompany() {
        Subscription subscription = companyDataSource.deleteCollectCompany(companyId)
                .compose(RxHelper.<Boolean>applySchedule())
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    protected void onError(int code, String s) {
                        if (isFinished()) {
                            return;
                        }
                        // Errors report 3 without the server code, unlike postCollectCompany,
                        // whose view callback also carries the code.
                        getView().onDeleteCollectCompanyComplete(3);
                    }

                    @Override
                    protected void onFinally() {
                        if (isFinished()) {
                            return;
                        }
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        getView().showLoading("");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (isFinished()) {
                            return;
                        }
                        int result = aBoolean ? 1 : 3;
                        getView().onDeleteCollectCompanyComplete(result);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public CompanyModel getCompanyDetail() {
        return companyDetail;
    }

    @Override
    public boolean isShowMoreDataEntrance() {
        return showMoreDataEntrance;
    }

    @Override
    public List<CompanyModel> getSubCompanies() {
        // Returns the live list rather than a copy, so callers see later refills.
        return subCompanies;
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public void deleteCompany() {
        Subscription subscription = companyDataSource.deleteCompany(companyId).compose(RxHelper.<Void>applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("删除中...");
                    }

                    @Override
                    public void onNext(Void result) {
                        // Posting this event lets any EventBus subscriber for it reload its
                        // recruitment data after the deletion, before this view is told.
                        EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                        getView().showToast("删除成功");
                        getView().onDeleteCompanyComplete();
                    }
                });
        subscriptions.add(subscription);
    }
}
