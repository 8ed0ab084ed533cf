/*
 * Starts a recruitment chat with a job poster or résumé creator, loads the job and résumé that
 * relate the two users, and uses that pair to build the chat header and an optional first message.
 * handleJobChatting and handleResumeChatting check login and recruitment identity, then
 * openConversation looks up the peer's OpenIM id, opens the chat and reports the event.
 * getMatchJobInfo chooses loadJobMatch or loadResumeMatch by identity. These combine request
 * observables whose errors become an empty list or a null item, cache the result in the
 * OpenIMHelper singleton under the peer's id, and hand it to a JobMatchListener. showTopView and
 * sendAutoMessage take such a JobMatchInfoModel to draw the header with contact buttons and to
 * offer a prefilled first message.
 */
package com.cytevan.core.business_center.utils.openim;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.JsonElement;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.models.JobMatchInfoModel;
import com.cytevan.core.business_center.models.OpenIMInfoModel;
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.network.ConfigureApi;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.JobFirstSendMsgDialog;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Stateless static helpers; the only shared state is what the OpenIMHelper singleton and the login
 * and identity utilities hold.
 */
public class JobChattingHelper {

    /**
     * Entry point from a job page: identity 1 only gets a tip toast, identity 2 chats with the
     * poster, and any other identity value gets a dialog that leads to résumé creation. The
     * context is cast to Activity on the login and routing paths, so it must be an Activity there.
     */
    public static void handleJobChatting(final Context context, final String jobPosterId, final UserTrackerModel pageTracker, final JobInnerCompanyModel job) {
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            // Not logged in: go to login and stop, so the identity is never read for anonymous
            // users.
            LoginActivity.goActivity((Activity) context);
            return;
        }

