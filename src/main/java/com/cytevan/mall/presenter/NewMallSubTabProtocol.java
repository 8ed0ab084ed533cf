/*
 * Contract between the mall sub-tab screen and its presenter: the view reads the presenter's
 * shared list and is notified of full refreshes and ranged inserts.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class NewMallSubTabProtocol {

    public interface Presenter {
        List<BaseAdapterBean> getData();

        void loadData();

        void loadMoreData();

        void toPreLoadGoodsList(int firstVisibleItemPosition);
    }

    public interface View extends BaseView {
        void notifyForRefresh(boolean scroll);
        /**
         * `position` is the index in `getData()` of the first new item, and `changedCount` is how
         * many were added. `isGoods` is false for the appended recommend footer.
         */
        void notifyInsertData(int position, int changedCount, boolean isGoods);

        void onLoadingSuccess();

    }
}
