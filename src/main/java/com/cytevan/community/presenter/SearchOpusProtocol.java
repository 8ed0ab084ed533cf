/*
 * Contract between the opus search presenter and its view. The view provides loading and
 * empty-state controls and the sort choice. The presenter offers paged loading and the backing
 * list.
 */
package com.cytevan.community.presenter;

import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class SearchOpusProtocol {

    public interface View extends BaseView {

        void onLoadDataComplete();

        void notifyDataSetChange(boolean notifyAll);

        void showEmptyView();

        void hideEmptyView();

        void showLoading(String msg);

        void dismissLoading();

        /**
         * fetchOpus reads this only when getSort returns an empty string; NEWEST_SELECTED picks
         * "newest".
         */
        int getCheckedSortType();

        /**
         * When this is non-empty, fetchOpus sends it as sortby without checking it.
         */
        String getSort();

    }

    public interface Presenter {

        void loadOpus(Update update, String keyword);

        List<ShareModel> getData();
    }
}
