/*
 * Builds the catalog list for a live lesson. initData creates the list and hands it to the view,
 * and getCatalogs later refills that same list with a header row followed by one row per catalog
 * entry. On an error or when no data is found, the list is cut back to the header alone, so the
 * view always gets at least one row. initData must run first, since getCatalogs uses the list and
 * the lesson id it stores.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LiveLessonCatalogModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.education.model.CombineCatalogModel;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;

public class LiveLessonCatalogPresenter extends BasePresenterImpl<LiveLessonCatalogProtocol.View> implements LiveLessonCatalogProtocol.Presenter{
    private List<CombineCatalogModel> catalogs;
    private String lessonId;

    public LiveLessonCatalogPresenter(@NonNull LiveLessonCatalogProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(String liveLessonId) {
        this.lessonId = liveLessonId;
        this.catalogs = new ArrayList<>();
        this.view.onInitData(catalogs);
    }

    @Override
    public void getCatalogs(String liveLessonId) {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setWriteCacheOption(994)
                .setReadCacheOption(993)
                .setErrorToastShown(true)
                .build()
                .load(SchoolApi.getLiveLessonCatalogsById(liveLessonId))
                .compose(RxHelper.<List<LiveLessonCatalogModel>>applySchedule())
                .subscribe(new RxSubscriber<List<LiveLessonCatalogModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        showHeaderOnly();
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        showHeaderOnly();
                    }

                    @Override
                    public void onNext(List<LiveLessonCatalogModel> models) {
                        // Clearing before rebuilding makes a repeated load replace rows instead of
                        // appending them. The header uses the lessonId stored by initData, not the
                        // liveLessonId argument.
                        catalogs.clear();
                        // 头部
                        catalogs.add(new CombineCatalogModel(lessonId));
                        for (LiveLessonCatalogModel lessonCatalog : models) {
                            catalogs.add(new CombineCatalogModel(lessonCatalog));
                        }
                        // The flags are set on the row objects already in catalogs before the view
                        // is notified.
                        markFirstAndLastSteps(catalogs);
                        view.onGettingCatalogSuccess(catalogs);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Shared by the data-not-found and error paths.
     */
    private void showHeaderOnly() {
        catalogs.clear();
        // 头部
        catalogs.add(new CombineCatalogModel(lessonId));
        view.onGettingCatalogSuccess(catalogs);
    }

    /**
     * Copies references into a LinkedList, so flags set through the copy land on the shared row
     * objects. Index 1 is the first entry after the header, and each flag is set only when its row
     * is type 991. With a single entry (size 2), that row gets both flags; a header-only list is
     * left alone.
     */
    private void markFirstAndLastSteps(List<CombineCatalogModel> catalogs){
        //标识出第一个和最后一个节
        LinkedList<CombineCatalogModel> mCatalogs = new LinkedList<>();
        mCatalogs.addAll(catalogs);
        if (mCatalogs.size() > 1){
            if (mCatalogs.get(1).getType()== 991){
                mCatalogs.get(1).getCatalog().setFirstStep(true);
            }

            if (mCatalogs.getLast().getType() ==991){
                mCatalogs.getLast().getCatalog().setLastStep(true);
            }
        }
    }

}
