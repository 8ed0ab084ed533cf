/*
 * Contract for the full-gift screen: the presenter loads gift levels, exposes them and posts
 * selected gifts to the cart, and the view updates the title and gets the load and post success
 * callbacks.
 */
package com.cytevan.mall.presenter;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.GiftReachLevelModel;

import java.util.List;

public class PromotionFullGiftProtocol {
    public interface Presenter{

        void loadFullGift();

        List<GiftReachLevelModel> getData();

        void postFullGift(ArrayMap<String, String> fields);
    }

    public interface View extends BaseView {
        /**
         * startTime is passed on unchanged from the model's start_time as a long.
         */
        void updatePromotionTitle(String title, long startTime);

        void onLoadFullGiftSuccess();

        void onPostFullGiftSuccess();
    }

}
