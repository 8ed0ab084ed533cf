/*
 * Contract for the daily promotion list: the presenter loads and exposes the items, the index of
 * the first tomorrow item and a per-position check, and the view only refreshes its adapter.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.DailyPromotionModel;

import java.util.List;

/**
 * Description：每日精品协议
 */
public class DailyPromotionProtocol {
    public interface Presenter{
        void loadDailyPromotionData();
        List<DailyPromotionModel> getData();
        int getFirstTomorrowItemPosition();

        boolean isPre(int adapterPosition);
    }
    public interface View extends BaseView{
        void notifyAdapter();
    }
}
