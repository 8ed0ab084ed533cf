/*
 * Groups the presenter and view contracts for core cities: the presenter loads them, answers
 * whether a given city is one, and takes a recruiter flag, while the view is told when loading
 * succeeds.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface ImportantCityProtocol {

    int TYPE_FOR_JOBS = 1000;
    int TYPE_FOR_RESUMES = 2000;

    interface Presenter<V extends View> extends IPresenter<V> {
        void loadImportantCities();

        /**
         * 返回城市是否为核心城市
         */
        boolean isImportantCity(String city);

        void setForRecruiter(boolean isForRecruiter);


    }


    interface View extends IView {

        void onLoadCoreCitySuccess();
    }

}
