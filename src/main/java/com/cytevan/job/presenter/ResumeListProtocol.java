/*
 * Contract for the resume list: the view adds or removes one row by position, and the presenter
 * exposes the first cached company.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;

public interface ResumeListProtocol {

    interface View extends com.cytevan.job.presenter.RecruitmentListProtocol.View {
        void removeItem(int position);
        void addItem(int position);
    }

    interface Presenter extends com.cytevan.job.presenter.RecruitmentListProtocol.Presenter<View> {
        CompanyModel getFirstCompany();
    }

}
