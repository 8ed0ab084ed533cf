/*
 * Callback contract for the city, district, jobs and order filter choices of a recruitment list,
 * each receiving the filter bean.
 */
package com.cytevan.job.view.adapter;

import com.cytevan.job.model.ListFilterBean;

public interface ClickRecruitmentListFilterListener {
    void onCityClick(ListFilterBean filterBean);

    void onDistrictClick(ListFilterBean filterBean);

    void onJobsClick(ListFilterBean filterBean);

    void onOrderClick(ListFilterBean filterBean);
}
