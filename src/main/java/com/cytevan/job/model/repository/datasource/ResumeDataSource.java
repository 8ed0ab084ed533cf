/*
 * Declares job-seeker operations as RxJava Observables: reading and listing resumes, creating and
 * editing the user's resume and its images, refreshing it, managing work experiences, and batch
 * private chats with matched recruiters. Some calls also take a non-null RxRetrofit.Builder
 * alongside their data, and getOwnRefreshTimes alone answers synchronously.
 */
package com.cytevan.job.model.repository.datasource;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.network.base.RxRetrofit;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ResumeDataSource {

    Observable<ResumeModel> getResume(String id);

    Observable<ResumeModel> getUserResume();

    /**
     * Filters are separate strings plus a page number; ResumeService.getResumes instead takes a
     * params map, offset and limit.
     */
    Observable<List<ResumeModel>> getResumes(String city, String district, String salary, String workExperience, String educational, String navSort, int page);

    Observable<ResumeModel> postResume(Map<String, String> paramsMap);

    Observable<ResumeModel> putResume(Map<String, String> paramsMap);

    Observable<ResumeModel> putResume(@NonNull RxRetrofit.Builder builder, Map<String, String> paramsMap);

    Observable<ResumeModel> postResumeImages(@NonNull RxRetrofit.Builder builder, List<String> imagePaths);

    Observable<Void> deleteResumeImages(@NonNull RxRetrofit.Builder builder, List<String> keys);

    Observable<ResumeModel> postResumeRefresh(@NonNull RxRetrofit.Builder builder);

    Observable<List<JobExperienceModel>> getJobExperience();

    Observable<Void> deleteJobExperience(String id);

    /**
     * Times are long values; ResumeService.postJobExperience declares them as long form fields
     * too.
     */
    Observable<JobExperienceModel> postJobExperience(String companyName, String jobName, long startTime, long endTime);

    /**
     * Takes an androidx ArrayMap, unlike the plain Map used by the other update calls.
     */
    Observable<JobExperienceModel> putJobExperience(String id, ArrayMap<String, String> params);

    Observable<Void> sendPrivateChatBatch(String resumeId);

    Observable<List<UserModel>> getMatchedRecruiterList(String resumeId);

    /**
     * 获取求职者刷新次数
     */
    int getOwnRefreshTimes();
    
}
