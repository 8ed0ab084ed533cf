/*
 * Runs paged topic searches and keeps the accumulated results in mData, a list handed to the view
 * once by initData and then changed in place. search computes an offset from pageIndex, requests
 * one page from TopicDataSource, then replaces the list on refresh or appends on next page,
 * adjusting pageIndex on refresh and on failure. initData must run before search, since search
 * reads mData.size().
 */
package com.cytevan.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.data.repository.community.TopicDataSource;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class TopicSearchPresenter extends BasePresenterImpl<SearchProtocol.View<TopicModel>> implements SearchProtocol.Presenter{
    public static final String TAG = "CourseSearchPresenter";
    /**
     * Index of the last page requested; next-page offsets step by 24 per page.
     */
    private int pageIndex;
    private String keyword = "";
    public List<TopicModel> mData;


    public TopicSearchPresenter(@NonNull SearchProtocol.View<TopicModel> view) {
        super(view);
    }

    public List<TopicModel> getData() {
        return mData;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        view.onInitData(mData);
    }

    @Override
    public void search(final String keyword, final Update update) {
        this.keyword = keyword;

        int offset = 0;
        if (update == Update.Bottom) {
            // Pre-increment: from pageIndex 0 the first Bottom call asks for offset 24, the next
            // for 48; Top or any other value keeps offset 0.
            offset = ++pageIndex * 24;
        }
        view.hideSearchEmptyView();
        // The loading indicator appears only for a first load or a refresh, not while paging an
        // already filled list.
        if(mData.size() == 0 || update == Update.Top){
            view.showLoading("拼命搜索中...");
        }
        Subscription subscribe = TopicDataSource.Factory.get().searchTopics(offset, keyword, null)
                .subscribe(new RxSubscriber<List<TopicModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        //没有获取到数据
                        //如果刷新
                        if (update == Update.Top) {
                            //清空历史数据
                            mData.clear();
                            pageIndex = 0;
                            view.notifyDataSetChanged();
                        }
                        // An empty list, including one just cleared by a refresh, shows the empty
                        // view; with items already present it signals the end of results instead.
                        if (mData.size() == 0) {
                            view.showSearchEmptyView();
                        } else {
                            view.showToast("沒有更多数据了");
                            view.onGettingSearchFailure("DATA NOT FOUND");
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Rolls back the pre-increment so a retried Bottom call asks for the same
                        // offset, e.g. pageIndex 1 goes to 2 for offset 48 and back to 1 on
                        // failure.
                        if (update == Update.Bottom) pageIndex--;
                        view.onGettingSearchFailure(msg);
                    }

                    @Override
                    protected void onFinally() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onNext(List<TopicModel> models) {
                        // Results arriving after the presenter has finished are dropped.
                        if (TopicSearchPresenter.this.isFinished()) return;
                        //如果是刷新
                        if (update == Update.Top) {
                            //清空历史数据
                            mData.clear();
                            view.notifyDataSetChanged();
                            pageIndex = 0;
                        }
                        // Appends to the same list instance the view received in onInitData.
                        mData.addAll(models);
                        view.onGettingSearchSuccess(mData);
                    }
                });
        compositeSubscription.add(subscribe);

    }

}
