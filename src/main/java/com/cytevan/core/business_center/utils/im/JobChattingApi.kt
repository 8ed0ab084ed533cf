/*
 * Fetches a chat partner's job and resume data for an IM conversation through RxRetrofit and
 * passes a combined JobMatchInfoModel to a callback. Each public loader either runs one request
 * or, when the conversation is first created, zips two requests. The fallback objects turn request
 * errors into a null or an empty list, so the zip still emits. Results are delivered after
 * RxHelper.applySchedule and serviceSubscribeBy. In the zipped case the listener runs only when
 * the combined resume is non-null.
 */
package com.cytevan.core.business_center.utils.im

import android.content.Context
import com.cytevan.core.business_center.models.JobMatchInfoModel
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel
import com.cytevan.core.business_center.models.job.ResumeModel
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XLogUtil
import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

object JobChattingApi {

    /**
     * 根据IM ID 获取对方的职位信息
     * @param isConversationFirstCreated 为true时同时获取当前用户简历，且仅在简历存在时回调；否则只获取对方职位
     */
    fun loadTargetJobsByOpenImIdentifier(context: Context, identifier: String?, isConversationFirstCreated: Boolean,listener: ((JobMatchInfoModel) -> Unit)) {
        // zip pairs one item from each source. Both sources are wrapped with fallbacks, so a
        // failed call becomes a null or an empty list rather than an error ending the zip. For
        // example, if the user resume request fails, resume is null and the listener is skipped.
        if (isConversationFirstCreated){
            val userResumeObs = buildUserResume(context = context)
            // Passing false selects the applicant target-jobs endpoint for this identifier.
            val targetResumeObs = buildTargetJobs(context,identifier,false)
            Observable.zip(userResumeObs, targetResumeObs, JobMatchCombiner())
                    .compose(RxHelper.applySchedule())
                    .serviceSubscribeBy(onSuccess = {
                        if (it.resume != null) {
                            listener(it)
                        }
                    })
        }else{
            buildTargetJobs(context,identifier,false)
                    .compose(RxHelper.applySchedule())
                    .serviceSubscribeBy(onSuccess = {
                        listener(JobMatchInfoModel().apply {
                            // getOrNull(0) keeps only the first job and gives null for an empty
                            // list. An empty fallback list therefore still reaches the listener,
                            // with job null.
                            job=it.getOrNull(0)
                        })
                    },onFailure = {_,failedCode->
                        XLogUtil.log().d("buildTargetJobs:fail" + failedCode)
                    })
        }
    }

    private fun buildTargetJobs(context: Context, targetOpenIdMessage: String?, isEmployer: Boolean): Observable<List<JobInnerCompanyModel>> {
        // The flag only chooses which UserApi endpoint is loaded. Both branches share the same
        // client construction and the same error fallback.
        val getTargetJobsObs = if (isEmployer){
            RxRetrofit.Builder.newBuilder(context).build()
                    .load(UserApi.getEmployerTargetJobs(targetOpenIdMessage))
        }else{
            RxRetrofit.Builder.newBuilder(context).build()
                    .load(UserApi.getApplicantTargetJobs(targetOpenIdMessage))
        }
        // A failed jobs request is replaced by a single empty list, so callers that zip this
        // source still receive a value.
        return getTargetJobsObs.onErrorResumeNext(EmptyJobListFallback)
    }


    /**
     * 根据IM ID 获取求职者简历
     * @param isConversationFirstCreated 为true时同时获取对方对应的职位，且仅在简历存在时回调；否则只获取对方简历
     */
    fun loadTargetResumeByImIdentifier(context: Context, targetOpenImIdentifier: String?,isConversationFirstCreated: Boolean, listener: ((JobMatchInfoModel) -> Unit)) {
        if (isConversationFirstCreated){
            val targetResumeObs = buildTargetResume(context,targetOpenImIdentifier)
            // Passing true loads the employer-side jobs for the same identifier used for the
            // target resume.
            val targetJobsObs = buildTargetJobs(context,targetOpenImIdentifier,true)
            Observable.zip(targetResumeObs, targetJobsObs, ResumeMatchCombiner())
                    .compose(RxHelper.applySchedule())
                    .serviceSubscribeBy(onSuccess = {
                        if (it.resume != null) {
                            listener(it)
                        }
                    })
        }else{
            // This path has no resume check. Because NullResumeFallback emits null on error, the
            // listener can receive a model whose resume is null.
            buildTargetResume(context,targetOpenImIdentifier)
                    .compose(RxHelper.applySchedule())
                    .serviceSubscribeBy(onSuccess = {
                        listener(JobMatchInfoModel().apply {
                            // resume may be null here, when the request failed and the fallback
                            // emitted null.
                            resume=it
                        })
                    })
        }

    }

    private fun buildUserResume(context: Context): Observable<ResumeModel?> {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.getUserResume())
                .onErrorResumeNext(NullUserResumeFallback)
    }

    private fun buildTargetResume(context: Context, resumeParentUserAccessId: String?): Observable<ResumeModel?> {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.getTargetResume(resumeParentUserAccessId))
                .onErrorResumeNext(NullResumeFallback)

    }

    /**
     * 当用户简历进行zip合并
     * 若后台接口异常，则回调一个空值
     */
    private object NullUserResumeFallback : Func1<Throwable, Observable<ResumeModel?>> {
        override fun call(throwable: Throwable): Observable<ResumeModel?> {
            // Emits one null item and then completes, which gives zip a value to pair instead of
            // an error.
            return Observable.just(null)
        }
    }

    /**
     * 当Job列表进行zip合并
     * 若后台接口异常，则回调一个空列表
     */
    private object EmptyJobListFallback : Func1<Throwable, Observable<List<JobInnerCompanyModel>>> {
        override fun call(throwable: Throwable): Observable<List<JobInnerCompanyModel>> {
            // Creates a new empty list on each error, so no list instance is shared between calls.
            return Observable.just(ArrayList())
        }
    }

    /**
     * 获取对方简历时若后台接口异常，则回调一个空值
     */
    private object NullResumeFallback : Func1<Throwable, Observable<ResumeModel?>> {
        override fun call(throwable: Throwable): Observable<ResumeModel?> {
            return Observable.just(null)
        }
    }

    /**
     * 将简历与职位列表中的第一个职位合并为JobMatchInfoModel
     */
    private class JobMatchCombiner : Func2<ResumeModel?, List<JobInnerCompanyModel>?, JobMatchInfoModel> {
        /**
         * Keeps the resume as given and takes the first job. A null or empty list leaves job null;
         * for a list [A, B], job becomes A.
         */
        override fun call(t1: ResumeModel?, t2: List<JobInnerCompanyModel>?): JobMatchInfoModel {
            return JobMatchInfoModel().apply {
                resume = t1
                job = t2?.getOrNull(0)
            }
        }
    }

    /**
     * 将简历与职位列表中的第一个职位合并为JobMatchInfoModel
     */
    private class ResumeMatchCombiner : Func2<ResumeModel?, List<JobInnerCompanyModel>?, JobMatchInfoModel> {
        /**
         * Same merge as JobMatchCombiner. Here t1 is the target's resume and t2 is the
         * employer-side jobs list, so the resume check in the caller applies to the target's
         * resume.
         */
        override fun call(t1: ResumeModel?, t2: List<JobInnerCompanyModel>?): JobMatchInfoModel {
            return JobMatchInfoModel().apply {
                resume = t1
                job = t2?.getOrNull(0)
            }
        }
    }

}
