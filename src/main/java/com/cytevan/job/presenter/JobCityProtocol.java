/*
 * Contract between the city picker view and JobCityPresenter: the presenter starts three
 * independent loads, and each ends in its own view callback carrying an action code and a region
 * list.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

import java.util.List;

public interface JobCityProtocol {
    interface View extends IView {
        void onLoadCities(int action, List<RegionModelResult> models);
        void onLoadHotCities(int action, List<RegionModelResult> hotModelResults);
        void onLoadNearByCities(int action, List<RegionModelResult> modelResults);
    }

    interface Presenter extends IPresenter<View> {
        void loadCities();
        void loadHotCities();
        void loadNearByCities();
    }
}