        // 1：合作方，2：人才，
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
            XToastUtil.showToast(R.string.job_chatting_tip);
        } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
            // 与之聊天
            openConversation(context, jobPosterId, pageTracker, job, null);
        } else {
            // 引导前往去完善简历
            XAlertDialogUtil.simpleBaseDialog(context,
                    XResourcesUtil.getString(R.string.create_resume),
                    XResourcesUtil.getString(R.string.chatting_no_resume_tip),
                    new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            // "create_resume" is a route key that RouteProxy resolves to the
                            // résumé creation screen.
                            RouteProxy.goActivity((Activity) context, "create_resume");
                        }
                    },XResourcesUtil.getString(R.string.create_resume));
        }
    }

    /**
     * Mirror of handleJobChatting with the roles swapped: identity 1 chats with the résumé
     * creator, identity 2 only gets a toast, and any other value is led to create a company
     * profile.
     */
    public static void handleResumeChatting(final Context context, final String creatorId, final UserTrackerModel pageTracker, final ResumeModel resume) {
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            LoginActivity.goActivity((Activity) context);
            return;
        }

        // 1：合作方，2：人才，
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
            // 与简历创建者聊天
            openConversation(context, creatorId, pageTracker, null, resume);
        } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
            XToastUtil.showToast(R.string.resume_chatting_tip);
        } else {
            // 引导前往去完善机构信息
            XAlertDialogUtil.simpleBaseDialog(context,
                    XResourcesUtil.getString(R.string.create_company),
                    XResourcesUtil.getString(R.string.chatting_no_company_tip),
                    new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            // Route key for the company creation screen, resolved by RouteProxy.
                            RouteProxy.goActivity((Activity) context, "create_company");
                        }
                    },XResourcesUtil.getString(R.string.create_company));
        }
    }

    /**
     * Requests the OpenIM account data for the given user id; despite the parameter name,
     * handleResumeChatting passes the résumé creator's id here. Only onNext is overridden, so a
     * failed lookup opens no chat and sends no report.
     */
    private static void openConversation(final Context context, final String jobPosterId, final UserTrackerModel pageTracker, final JobInnerCompanyModel job, final ResumeModel resume) {
        RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.getUserOpenimToken(jobPosterId))
                .subscribe(new RxSubscriber<OpenIMInfoModel>() {
                    @Override
                    public void onNext(OpenIMInfoModel openIMInfoModel) {
                        startChatting(openIMInfoModel);
                    }

                    private void startChatting(OpenIMInfoModel openIMInfoModel) {
                        // The chat is opened with the OpenIM user id from the response, not the id
                        // the request was made with, and the report below uses that same OpenIM id
                        // under the "openim_id" key.
                        OpenConversationUtil.startJobChatting(context, pageTracker, openIMInfoModel.getUser_id());

                        // 向后台上报主动发起聊天事件
                        JobChattingHelper.postChatEvent("openim_id",INITIATIVE_CHAT_EVENT,openIMInfoModel.getUser_id());
                    }
                });
    }

    /**
     * Does nothing for an empty userId or for an identity other than 1 or 2, so the listener may
     * never be called. isOpenIMAccountId selects the richer zip branch in either loader.
     */
    public static void getMatchJobInfo(final Context context, final String userId, final boolean isOpenIMAccountId, final JobMatchListener jobMatchListener) {
        if (!XTextUtil.isEmpty(userId)) {
            if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                loadResumeMatch(context, userId, isOpenIMAccountId, jobMatchListener);
            } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2){
                loadJobMatch(context, userId, isOpenIMAccountId, jobMatchListener);
            }
        }
    }

    /**
     * Applicant side (identity 2). With a plain user id only the peer's jobs are fetched. With an
     * OpenIM id the current user's own résumé is fetched in parallel with those jobs.
     */
    private static void loadJobMatch(final Context context, final String userId, boolean isOpenIMAccountId, final JobMatchListener jobMatchListener) {
        if (!isOpenIMAccountId) {
            loadTargetJobs(context, userId, false)
                    .subscribe(new RxSubscriber<List<JobInnerCompanyModel>>() {
                        @Override
                        public void onNext(List<JobInnerCompanyModel> jobInnerCompanyModels) {
                            handleJobs(jobInnerCompanyModels);
                        }

                        private void handleJobs(List<JobInnerCompanyModel> jobInnerCompanyModels) {
                            // An empty list, including the one loadTargetJobs substitutes on
                            // error, means no cache entry and no callback.
                            if (jobMatchListener != null && jobInnerCompanyModels != null && !jobInnerCompanyModels.isEmpty()) {
                                JobMatchInfoModel matchInfoModel = new JobMatchInfoModel();
                                // Only the first job is kept; for a list of three jobs, index 0
                                // becomes the match.
                                matchInfoModel.job = jobInnerCompanyModels.get(0);
                                // The cache is written before the listener runs, so the listener
                                // can already read it from OpenIMHelper.
                                OpenIMHelper.getInstance().putJobMatchInfoModel(userId, matchInfoModel);
                                jobMatchListener.getJobMatchModel(matchInfoModel);
                            }
                        }
                    });
        } else {
            // zip pairs the single item from each source. Because both sources replace errors with
            // a value, the combiner still runs when one request fails.
            Observable.zip(
                    loadUserResume(context),
                    loadTargetJobs(context, userId, false),
                    new Func2<ResumeModel, List<JobInnerCompanyModel>, JobMatchInfoModel>() {
                        @Override
                        public JobMatchInfoModel call(ResumeModel resume, List<JobInnerCompanyModel> jobInnerCompanyModels) {
                            JobMatchInfoModel matchInfoModel = new JobMatchInfoModel();
                            matchInfoModel.resume = resume;

                            // A missing or empty job list leaves job null; the model is still
                            // emitted with just the résumé.
                            if (jobInnerCompanyModels != null && !jobInnerCompanyModels.isEmpty()) {
                                matchInfoModel.job = jobInnerCompanyModels.get(0);
                            }
                            return matchInfoModel;
                        }
                    })
                    .compose(RxHelper.<JobMatchInfoModel>applySchedule())
                    .subscribe(new RxSubscriber<JobMatchInfoModel>() {
                        @Override
                        public void onNext(JobMatchInfoModel matchInfoModel) {
                            handleMatch(matchInfoModel);
                        }

                        private void handleMatch(JobMatchInfoModel matchInfoModel) {
                            // The callback depends on the résumé only: a null résumé, which is
                            // what loadUserResume gives on error, suppresses it, while a null job
                            // does not.
                            if (jobMatchListener != null && matchInfoModel.resume != null) {
                                OpenIMHelper.getInstance().putJobMatchInfoModel(userId, matchInfoModel);
                                jobMatchListener.getJobMatchModel(matchInfoModel);
                            }
                        }
                    });
        }
    }

    /**
     * isResumeMatch picks the employer endpoint (true) or the applicant endpoint (false) for the
     * peer's jobs. Any error becomes an empty ArrayList, so callers see an empty result instead of
     * onError.
     */
    private static Observable<List<JobInnerCompanyModel>> loadTargetJobs(Context context, String userId, boolean isResumeMatch) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(isResumeMatch ? UserApi.getEmployerTargetJobs(userId) : UserApi.getApplicantTargetJobs(userId))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<JobInnerCompanyModel>>>() {
                    @Override
                    public Observable<? extends List<JobInnerCompanyModel>> call(Throwable throwable) {
                        return Observable.just(new ArrayList<JobInnerCompanyModel>());
                    }
                });
    }

    /**
     * Fetches the signed-in user's own résumé; no user id is passed. On error it emits a single
     * null item, which is why callers must null-check the résumé.
     */
    private static Observable<ResumeModel> loadUserResume(Context context) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.getUserResume())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ResumeModel>>() {
                    @Override
                    public Observable<? extends ResumeModel> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });
    }

    /**
     * Fetches the résumé of the given user, emitting a null item instead of an error, the same way
     * loadUserResume does.
     */
    private static Observable<ResumeModel> loadTargetResume(final Context context, final String userId) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.getTargetResume(userId))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ResumeModel>>() {
                    @Override
                    public Observable<? extends ResumeModel> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });
    }

    /**
     * Employer side (identity 1). With a plain user id only the peer's résumé is fetched. With an
     * OpenIM id that résumé is zipped with the employer-side job list for the same id.
     */
    private static void loadResumeMatch(final Context context, final String userId, boolean isOpenIMAccountId, final JobMatchListener jobMatchListener) {
        if (!isOpenIMAccountId) {
            loadTargetResume(context, userId)
                    .subscribe(new RxSubscriber<ResumeModel>() {
                        @Override
                        public void onNext(ResumeModel resumeModel) {
                            handleResume(resumeModel);
                        }

                        private void handleResume(ResumeModel resumeModel) {
                            // Unlike the other branches, the résumé is not null-checked here, so a
                            // failed fetch still caches and delivers a model whose résumé is null.
                            if (jobMatchListener != null) {
                                JobMatchInfoModel matchInfoModel = new JobMatchInfoModel();
                                matchInfoModel.resume = resumeModel;
                                OpenIMHelper.getInstance().putJobMatchInfoModel(userId, matchInfoModel);
                                jobMatchListener.getJobMatchModel(matchInfoModel);
                            }
                        }
                    });
        } else {
            Observable.zip(
                    loadTargetResume(context, userId),
                    loadTargetJobs(context, userId, true),
                    new Func2<ResumeModel, List<JobInnerCompanyModel>, JobMatchInfoModel>() {
                        @Override
                        public JobMatchInfoModel call(ResumeModel resume, List<JobInnerCompanyModel> jobInnerCompanyModels) {
                            JobMatchInfoModel matchInfoModel = new JobMatchInfoModel();
                            matchInfoModel.resume = resume;

                            // The first job of the employer list, if any, completes the pair;
                            // otherwise job stays null.
                            if (jobInnerCompanyModels != null && !jobInnerCompanyModels.isEmpty()) {
                                matchInfoModel.job = jobInnerCompanyModels.get(0);
                            }

                            return matchInfoModel;
                        }
                    })
                    .compose(RxHelper.<JobMatchInfoModel>applySchedule())
                    .subscribe(new RxSubscriber<JobMatchInfoModel>() {
                        @Override
                        public void onNext(JobMatchInfoModel matchInfoModel) {
                            handleMatch(matchInfoModel);
                        }

                        private void handleMatch(JobMatchInfoModel matchInfoModel) {
                            // The cache and callback again depend only on a non-null résumé.
                            if (jobMatchListener != null && matchInfoModel.resume != null) {
                                OpenIMHelper.getInstance().putJobMatchInfoModel(userId, matchInfoModel);
                                jobMatchListener.getJobMatchModel(matchInfoModel);
                            }
                        }
                    });
        }
    }

    /**
     * Receives a match at most once per getMatchJobInfo call, and in some of the cases above not
     * at all.
     */
    public interface JobMatchListener {

        void getJobMatchModel(JobMatchInfoModel model);
    }


    /**
     * Builds the chat header from the job (isApplicant true) or the résumé (false) and passes it
     * to the IM kit. A NullPointerException anywhere in the model's getter chains or the view
     * lookups is swallowed, and then no header is shown.
     */
    public static void showTopView(final JobMatchInfoModel model, final Context context, final boolean isApplicant) {
        if (context == null || model == null) return;

        try {
            LinearLayout topView = (LinearLayout) View.inflate(context, R.layout.wx_customview_recruitment_headview, null);

            DrawableCenterTextView tvTel = (DrawableCenterTextView) topView.findViewById(R.id.tv_tel);
            DrawableCenterTextView tvWechat = (DrawableCenterTextView) topView.findViewById(R.id.tv_wechat);
            DrawableCenterTextView tvWatch = (DrawableCenterTextView) topView.findViewById(R.id.tv_watch);
            TextView suspectedWarn = (TextView) topView.findViewById(R.id.tv_suspected_warn);

            Drawable drawable = null;
            String wechat = "";
            String phone = "";
            String itemJumpUrl = "";
            // Starts at 1 so the warning stays hidden unless the model reports status 2.
            int isSuspected = 1;
            String uid = null;
            UserTrackerModel tracker = null;

            if (isApplicant) {
                if (model.getJob() != null) {
                    // The status comes from the job poster's recruitment data; a missing poster
                    // throws and ends up in the catch below.
                    isSuspected = model.getJob().getPoster().getRecruitment_related().getStatus();
                    drawable = XResourcesUtil.getDrawable(R.drawable.icon_job_enable);
                    wechat = model.getJob().getWechat_number();
                    phone = model.getJob().getContact();
                    uid = model.getJob().getPoster().getUid();
                    // Deep link opened when the "view job" button is tapped; it carries the job
                    // id.
                    itemJumpUrl = "lorroro://jobs/" + model.getJob().getJob_id();
                    tracker = new UserTrackerModel.Builder("私聊页")
                            .action("点击职位卡片")
                            .actionParam("identity",UserDataUtil.getInstance().getUserTrackJobIdentity())
                            .isOutpoint("1")
                            .build();
                } else {
                    // No job: gray icon only, while tracker stays null and the jump URL stays
                    // empty, so the view button does nothing when tapped.
                    drawable = XResourcesUtil.getDrawable(R.drawable.ic_job_gray);
                }
            } else {
                if (model.getResume() != null) {
                    isSuspected = model.getResume().getCreator().getRecruitment_related().getStatus();
                    drawable = XResourcesUtil.getDrawable(R.drawable.icon_resume_enable);
                    wechat = model.getResume().getWechat_number();
                    phone = model.getResume().getPhone();
                    uid = model.getResume().getCreator().getUid();
                    // The résumé link passes its id as a query parameter rather than a path
                    // segment.
                    itemJumpUrl = "lorroro://resumes?resume_id=" + model.getResume().getResume_id();
                    tracker = new UserTrackerModel.Builder("私聊页")
                            .action("点击简历卡片")
                            .actionParam("identity",UserDataUtil.getInstance().getUserTrackJobIdentity())
                            .isOutpoint("1")
                            .build();
                } else {
                    drawable = XResourcesUtil.getDrawable(R.drawable.icon_resume_gray);
                }
            }

            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first; without this the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvWatch.setCompoundDrawables(drawable, null, null, null);
            }

            // The button text is hard-coded here instead of coming from a string resource.
            tvWatch.setText(isApplicant ? "查看职位" : "查看简历");
            // Empty wechat or phone strings, the defaults when the model is missing, disable and
            // gray out the matching buttons.
            bindContactActions(context, wechat, phone, tvWechat, tvTel, uid);

            // 查看简历(职位)
            final UserTrackerModel finalTracker = tracker;
            // Copies into final locals so the anonymous click listener can capture them.
            final String finalItemJumpUrl = itemJumpUrl;
            tvWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation needs both a tracker and a URL, and these are set only when the
                    // job or résumé was present.
                    if (finalTracker != null && XTextUtil.isNotEmpty(finalItemJumpUrl)) {
                        EventStatisticsUtil.onPageHit(finalTracker);
                        RouteProxy.goActivity((Activity) context, finalItemJumpUrl);
                    }
                }
            });

            // 异常简历(职位)
            if (isSuspected == 2) {
                // Status 2 marks the job or résumé as suspected, so the warning text is shown.
                suspectedWarn.setVisibility(View.VISIBLE);
            }

            // The header takes effect only once it is handed to the IM kit's custom view slot.
            OpenIMHelper.getInstance().getIMKit().showCustomView(topView);
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Enables each button only when its value is non-empty and swaps in a gray icon for empty
     * ones; otherwise the icons from the layout stay in place. uid is used for the event reports.
     */
    private static void bindContactActions(final Context context, final String wechat, final String phone, DrawableCenterTextView tvWechat, DrawableCenterTextView tvTel, final String uid) {
        // One variable is reused for both gray icons, because each is applied right away.
        Drawable drawableWh;
        tvTel.setEnabled(XTextUtil.isNotEmpty(phone));
        tvWechat.setEnabled(XTextUtil.isNotEmpty(wechat));

        //Tel
        if (XTextUtil.isEmpty(phone)) {
            drawableWh = XResourcesUtil.getDrawable(R.drawable.ico_circle_tel_gray);
            drawableWh.setBounds(0, 0, drawableWh.getMinimumWidth(), drawableWh.getMinimumHeight());
            tvTel.setCompoundDrawables(drawableWh, null, null, null);
        }

        //WeChat
        if (XTextUtil.isEmpty(wechat)) {
            drawableWh = XResourcesUtil.getDrawable(R.drawable.ico_circle_wechat_gray);
            drawableWh.setBounds(0, 0, drawableWh.getMinimumWidth(), drawableWh.getMinimumHeight());
            tvWechat.setCompoundDrawables(drawableWh, null, null, null);
        }

        // btn wechat
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics hits fire on every tap, before the value is checked.
                EventStatisticsUtil.onUMEvent("clickWechatOnChattingPage");
                // 用户点击了招聘聊天中的某项操作，记录点击微信号事件
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                        .action("点击微信")
                        .build());
                if (!XTextUtil.isEmpty(wechat)) {
                    // Reported under the "uid" key, unlike the chat-start event, which uses the
                    // OpenIM id.
                    JobChattingHelper.postChatEvent("uid",CLICK_WECHAT_EVENT,uid);

                    // The WeChat id is copied to the clipboard first, then a dialog shows it and
                    // offers to open WeChat or cancel.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("wechat", wechat);
                    clipboardManager.setPrimaryClip(data);
                    XAlertDialogUtil.myAlertDialog(context,
                            context.getString(R.string.copy_wchat_number_tip, wechat),
                            context.getString(R.string.open_wchat),
                            new XAlertDialogUtil.Callback() {
                                @Override
                                public void getCallback() {
                                    XAppUtil.startWeChat(context);
                                }
                            },
                            context.getString(R.string.cancel),
                            null);
                } else {
                    XToastUtil.showToast("对方还没有填写微信号");
                }
            }
        });

        // btn tel
        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickTelOnChattingPage");
                // 用户点击了招聘聊天中的某项操作，记录点击电话号码事件
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                        .action("点击电话")
                        .build());

                if (!XTextUtil.isEmpty(phone)) {
                    // The phone tap reports click_phone with the same uid before showing the
                    // number.
                    JobChattingHelper.postChatEvent("uid",CLICK_PHONE_EVENT,uid);

                    XAlertDialogUtil.myAlertDialog(context, XResourcesUtil.getString(R.string.job_contact), phone + "",
                            "拨打电话",
                            new XAlertDialogUtil.Callback() {
                                @Override
                                public void getCallback() {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // it does not place the call, so no call permission is needed.
                                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                                }
                            },
                            "取消",
                            null);
                } else {
                    XToastUtil.showToast("对方还没有填写电话号码");
                }

            }
        });
    }

    /**
     * Event names sent through ConfigureApi.postEvents by postChatEvent.
     */
    private static final String CLICK_WECHAT_EVENT = "click_wechat";
    private static final String CLICK_PHONE_EVENT = "click_phone";
    private static final String UID_PARAM = "uid";
    private static final String OPENIM_ID_PARAM = "openim_id";
    private static final String INITIATIVE_CHAT_EVENT = "initiative_chat";

    /**
     * 用户关键行为上报
     * @param paramKey 参数名
     * @param eventName 行为事件
     * @param paramKeyValue 参数名对应值
     */
    private static void postChatEvent(String paramKey,final String eventName,String paramKeyValue){
        // One-entry map whose key is wrapped in a bracket form; for example, paramKey "uid"
        // becomes the key "param[uid]".
        final Map<String, Object> params = new HashMap<>(1);
        params.put("param[" + paramKey + "]", paramKeyValue);

        // Fire-and-forget: only success is logged, and failures go to whatever the handler does by
        // default.
        ConfigureApi.postEvents(eventName, params, new SimpleCallbackResponseHandler<JsonElement>() {

            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                XLogUtil.log().d("reportEvent",eventName);
            }
        });

    }

    /**
     * Needs both a job and a résumé in the model; otherwise nothing happens. Identity 1 gets the
     * text from buildApplicantMessage and every other identity gets buildEmployerMessage. The text
     * is sent only if the user confirms it in the dialog.
     */
    public static void sendAutoMessage(Context context, final YWConversation conversation, JobMatchInfoModel matchInfoModel) {
        if (conversation == null || matchInfoModel == null) return;

        final JobInnerCompanyModel job = matchInfoModel.getJob();
        final ResumeModel resume = matchInfoModel.getResume();
        if (job != null && resume != null) {
            String text;

            if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                text = buildApplicantMessage(job, resume.getFull_name());
            } else {
                text = buildEmployerMessage(job, resume);
            }

            JobFirstSendMsgDialog dialog = new JobFirstSendMsgDialog(context, text);
            dialog.show();

            final String finalText = text;
            // The listener is attached after show(), which still works because toSend runs only
            // later, on a user tap.
            dialog.setSendFirstMsgListener(new JobFirstSendMsgDialog.SendFirstMsgListener() {
                @Override
                public void toSend() {
                    // Builds a plain text IM message from the prefilled text and sends it through
                    // the conversation's sender.
                    YWMessage message = YWMessageChannel.createTextMessage("" + finalText);
                    conversation.getMessageSender().sendMessage(message, 120L, null);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Fills the applicant message template. The job's property, skills, salary range and location
     * must be non-null, because they are used without checks. Example: min 8 and max 12 give
     * "8-12", and a city plus district are joined with no separator.
     */
    private static String buildApplicantMessage(JobInnerCompanyModel job, String resumeName) {
        StringBuilder sb = new StringBuilder();
        String title = job.getName();
        String experience = job.getExperience();
        String jobProperty = job.getProperty();
        String salary = job.getSalary_range().getMin() + "-" + job.getSalary_range().getMax();
        String city = job.getLocation().getCity() + job.getLocation().getDistrict();
        String partTime = "";
        // Only the exact property "兼职" adds the part-time suffix.
        if (jobProperty.equals("兼职")) {
            partTime = ",兼职即可";
        }
        List<String> skills = job.getSkills();
        String technology = "";
        sb.setLength(0);
        if (!skills.isEmpty()) {
            // Joins skills with "、" and then trims the trailing separator: ["Java","SQL"] becomes
            // "Java、SQL、" and then "Java、SQL", giving " 擅长Java、SQL等技能,同时".
            for (String s : job.getSkills()) {
                sb.append(s).append("、");
            }
            int len = sb.length();
            if (len != 0) {
                sb.setLength(len - 1);
            }
            // With no skills, technology stays empty and that clause drops out of the template.
            technology = " 擅长" + sb.toString() + "等技能,同时";
        }

        // The argument order has to match the placeholders in job_chatting_auto_applicant_msg.
        return XResourcesUtil.getString(R.string.job_chatting_auto_applicant_msg, resumeName, technology, experience, title, city, salary, partTime);
    }

    /**
     * Fills the employer message template from the poster's nickname, the job title, and the
     * résumé's career length, expected job property and skills. The résumé's expected job and
     * skills must be non-null.
     */
    private static String buildEmployerMessage(JobInnerCompanyModel job, ResumeModel resume) {
        StringBuilder sb = new StringBuilder();
        String name = job.getPoster().getNickname();
        String title = job.getName();
        String experience = resume.getCareer_length();
        String part = "";
        String jobProperty = resume.getExpected_job().getProperty();
        // An expected part-time job adds "仅做兼职," to the message.
        if (jobProperty.equals("兼职")) {
            part = "仅做兼职,";
        }
        List<String> skills = resume.getSkills();
        String technology = "拥有";
        if (!skills.isEmpty()) {
            sb.setLength(0);
            for (String s : resume.getSkills()) {
                sb.append(s).append("、");
            }
            int len = sb.length();
            if (len != 0) {
                sb.setLength(len - 1);
            }
            // With skills ["Java"] the clause becomes "我擅长Java等,并且拥有"; with none it stays "拥有", so
            // the template still reads on into the experience value.
            technology = "我擅长" + sb.toString() + "等,并且拥有";
        }

        // The argument order has to match the placeholders in job_chatting_auto_employer_msg.
        return XResourcesUtil.getString(R.string.job_chatting_auto_employer_msg, name, title, technology, experience, part);
    }
}
