/*
 * Contract between the opus feed home page and its presenter. The presenter's load methods answer
 * through the View callbacks, and its fragment methods act on a child fragment the caller passes
 * in.
 */
package com.cytevan.community.presenter;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

/**
 * 作品模块首页
 */

public class FeedProtocol {

    public interface View extends BaseView{
        /**
         * 加载广告信息
         */
        void onLoadBannerSuccess(AdvertisingModel advertisingModel);
        /**
         * Paired with onLoadBannerSuccess. FeedPresenter delivers a missing banner there as null,
         * not here.
         */
        void onLoadBannerFail();

        void onInitSearchDefaultText(String text);

        void onLoadLiveFail();
        void onLoadLiveSuccess(List<LiveRoomModel> liveRoomModels);

        void onLoginStatusChange(boolean isLogin);
    }

    public interface Presenter extends BasePresenter {
        void loadBanner();

        void loadLive();

        void loadSearchDefaultText();

        void refreshFragment(Fragment fragment);

        void refreshFragmentWithKeyword(Fragment fragment, String style, String color, String tag);

        void scrollToTop(Fragment fragment);
    }
}
