/*
 * Contract between the live-recommendation screen and its presenter: the presenter hands the view
 * its list once through onInitData and afterwards reports refills of that same list through
 * onGettingRecommendsSuccess.
 */
package com.cytevan.community.presenter;

import com.cytevan.core.business_center.models.CombineLiveRecommendsModel;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class LiveRecommendsProtocol {

    public interface View extends BaseView {

        void onGettingRecommendsSuccess(List<CombineLiveRecommendsModel> combineLiveRecommendsModels);

        void onInitData(List<CombineLiveRecommendsModel> combineLiveRecommendsModels);
    }

    //presenter
    public interface Presenter {

        void getRecommends();

        void initData();

        void wantWatch(String liveId);
    }
}
