/*
 * Loads the first-level goods categories from the mall API into a list the presenter owns, and has
 * its view show loading, error toasts and completion along the way. loadGoodsCategoryLevel1
 * refills the list and then calls onLoadGoodsCategoryLevel1Success, after which the view reads
 * that same list through getGoodsCategoryLevel1ModelList. clear also calls the static clearCache
 * of GoodsCategoryListPresenter, so clearing this presenter also resets that shared state.
 */
package com.cytevan.mall.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.mall.model.GoodsCategoryLevel1Model;
import com.cytevan.mall.network.MallApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GoodsCategoryPresenter extends BasePresenterImpl<GoodsCategoryProtocol.View>
    implements GoodsCategoryProtocol.Presenter {

    /**
     * Created once in the constructor and only refilled in place, so the reference handed out by
     * getGoodsCategoryLevel1ModelList stays valid across reloads.
     */
    private List<GoodsCategoryLevel1Model> goodsCategoryLevel1Models;

    public GoodsCategoryPresenter(@NonNull GoodsCategoryProtocol.View view) {
        super(view);
        goodsCategoryLevel1Models = new ArrayList<>();
    }


    @Override
    public void clear() {
        super.clear();

        // clearCache is static, so whatever it resets is shared beyond this instance; it runs
        // after the base cleanup each time this presenter is cleared.
        GoodsCategoryListPresenter.clearCache();
    }

    @Override
    public List<GoodsCategoryLevel1Model> getGoodsCategoryLevel1ModelList() {
        // Returns the field itself rather than a copy, so a caller holding it sees each later
        // load's contents; read it after the success callback to get the current categories.
        return goodsCategoryLevel1Models;
    }

    @Override
    public void loadGoodsCategoryLevel1() {
        // The request is built with the presenter's context, scheduled through applySchedule and
        // subscribed here; the subscription is then stored in compositeSubscription.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                                           .load(MallApi.getGoodsCategoryLevel1())
                                           .compose(RxHelper.<List<GoodsCategoryLevel1Model>>applySchedule())
                                           .subscribe(new RxSubscriber<List<GoodsCategoryLevel1Model>>() {
                                               @Override
                                               public void onStart() {
                                                   // This isFinished guard also opens onError,
                                                   // onDataNotFound and onNext, so a response arriving
                                                   // after the presenter is finished does not reach the
                                                   // view.
                                                   if (isFinished()) {
                                                       return;
                                                   }
                                                   super.onStart();

                       getView().showLoading("加载中...");
                                               }

                                               @Override
                                               protected void onFinally() {
                                                   super.onFinally();

                       getView().dismissLoading();
                                               }

                                               @Override
                                               protected void onError(int code, String message) {
                                                   if (isFinished()) {
                                                       return;
                                                   }
                                                   super.onError(code, message);

                       getView().showToast("加载异常，请重试");
                                               }

                                               @Override
                                               protected void onDataNotFound() {
                                                   if (isFinished()) {
                                                       return;
                                                   }
                                                   super.onDataNotFound();

                       getView().showToast("数据为空");
                                               }

                        @Override
                        public void onNext(List<GoodsCategoryLevel1Model> goodsModels) {
                            if (isFinished()) {
                                return;
                            }

                // The list is cleared before the results are added, so each call replaces
                // whatever the list already holds.
                goodsCategoryLevel1Models.clear();
                goodsCategoryLevel1Models.addAll(goodsModels);
                            // The list is filled before the view is told, so a view that reads
                            // getGoodsCategoryLevel1ModelList from this callback sees the new
                            // categories.
                            getView().onLoadGoodsCategoryLevel1Success();
                        }
                    });

        // Keeps this request with the presenter's other subscriptions so the base class handles
        // them together.
        compositeSubscription.add(subscription);
    }

}
