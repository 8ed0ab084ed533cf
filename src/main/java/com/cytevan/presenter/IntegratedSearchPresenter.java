/*
 * Runs keyword searches and keeps the displayed result list. Both load methods send a request with
 * the same cache settings and feed the reply to a SearchSliceSubscriber. That subscriber drops
 * empty slices, refills mData, and toggles the loading and empty views. initData must run first:
 * it creates mData and hands that same list to the view, and the subscriber clears it on every
 * outcome.
 */
package com.cytevan.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.search.SearchSliceModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.SearchApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class IntegratedSearchPresenter extends BasePresenterImpl<IntegratedSearchProtocol.View>
        implements IntegratedSearchProtocol.Presenter {
    public static final String TAG = "IntegratedSearchPresenter";
    /**
     * Null until initData runs; afterwards it is the single list shared with the view, cleared and
     * refilled in place by each search.
     */
    public List<SearchSliceModel> mData;

    public IntegratedSearchPresenter(@NonNull IntegratedSearchProtocol.View view) {
        super(view);
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        view.onInitData(mData);
    }

    /**
     * Searches all types for the keywords. Overlapping calls each add a subscription and all write
     * into mData, so the last reply to arrive decides the contents.
     */
    @Override
    public void loadSearchSlices(String keywords) {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setWriteCacheOption(995)
                .setReadCacheOption(992)
                .build()
                .load(SearchApi.getSearchSlices(keywords))
                .compose(RxHelper.applySchedule())
                .subscribe(new SearchSliceSubscriber());
        compositeSubscription.add(subscription);
    }

    /**
     * Same flow as loadSearchSlices, with the request narrowed to the given type.
     */
    @Override
    public void loadSearchSlicesByTypes(String type, String keywords) {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setWriteCacheOption(995)
                .setReadCacheOption(992)
                .build()
                .load(SearchApi.getSearchSlicesByTypes(type, keywords))
                .compose(RxHelper.applySchedule())
                .subscribe(new SearchSliceSubscriber());
        compositeSubscription.add(subscription);
    }

    /**
     * Keeps a slice only when its type is one of the seven listed names and the list for that type
     * is non-empty. Unknown types are dropped, as is, for example, an opus slice with no opuses.
     */
    private List<SearchSliceModel> filterValidSlices(List<SearchSliceModel> searchSlices) {
        List<SearchSliceModel> validSearchSlices = new ArrayList<>();
        for (SearchSliceModel searchSliceModel : searchSlices) {
            String sliceType = searchSliceModel.getType();
            if ("opus".equals(sliceType) && !searchSliceModel.getOpus().isEmpty()) {
                validSearchSlices.add(searchSliceModel);
            } else if ("normal_course".equals(sliceType) && !searchSliceModel.getNormal_course().isEmpty()) {
                validSearchSlices.add(searchSliceModel);
            } else if ("online_course".equals(sliceType) && !searchSliceModel.getOnline_course().isEmpty()) {
                validSearchSlices.add(searchSliceModel);
            } else if ("topic".equals(sliceType) && !searchSliceModel.getTopic().isEmpty()) {
                validSearchSlices.add(searchSliceModel);
            } else if ("mall_goods".equals(sliceType) && !searchSliceModel.getMall_goods().isEmpty()) {
                validSearchSlices.add(searchSliceModel);
            } else if ("tie_course".equals(sliceType) && !searchSliceModel.getTie_course().isEmpty()) {
                validSearchSlices.add(searchSliceModel);
            } else if ("user".equals(sliceType) && !searchSliceModel.getUser().isEmpty()) {
                validSearchSlices.add(searchSliceModel);
            }
        }
        return validSearchSlices;
    }

    /**
     * Each load creates one of these. onStart shows loading and hides the empty view, and
     * onFinally dismisses the loading.
     */
    private class SearchSliceSubscriber extends RxSubscriber<List<SearchSliceModel>> {
        @Override
        protected void onDataNotFound() {
            super.onDataNotFound();
            XLogUtil.log().e("[loadSearchSlices onDataNotFound] ");
            mData.clear();
            view.showSearchEmptyView();
        }

        @Override
        protected void onError(int errorCode, String errorMsg) {
            XLogUtil.log().d("[loadSearchSlices onError]");
            super.onError(errorCode, errorMsg);
            // mData is cleared before the view is notified, so the shown list empties together
            // with the empty view appearing.
            mData.clear();
            view.onGettingSearchSliceFailure(errorMsg);
            view.showSearchEmptyView();
        }

        @Override
        protected void onFinally() {
            super.onFinally();
            view.dismissLoading();
        }

        @Override
        public void onStart() {
            super.onStart();
            view.showLoading("正在拼命搜索...");
            view.hideSearchEmptyView();
        }

        @Override
        public void onNext(List<SearchSliceModel> searchSlices) {
            XLogUtil.log().d("[loadSearchSlices onNext] searchSlices : " + searchSlices);
            mData.clear();
            List<SearchSliceModel> validSearchSlices = filterValidSlices(searchSlices);
            // When every slice is filtered out, the view only gets the empty view: mData stays
            // cleared and onGettingSearchSliceSuccess is not called.
            if (validSearchSlices.isEmpty()) {
                view.showSearchEmptyView();
            } else {
                mData.addAll(validSearchSlices);
                view.onGettingSearchSliceSuccess(mData);
            }
        }
    }
}
