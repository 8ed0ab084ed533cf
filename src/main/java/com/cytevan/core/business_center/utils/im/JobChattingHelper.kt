/*
 * Decides whether the current user may start a chat about a job or a resume, based on login state
 * and recruitment identity. When allowed, it resolves the target's IM user and opens the chat
 * screen once the IM client has logged in. It also builds the chat page's header, which shows a
 * card for the matched job or resume plus phone and WeChat buttons, and it composes the first
 * auto-message offered in a dialog. The header and the message both take a JobMatchInfoModel,
 * which getMatchJobInfo fetches using a lookup chosen by identity. Chat starts and contact taps
 * are reported through postChattingEvent; the object keeps only constants and no mutable state.
 */
package com.cytevan.core.business_center.utils.im

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.model.pojo.ImUserPojo
import com.cytevan.core.business_center.models.JobMatchInfoModel
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel
import com.cytevan.core.business_center.models.job.ResumeModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.JobFirstSendMsgDialog
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.widgets.DrawableCenterTextView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlin.jvm.JvmStatic

object JobChattingHelper {
    /**
     * Parameter names passed to postChattingEvent, which wraps them as "param[name]" keys.
     */
    private const val uidKey = "uid"
    private const val openImIdKey = "openim_id"

    /**
     * Event names sent to the server by postChattingEvent.
     */
    private const val initiativeChatEvent:String = "initiative_chat"
    private const val wechatClickEvent:String = "click_wechat"
    private const val phoneClickEvent:String = "click_phone"
    
