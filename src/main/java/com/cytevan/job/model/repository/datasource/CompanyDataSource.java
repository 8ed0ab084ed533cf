/*
 * Declares the company and job operations of the recruitment side as RxJava Observables: reading
 * companies and single jobs, managing the user's own companies, jobs and company images,
 * refreshing, and collecting companies. Method names and return types follow CompanyService, but
 * the inputs differ. Filters and a page number, or whole models, stand where the service takes raw
 * maps, offsets and a fields string, so each implementation must convert between them.
 */
package com.cytevan.job.model.repository.datasource;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.network.base.RxRetrofit;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface CompanyDataSource {

    Observable<CompanyModel> getCompany(String companyId);

    /**
     * Takes separate filter strings and a page number, where CompanyService.getCompanies takes a
     * params map with offset and limit.
     */
    Observable<List<CompanyModel>> getCompanies(String city,String area,String jobType,
                                                String jobExperience, String jobEducation, String navSort, int page);

    Observable<List<CompanyModel>> getCompaniesForHomePage(String city, int limit);

    Observable<JobModel> getJob(String jobId);

    Observable<JobInnerCompanyModel> getJobWithCompany(String jobId);

    Observable<List<CompanyModel>> getUserCompanies();

    Observable<List<CompanyModel>> getUserCompanies(String userId);

    Observable<CompanyModel> getUserCompany(String companyId);

    Observable<CompanyModel> getNewestCompany();

    Observable<List<CompanyModel>> getCollectCompanies(int offset, int limit);

    /**
     * With a companyId the result is the updated CompanyModel; the overload without one gives only
     * a Boolean, matching the two PUT endpoints in CompanyService.
     */
    Observable<CompanyModel> putUserCompanies(String companyId, Map<String, String> params);

    Observable<Boolean> putUserCompanies(Map<String, String> params);

    Observable<Void> deleteCompany(String companyId);

    Observable<CompanyModel> postUserCompanies(CompanyModel companyModel);

    Observable<JobModel> postJob(String companyId, JobModel jobModel);

    Observable<JobModel> putJob(String jobId, Map<String, String> params);

    Observable<CompanyModel> postCompanyImages(@NonNull RxRetrofit.Builder builder, String companyId, List<String> imagePaths);

    Observable<Void> deleteCompanyImage(String companyId, List<String> ids);

    Observable<CompanyModel> postCompaniesRefresh(@NonNull RxRetrofit.Builder builder);

    /**
     * 获取招聘端刷新次数
     */
    int getOwnRefreshTimes();

    Observable<Boolean> postCollectCompany(String companyId);

    Observable<Boolean> deleteCollectCompany(String companyId);

    Observable<Boolean> putUserCompaniesDisplayMode(boolean displayMode);
}
