/*
 * Declares the contract between the school list screen and SchoolListPresenter: the View callbacks
 * the presenter drives with load results, loading state and scroll targets, and the Presenter
 * operations for city-based and location-based loading.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.mvp.BaseView;

public class SchoolListProtocol {

    public interface View extends BaseView{
        void notifyDataChanged();

        void onLoadingSchoolAndAdSenseSuccess();

        void onLoadingSchoolAndAdSenseFailure();

        void scrollRecyclerViewToPosition(int position);

        void updateCitySelectionStr(String city);

        void notifyCitySchoolIsEmpty();

        void hideStickyHeader();

        void onLoadAdIconSuccess(AdSenseModel adSenseModel);
    }

    public interface Presenter {
        String getCurrentCityName();

        void loadAdIcon();

        void loadSchoolsAndAdSenseByCity(String city,boolean isLoadNearBy);

        void locateThenLoadAdSchool();

    }
}
