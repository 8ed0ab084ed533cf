/*
 * Drives the screen for one privilege card category: it loads that category and, for company
 * recruiters, the user's companies, then lets the user consume a card. initData must run first,
 * because loadData sends no request while targetCategoryId is empty. The recruitment identity
 * picks the load path: 1 zips companies with the category, 2 fetches the category alone, and any
 * other value reports failure. Outcomes reach the view as int codes through onLoadDataComplete and
 * onConsumeCardComplete. Every request's subscription is added to the inherited subscriptions
 * collection.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.CombineBean;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.PrivilegeCardCategoryModel;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

public class PrivilegeCardCategoryDetailPresenter extends AbsPresenter<PrivilegeCardCategoryDetailProtocol.View> implements PrivilegeCardCategoryDetailProtocol.Presenter {

    private JobDataSource jobDataSource;
    private CompanyDataSource companyDataSource;

    /**
     * Holds the category from whichever load path delivered last, or the model returned by a
     * successful consume. It stays null until one of them delivers.
     */
    private PrivilegeCardCategoryModel card;
    /**
     * Starts as an empty string, so getTargetCategoryId does not return null before initData runs.
     * initData overwrites it with Bundle.getString, which yields null if the key is missing.
     */
    private String targetCategoryId = "";
    /**
     * Only the identity-1 load path fills this list, appending to it rather than replacing it.
     * getCompanies returns this same list instance.
     */
    private List<CompanyModel> companies = new ArrayList<>();

    PrivilegeCardCategoryDetailPresenter(CompanyDataSource companyDataSource, JobDataSource jobDataSource) {
        this.jobDataSource = jobDataSource;
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void consumeCard(String companyId) {
        // The checks run before any request, login first, so a logged-out user sees only the login
        // toast whatever companyId is.
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            XToastUtil.showToast("请先登录!");
            return;
        }

        // identity 1: recruiting as a company, which needs a company id
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1 && XTextUtil.isEmpty(companyId)) {
            XToastUtil.showToast("店铺数据加载错误，请退出重试!");
            return;
        }
        // The category id comes from the field, so the consume always targets the category this
        // screen loaded. For identities other than 1, companyId may reach the request empty.
        Subscription subscription = jobDataSource.consumePrivilegeCard(companyId, targetCategoryId)
                .compose(RxHelper.<PrivilegeCardCategoryModel>applySchedule())
                .subscribe(new RxSubscriber<PrivilegeCardCategoryModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("处理中...");
                    }

                    @Override
                    public void onNext(PrivilegeCardCategoryModel card) {
                        // Replaces the cached card with the server's updated model so that
                        // getCardCategory reflects the new state. The refresh event is posted
                        // before the view is told the outcome.
                        PrivilegeCardCategoryDetailPresenter.this.card = card;
                        EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                        // 1: consumed successfully
                        getView().onConsumeCardComplete(1);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // A not-found reply means no card is left, so the cached count is set to 0
                        // locally instead of being fetched again.
                        card.setAvailable_count(0);
                        // 2: no card left to consume
                        getView().onConsumeCardComplete(2);
                    }

                    @Override
                    protected void onError(int error_code, String error_message) {
                        super.onError(error_code, error_message);
                        // Each code has its own response: 80001 opens the not-in-use dialog, 80002
                        // the expired dialog, 80004 the suspected hint dialog, and -999999 shows a
                        // network toast. Any other code gets only what super.onError does.
                        if(error_code == 80001){
                            getView().showNotInUseDialog(error_message);
                        }else if(error_code == 80002){
                            getView().showHasExpiredDialog(error_message);
                        }else if(error_code == -999999){
                            getView().showToast("使用失败，请检查网络后重试！");
                        }else if(error_code == 80004){
                            getView().showSuspectedHintDialog();
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Pairs with showLoading in onStart, so the loading indicator opened for
                        // this consume is closed here.
                        getView().dismissLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public PrivilegeCardCategoryModel getCardCategory() {
        return card;
    }

    @Override
    public List<CompanyModel> getCompanies() {
        return companies;
    }

    @Override
    public String getTargetCategoryId() {
        return targetCategoryId;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The key literal equals PrivilegeCardCategoryDetailProtocol.BUNDLE_KEY_CATEGORY_ID. The
        // bundle is dereferenced directly, so the caller must pass a non-null one.
        targetCategoryId = bundle.getString("BundleKey:CategoryId");
    }

    @Override
    public void loadData() {
        // load result codes: 1 success, 2 empty, 3 failure
        if (XTextUtil.isEmpty(targetCategoryId)) {
            XToastUtil.showToast("数据加载错误，请退出重试!");
            getView().onLoadDataComplete(3);
            return;
        }

        if (!UserDataUtil.getInstance().getLoginStatus()) {
            XToastUtil.showToast("请先登录!");
            getView().onLoadDataComplete(3);
            return;
        }
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            XToastUtil.showToast("请先登录!");
            getView().onLoadDataComplete(3);
            return;
        }
        // Identity 1 needs the company list, because consumeCard requires a company id for that
        // identity; identity 2 needs only the category. For example, identity 0 falls to default
        // and reports 3 without sending a request.
        switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
            case 1:
                loadCompaniesAndCategory();
                break;
            case 2:
                initialize();
                break;
            default:
                getView().onLoadDataComplete(3);
                break;
        }
    }

    private void loadCompaniesAndCategory() {
        Observable<PrivilegeCardCategoryModel> o2 = jobDataSource.getPrivilegeCardCategory(targetCategoryId);

        // Only error 20101 becomes an empty list. Any other company error passes through and fails
        // the whole zip.
        Observable<List<CompanyModel>> o1 = companyDataSource.getUserCompanies()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<CompanyModel>>>() {
                    @Override
                    public Observable<? extends List<CompanyModel>> call(Throwable throwable) {
                        // error 20101 means the user has no companies: continue with an empty list
                        if (throwable instanceof RxThrowable && ((RxThrowable) throwable).getCustomErrorCode() == 20101) {
                            return Observable.just(new ArrayList<CompanyModel>());
                        }
                        return Observable.error(throwable);
                    }
                });

        // zip waits for one value from each source and pairs them, so success is reported only
        // after both the companies and the category arrive. An error from either source ends the
        // chain in onError with code 3.
        Subscription subscription = Observable.zip(o1, o2, new Func2<List<CompanyModel>, PrivilegeCardCategoryModel, CombineBean<List<CompanyModel>, PrivilegeCardCategoryModel>>() {
            @Override
            public CombineBean<List<CompanyModel>, PrivilegeCardCategoryModel> call(List<CompanyModel> companies, PrivilegeCardCategoryModel card) {
                return new CombineBean<>(companies, card);
            }
        })
                .compose(RxHelper.<CombineBean<List<CompanyModel>, PrivilegeCardCategoryModel>>applySchedule())
                .subscribe(new RxSubscriber<CombineBean<List<CompanyModel>, PrivilegeCardCategoryModel>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("加载中...");
                    }

                    @Override
                    public void onNext(CombineBean<List<CompanyModel>, PrivilegeCardCategoryModel> combineBean) {
                        // An empty company list leaves companies as it was, but the card is still
                        // stored and success is reported.
                        if (XUtil.isNotEmpty(combineBean.firstData)) {
                            companies.addAll(combineBean.firstData);
                        }
                        card = combineBean.secondData;
                        getView().onLoadDataComplete(1);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // A not-found result reports code 2 and leaves card and companies holding
                        // their previous values.
                        getView().onLoadDataComplete(2);
                    }

                    @Override
                    protected void onError(int error_code, String error_message) {
                        super.onError(error_code, error_message);
                        XToastUtil.showToast("数据加载错误，请退出重试!");
                        getView().onLoadDataComplete(3);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    private void initialize() {

        // The identity-2 path uses the same category request and result codes as the zip, but
        // never touches companies.
        Subscription subscription = jobDataSource.getPrivilegeCardCategory(targetCategoryId)
                .compose(RxHelper.<PrivilegeCardCategoryModel>applySchedule())
                .subscribe(new RxSubscriber<PrivilegeCardCategoryModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("加载中...");
                    }

                    @Override
                    public void onNext(PrivilegeCardCategoryModel card) {
                        PrivilegeCardCategoryDetailPresenter.this.card = card;
                        getView().onLoadDataComplete(1);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        getView().onLoadDataComplete(2);
                    }

                    @Override
                    protected void onError(int error_code, String error_message) {
                        super.onError(error_code, error_message);
                        XToastUtil.showToast("数据加载错误，请退出重试!");
                        getView().onLoadDataComplete(3);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }
                });
        subscriptions.add(subscription);
    }
}
