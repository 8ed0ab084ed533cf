/*
 * Contract between the home recommendation screen and its presenter: the view reads the list from
 * getSectionData, refreshes on notifyAdapter, receives the refresh flag in onLoadOpusSuccess when
 * a feed load ends, and shows a favorites pop-up on request.
 */
package com.cytevan.community.presenter;

import com.cytevan.core.business_center.models.combine.ICombine;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class OpusRecommendProtocol {

    public interface View extends BaseView {
        void onLoadOpusSuccess(boolean autoRefresh);

        void notifyAdapter(boolean autoScrolling);

        /**
         * 显示收藏浮层
         */
        void showFavoritePop();
    }

    //presenter
    public interface Presenter {

        List<ICombine> getSectionData();

        void loadOpus(String keyword, Update mode);

        void refreshAll(boolean autoRefreshing, String keyword);

    }
}
