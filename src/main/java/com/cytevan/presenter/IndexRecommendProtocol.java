/*
 * Declares the contract between the home recommendation screen and IndexRecommendPresenter: the
 * callbacks the presenter reports through and the load calls the screen can trigger, each
 * contributing its own section.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.mvp.BaseView;

public class IndexRecommendProtocol {

    public interface View extends BaseView {
        void onLoadDataSuccess();
        void onLoadingFailure(String error);
        void onDataNotFound();
        void onDataChanged(int position, int itemCount);
    }

    public interface Presenter {
        void loadHotOpus();
        void loadFeedOpusWords();
        void loadAdScene();
        void loadGoodsRecommend();
        void loadRecommendLiveLessons();
        void loadCourseColumns();
        void loadDailyTutorials();
        void loadCompanies();
        void loadChannelFeeds();
    }
}