    /**
     * Requires a login: a logged-out user is sent to LoginActivity, which needs an Activity
     * context because of the cast. Identity 1 only gets a toast and identity 2 starts the chat.
     * Any other identity value gets a dialog whose confirm button routes to "create_resume".
     */
    @JvmStatic
    fun handleJobChatting(context: Context, targetId: String, trackerData: UserTrackerModel, jobModel: JobInnerCompanyModel?) {
        if (UserDataUtil.getInstance().loginStatus.not()) {
            LoginActivity.goActivity(context as Activity)
        } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
            XToastUtil.showToast(R.string.job_chatting_tip)
        } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
            //获取对方openIm id,并打开聊天界面
            startJobChatting(context, targetId, trackerData, jobModel, null)
        } else {
            XAlertDialogUtil.simpleBaseDialog(context, XResourcesUtil.getString(R.string.create_resume), XResourcesUtil.getString(R.string.chatting_no_resume_tip), object : XAlertDialogUtil.Callback {
                override fun getCallback() {
                    RouteProxy.goActivity(context as Activity, "create_resume")
                }

            }, XResourcesUtil.getString(R.string.create_resume))
        }
    }

    /**
     * Mirrors handleJobChatting with the identities swapped: identity 1 starts the chat and
     * identity 2 gets a toast. Any other value gets a dialog that routes to "create_company", and
     * being logged out opens LoginActivity.
     */
    @JvmStatic
    fun handleResumeChatting(context: Context, targetId: String, trackerData: UserTrackerModel, resumeModel: ResumeModel?) {
        if (UserDataUtil.getInstance().loginStatus.not()) {
            LoginActivity.goActivity(context as Activity)
        } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
            //获取对方openIm id,并打开聊天界面
            startJobChatting(context, targetId, trackerData, null, resumeModel)

        } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
            XToastUtil.showToast(R.string.resume_chatting_tip)
        } else {
            XAlertDialogUtil.simpleBaseDialog(context, XResourcesUtil.getString(R.string.create_company), XResourcesUtil.getString(R.string.chatting_no_company_tip), object : XAlertDialogUtil.Callback {
                override fun getCallback() {
                    RouteProxy.goActivity(context as Activity, "create_company")
                }

            }, XResourcesUtil.getString(R.string.create_company))
        }
    }

    /**
     * Loads the IM user for targetId and posts the initiative_chat event with its id, or "" if the
     * id is null. This event is posted on each emission, even when the fast-click check then
     * suppresses the chat. Otherwise it logs into MJBIMManager and, in the first lambda passed to
     * login, records the page hit and opens the chat screen with the target's identifier.
     */
    private fun startJobChatting(context: Context, targetId: String, trackerData: UserTrackerModel, jobInnerCompanyModel: JobInnerCompanyModel?, resumeModel: ResumeModel?) {
        UserDataSource.Factory.get().loadImUser(targetId).serviceSubscribeBy(
            onNext = { imUser: ImUserPojo ->
                postChattingEvent(openImIdKey, initiativeChatEvent, imUser.id ?: "")
                if (!XUtil.isFastClick()) {
                    MJBIMManager.get().login({
                        EventStatisticsUtil.onPageHit(trackerData)
                        try {
                            // This is an implicit intent resolved by the action string alone; if
                            // no activity declares that action, startActivity throws
                            // ActivityNotFoundException, which is caught below.
                            val intent = Intent("JobChatActivity")
                            intent.putExtra("KEY_INTENT_DATA", imUser.identifier ?: "")
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }, {})
                }
            }
        )
    }
    
    /**
     * Returns null unless both job and resume are present. Identity 1 gets the applicant-style
     * message built from the resume's full name. Every other identity value, including unknown
     * ones, gets the employer-style message built from the job and resume.
     */
    fun buildSendAutoMessageDialog(context: Context,jobMatchInfoModel: JobMatchInfoModel?):JobFirstSendMsgDialog? {
        return if (jobMatchInfoModel?.job != null && jobMatchInfoModel.resume != null) {
            val message = if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                buildAutoApplicantMessage(jobMatchInfoModel.job,jobMatchInfoModel.resume.full_name)
            } else {
                buildAutoEmployerMessage(
                    jobMatchInfoModel.job,
                    jobMatchInfoModel.resume
                )
            }
            JobFirstSendMsgDialog(context,message)
        } else {
            null
        }
    }
    
    /**
     * Returns null when context or model is null, when neither job nor resume is set, or when any
     * exception occurs while inflating or binding. If isEmployer is false and job is null, the
     * gray job icon is shown, both contact buttons are disabled, and the watch button routes to an
     * empty target.
     */
    fun getJobChattingTopView(context: Context?, jobMatchInfoModel: JobMatchInfoModel?): View? {
        if (context != null && jobMatchInfoModel != null) {
            try {
                if (jobMatchInfoModel.resume == null && jobMatchInfoModel.job == null) {
                    return null
                }
                val view = View.inflate(context, R.layout.wx_customview_recruitment_headview, null)
                val tv_tel = view.findViewById<DrawableCenterTextView>(R.id.tv_tel)
                val tv_wechat = view.findViewById<DrawableCenterTextView>(R.id.tv_wechat)
                val tv_watch = view.findViewById<DrawableCenterTextView>(R.id.tv_watch)
                val tv_suspected_warn = view.findViewById<TextView>(R.id.tv_suspected_warn)
                var weixin = ""
                var contact = ""
                var drawable: Drawable? = null
                // Defaults to 1 so the warning stays hidden when there is no job or resume to read
                // a status from.
                var recruitment_status = 1
                var targetUrl = ""
                var targetUid: String? = null
                var track: UserTrackerModel? = null
                // A non-employer sees the job card and the poster's contacts; an employer sees the
                // resume card and the creator's contacts.
                if (!jobMatchInfoModel.isEmployer) {
                    if (jobMatchInfoModel.job != null) {
                        recruitment_status = jobMatchInfoModel.getJob().poster.recruitment_related.status
                        drawable = XResourcesUtil.getDrawable(R.drawable.icon_job_enable)
                        weixin = jobMatchInfoModel.job.wechat_number
                        contact = jobMatchInfoModel.job.contact
                        targetUid = jobMatchInfoModel.job.poster.uid
                        // The route target is built from the job id and opened when the card
                        // button is tapped.
                        targetUrl = "lorroro://jobs/" + jobMatchInfoModel.job.job_id
                        track = UserTrackerModel.Builder("私聊页")
                            .action("点击职位卡片")
                            .actionParam("identity", UserDataUtil.getInstance().userTrackJobIdentity)
                            .isOutpoint("1").build()
                    } else {
                        drawable = XResourcesUtil.getDrawable(R.drawable.ic_job_gray)
                    }
                } else {
                    if (jobMatchInfoModel.resume != null) {
                        recruitment_status = jobMatchInfoModel.getResume().creator.recruitment_related.status
                        drawable = XResourcesUtil.getDrawable(R.drawable.icon_resume_enable)
                        weixin = jobMatchInfoModel.resume.wechat_number
                        contact = jobMatchInfoModel.resume.phone
                        targetUid = jobMatchInfoModel.resume.creator.uid
                        // Same pattern as the job route, with the resume id passed as a query
                        // parameter.
                        targetUrl = "lorroro://resumes?resume_id=" + jobMatchInfoModel.resume.resume_id
                        track = UserTrackerModel.Builder("私聊页")
                            .action("点击简历卡片")
                            .actionParam("identity", UserDataUtil.getInstance().userTrackJobIdentity)
                            .isOutpoint("1").build()
                    } else {
                        drawable = XResourcesUtil.getDrawable(R.drawable.icon_resume_gray)
                    }
                }

                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without that the icon would have zero size.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_watch.setCompoundDrawables(drawable, null, null, null)
                }

                tv_watch.text = if (jobMatchInfoModel.isEmployer) "查看简历" else "查看职位"
                bindContactActions(context, weixin, contact, tv_wechat, tv_tel, targetUid)
                // Copied into vals so the click listener reads the values as finally assigned
                // above.
                val _track = track
                val _targetUrl = targetUrl
                tv_watch.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        _track?.let { EventStatisticsUtil.onPageHit(it) }
                        RouteProxy.goActivity(context as Activity, _targetUrl)
                    }
                })
                // The warning is visible only when the status is exactly 2; every other value,
                // including the default 1, hides it.
                tv_suspected_warn.visibility = if (recruitment_status != 2) View.GONE else View.VISIBLE
                return view
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * Returns without calling the listener when the identifier is empty, and also when identity is
     * neither 1 nor 2, so callers must not rely on always getting a callback. Identity 1 looks up
     * the target's resume and identity 2 looks up the target's jobs.
     */
    fun getMatchJobInfo(context: Context, identifier: String?, isConversationFirstCreated: Boolean, listener: (returnModel: JobMatchInfoModel?) -> Unit) {
        if (XTextUtil.isEmpty(identifier)) {
            return
        }
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
            JobChattingApi.loadTargetResumeByImIdentifier(context, identifier, isConversationFirstCreated, listener)
        } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
            JobChattingApi.loadTargetJobsByOpenImIdentifier(context, identifier, isConversationFirstCreated, listener)
        }
    }

    /**
     * Sets each button's enabled state and gray icon from whether its value is empty. Both click
     * listeners are attached either way. Each click first records a UM event and a page hit, then
     * either acts on the value or shows a toast saying it is missing.
     */
    private fun bindContactActions(context: Context, wxNumber: String?, tel: String?, wxView: DrawableCenterTextView,
                                   telView: DrawableCenterTextView,uid: String?) {
        // For example, if tel is "" the phone button is disabled and gets the gray phone icon,
        // while a non-empty wxNumber keeps the WeChat button enabled with its layout icon.
        telView.isEnabled = XTextUtil.isNotEmpty(tel)
        wxView.isEnabled = XTextUtil.isNotEmpty(wxNumber)
        if (XTextUtil.isEmpty(tel)) {
            val drawable = XResourcesUtil.getDrawable(R.drawable.ico_circle_tel_gray)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            telView.setCompoundDrawables(drawable, null, null, null)
        }
        if (XTextUtil.isEmpty(wxNumber)) {
            val drawable = XResourcesUtil.getDrawable(R.drawable.ico_circle_wechat_gray)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            wxView.setCompoundDrawables(drawable, null, null, null)
        }
        wxView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventStatisticsUtil.onUMEvent("clickWechatOnChattingPage")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("私聊页").action("点击微信").build())
                if (!XTextUtil.isEmpty(wxNumber)) {
                    postChattingEvent(uidKey,wechatClickEvent,uid?:"")
                    // Copies the number to the clipboard under the label "wechat", then shows a
                    // dialog; confirming launches WeChat through XAppUtil.
                    val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText("wechat", wxNumber))
                    XAlertDialogUtil.myAlertDialog(context, context.getString(R.string.copy_wchat_number_tip, wxNumber),
                        context.getString(R.string.open_wchat), object : XAlertDialogUtil.Callback {
                            override fun getCallback() {
                                XAppUtil.startWeChat(context)
                            }

                        }, context.getString(R.string.cancel), null)
                } else {
                    XToastUtil.showToast("对方还没有填写微信号")
                }
            }
        })

        telView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventStatisticsUtil.onUMEvent("clickTelOnChattingPage")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("私聊页").action("点击电话").build())
                if (!XTextUtil.isEmpty(tel)) {
                    postChattingEvent(uidKey,phoneClickEvent,uid?:"")
                    XAlertDialogUtil.myAlertDialog(context, XResourcesUtil.getString(R.string.job_contact),
                        tel + "", "拨打电话", object : XAlertDialogUtil.Callback {
                            override fun getCallback() {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)))
                            }
                        }, "取消", null)
                } else {
                    XToastUtil.showToast("对方还没有填写电话号码")
                }
            }
        })
    }

    /**
     * Builds a single-entry map, e.g. paramName "uid" and value "42" give {"param[uid]": "42"}. It
     * posts this under eventName and subscribes with RxHelper.empty(), so no result is used here.
     */
    private fun postChattingEvent(paramName:String,eventName:String,value:String){
        val m = HashMap<String, String>(1)
        m["param[$paramName]"] = value
        CommonDataSource.Factory.get().postEvents(eventName,m).subscribe(RxHelper.empty())
    }
    /**
     * Fills job_chatting_auto_applicant_msg with the applicant name, skill clause, experience, job
     * name, address, salary range and a part-time note. For example, min 5 and max 8 give "5-8",
     * and city and district are joined with no separator.
     */
    private fun buildAutoApplicantMessage(job: JobInnerCompanyModel, applicant: String): String {
        val stringBuilder = StringBuilder()

        val name = job.name
        val exp = job.experience
        val label = job.property
        val salaryRange = job.salary_range.min.toString() + "-" + job.salary_range.max
        val address = job.location.city + job.location.district
        var isJZ = ""
        // Only the exact label "兼职" (part-time) adds the extra clause; any other label leaves it
        // empty.
        if ("兼职" == (label)) {
            isJZ = ",兼职即可"
        }
        val tags = job.skills
        var skillStr = ""
        stringBuilder.setLength(0)
        if (!tags.isEmpty()) {
            for (item2 in job.skills) {
                stringBuilder.append(item2)
                stringBuilder.append("、")
            }
            // Drops the trailing "、", e.g. skills ["A","B"] give "A、B、", which becomes "A、B", so
            // skillStr is " 擅长A、B等技能,同时". With no skills, skillStr stays "".
            var len = stringBuilder.length
            if (len != 0) {
                len--
                stringBuilder.setLength(len)
            }
            skillStr = " 擅长" + stringBuilder.toString() + "等技能," + "同时"
        }
        return XResourcesUtil.getString(R.string.job_chatting_auto_applicant_msg, applicant, skillStr, exp, name, address, salaryRange, isJZ)
    }

    /**
     * Fills job_chatting_auto_employer_msg with the poster's nickname, the job name, a skill
     * clause, the resume's career_length and a part-time note taken from the expected job.
     */
    private fun buildAutoEmployerMessage(companyJob: JobInnerCompanyModel, resume: ResumeModel): String {
        val stringBuilder = StringBuilder()

        val name = companyJob.poster.nickname
        val job = companyJob.name
        val years = resume.career_length
        val labels = resume.expected_job
        val labelString = if ("兼职" == labels.property) "仅做兼职," else ""
        val tags = resume.skills
        var skillStr = ""
        if (!tags.isEmpty()) {
            stringBuilder.setLength(0)
            for (item in resume.skills) {
                stringBuilder.append(item)
                stringBuilder.append("、")
            }
            // Trims the trailing "、" as in the applicant message, so skills ["A"] give
            // "我擅长A等,并且拥有". With no skills, the clause falls back to "拥有" alone.
            var len = stringBuilder.length
            if (len != 0) {
                len--
                stringBuilder.setLength(len)
            }
            skillStr = "我擅长" + stringBuilder.toString() + "等," + "并且拥有"
        } else {
            skillStr = "拥有"
        }
        return XResourcesUtil.getString(R.string.job_chatting_auto_employer_msg, name, job, skillStr, years, labelString)
    }
}
