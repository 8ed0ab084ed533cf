/*
 * Declares the contract between the job-list filter screen and its presenter: the presenter loads
 * and holds the city, district and job filters, and the view receives all of them in one callback.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

import java.util.List;

/**
 * 工作列表筛选的协议
 */
public interface ListFilterProtocol {

    interface View extends IView {

        /**
         * Delivers the chosen city and district, the district list, the job label and every job
         * option at once.
         */
        void onLoadFilterSuccess(String defaultCity, String defaultDistrict, List<RegionModelResult> districts,
                                 String defaultJob, List<String> jobs);

    }

    interface Presenter<V extends View> extends IPresenter<V> {

        /**
         * 加载筛选数据
         */
        void loadFilter();

        String getCityFilter();

        String getDistrictFilter();

        String getJobFilter();

        void setCityFilter(String cityFilter);

        void setDistrictFilter(String districtFilter);

        void setJobFilter(String jobFilter);

    }
}
