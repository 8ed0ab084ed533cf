/*
 * Holds the CompanyModel for one recruitment row; CompanyItemViewHolder.bind skips the card when
 * it is null.
 */
package com.cytevan.job.view.adapter.recruitmentList;

import com.cytevan.core.business_center.models.job.CompanyModel;

public class RecruitmentListDataItem {
    private CompanyModel company;

    public CompanyModel getCompany() {
        return company;
    }
}
