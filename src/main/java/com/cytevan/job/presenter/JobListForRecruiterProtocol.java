/*
 * Joins the list-filter, ads and find-data contracts into one presenter and one view, with
 * companies as the list item type.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;

public interface JobListForRecruiterProtocol {
    interface Presenter extends ListFilterProtocol.Presenter<View>, AdsProtocol.Presenter<View>,
            FindDataProtocol.Presenter<CompanyModel, View> {

    }

    interface View extends ListFilterProtocol.View, AdsProtocol.View, FindDataProtocol.View {

    }
}
