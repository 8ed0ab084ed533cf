/*
 * Declares the contract between the search results screen and GoodsSearchResultPresenter. View
 * lists the callbacks that the presenter and the search subscriber use to update the empty state,
 * quick filters, attribute and brand panels, and list inserts. Presenter lists the user actions
 * and data accessors the screen calls.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.BrandModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.GoodsRecommendFilterModel;
import com.cytevan.mall.model.GoodsSearchResultItemModel;

import java.util.List;

public class GoodsSearchResultProtocol {
    public interface View extends BaseView {
        void updateEmptyView(boolean isEmpty, boolean refresh);

        void updateListView(boolean isHidden);

        void updateRecommendFilterView(List<GoodsRecommendFilterModel> list, boolean visible);

        void updateAttrsView(List<AttrsModel> attrsModels, boolean visible);

        void updateAttrsView(boolean isVisible);

        void updateBrandView(BrandModel brand);

        void scrollToTop();

        void notifyRefresh();
        void loadDataComplete();

        /**
         * startPosition and size describe the range that loadGoods has just appended to the
         * presenter's list.
         */
        void notifyInsertData(int startPosition, int size);

    }

    public interface Presenter {
        void changeSort(String order, boolean isAscending);

        void changeAttrs(String key, String value);

        void changeAttrsGroup(List<AttrsModel> attrsModels);

        List<CombineBean<GoodsSearchResultItemModel>> getPresenterData();

        /**
         * -1 before any load reaches the title step. After that it is the index just past the
         * recommendations title, or 0 when there are no recommendations.
         */
        int getSearchGoodsSize();

        void loadData();

        void loadMoreData();

        void searchData();

    }
}
