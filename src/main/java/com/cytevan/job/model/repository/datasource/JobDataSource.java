/*
 * Declares recruitment-wide operations as RxJava Observables: loading and switching identity data,
 * activities, city lists and privilege cards. getRecruitmentRelated and clearRecruitmentRelated
 * are the synchronous exceptions.
 */
package com.cytevan.job.model.repository.datasource;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.job.model.PrivilegeCardCategoryModel;
import com.cytevan.job.model.RecruitmentActivityModel;

import java.util.List;

import rx.Observable;

public interface JobDataSource {

    Observable<RecruitmentRelatedModel> loadRecruitmentRelated();

    RecruitmentRelatedModel getRecruitmentRelated();

    void clearRecruitmentRelated();

    /**
     * refresh has no counterpart among JobService.switchIdentity's parameters.
     */
    Observable<RecruitmentRelatedModel> switchIdentity(int identity, String resumeId, String companyId, boolean refresh);

    Observable<RecruitmentActivityModel> getActivities(String activityId);

    Observable<List<String>> getJobImportantCities(boolean refresh);

    Observable<List<PrivilegeCardCategoryModel>> getPrivilegeCardCategories();

    Observable<PrivilegeCardCategoryModel> getPrivilegeCardCategory(String categoryId);

    Observable<Void> receivePrivilegeCard(int activityId);

    /**
     * Takes the category id first, while JobService.consumeCardByCategoryId takes the company id
     * first; mixing them up sends each id under the other query name.
     */
    Observable<PrivilegeCardCategoryModel> consumePrivilegeCard(String categoryId, String companyId);

    Observable<List<RegionModelResult>> getNearbyCities(String city);

}
