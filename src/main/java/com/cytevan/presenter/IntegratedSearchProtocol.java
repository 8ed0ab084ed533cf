/*
 * Contract between the search screen and IntegratedSearchPresenter. The view receives the shared
 * result list once, then success, failure and empty-view calls as searches finish.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.models.search.SearchSliceModel;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class IntegratedSearchProtocol {

    public interface View extends BaseView {

        void onInitData(List<SearchSliceModel> mData);

        void onGettingSearchSliceSuccess(List<SearchSliceModel> searchSliceModels);

        void onGettingSearchSliceFailure(String errorMsg);

        void showSearchEmptyView();

        void hideSearchEmptyView();
    }

    public interface Presenter {

        void initData();

        void loadSearchSlices(String keywords);

        void loadSearchSlicesByTypes(String type, String keywords);
    }
}
