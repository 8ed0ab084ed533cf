/*
 * Generic search contract: View receives lists of item type T and empty-state toggles, while
 * Presenter initializes data and runs keyword searches.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class SearchProtocol {
    public interface View<T> extends BaseView {
        void onInitData(List<T> data);
        void onGettingSearchSuccess(List<T> mData);
        void onGettingSearchFailure(String msg);
        void showSearchEmptyView();
        void hideSearchEmptyView();
        void notifyDataSetChanged();
    }

    public interface Presenter {
        void initData();
        /**
         * TopicSearchPresenter treats Update.Top as refresh and Update.Bottom as next page.
         */
        void search(String keyword, Update update);
    }
}
