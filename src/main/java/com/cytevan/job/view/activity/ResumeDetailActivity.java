/*
 * Shows one job resume that a presenter loads, then fills the screen from the presenter's resume
 * model. Callers open it through goActivity or the route interceptor, which put the resume id and
 * a "show more" flag into intent extras. initView asks the presenter to load, and the presenter
 * reports back through loadResumeComplete, which runs every fill step. The bottom button, the
 * image viewer and the share menu all read the same presenter resume, so each does nothing until a
 * load has succeeded. Coming back from the edit screen with a success result reloads and refills
 * the page.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XApplyStatusUtil;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.presenter.ResumeDetailProtocol;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.view.JobBaseInfoView;
import com.cytevan.job.view.view.VerticalTextBarView;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("unused")
@MJBRoute("lorroro://resumes")
public class ResumeDetailActivity extends AbsMvpActivity<ResumeDetailProtocol.Presenter> implements ResumeDetailProtocol.View{

    @BindView(R.id.iv_resume_detail_avatar) ImageView ivResumeDetailAvatar;//简历封面
    @BindView(R.id.iv_resume_detail_opus) ImageView ivResumeDetailOpus;//作品
    @BindView(R.id.tv_resume_detail_opus_count) TextView tvResumeDetailOpusCount;//作品数量
    @BindView(R.id.tv_resume_detail_name) TextView tvResumeDetailName;//姓名 意向职位 从业年限 性别
    @BindView(R.id.job_base_info_view) JobBaseInfoView jobBaseInfoView;//个人基本信息
    @BindView(R.id.job_experience_view) VerticalTextBarView jobExperienceView;//工作经历
    @BindView(R.id.ll_expected_region) LinearLayout llExpectedRegion;//期望地区
    @BindView(R.id.tv_expected_region) TextView tvExpectedRegion;
    @BindView(R.id.ll_arrival_day) LinearLayout llArrivalDay;//到岗日期
    @BindView(R.id.tv_arrival_day) TextView tvArrivalDay;
    @BindView(R.id.ll_job_experience) LinearLayout llJobExperience;//工作经历
    @BindView(R.id.rl_specialty) RelativeLayout rlSpecialty;//专业特长
    @BindView(R.id.tv_specialty) TextView tvSpecialty;
    @BindView(R.id.tv_resume_detail_submit) TextView tvResumeDetailSubmit;//底部按钮
    @BindView(R.id.awl_resume_skill_tags) AutoWrapLayout awlResumeSkillTags;
    /**
     * Shown only when the presenter's show-more flag is set; clicking it logs a page hit and opens
     * the job index route.
     */
    @BindView(R.id.tv_more_resume) TextView tvMoreResume;


    /**
     * Used as the page name in every tracking event here and in the enter/exit lifecycle delegate.
     */
    private static final String PAGE_NAME = "简历详情页";

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.resume_detail_activity;
    }

    /**
     * Overload that keeps the more-entrance button hidden.
     */
    public static void goActivity(Activity activity, String resumeId) {
        goActivity(activity, resumeId, false);
    }

    /**
     * Puts the id and flag under module-prefixed extra keys, then launches through
     * BaseActivity.startGoActivity instead of calling startActivity directly.
     */
    public static void goActivity(Activity activity, String strResumeId, boolean isShowMoreEntrance) {
        Intent intent = new Intent(activity, ResumeDetailActivity.class);
        intent.putExtra("JobModule:ResumeId", strResumeId);
        intent.putExtra("JobModule:IsShowMoreDataEntrance", isShowMoreEntrance);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     * Turns route parameters into the same extras goActivity writes; it launches nothing when
     * "resume_id" is absent, and returns true on both paths.
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("resume_id")) {
            // The flag is true only for the exact string "1", so "true" or "0" both give false;
            // "1".equals also copes with a null value.
            boolean isShowMoreEntrance = bundle.containsKey("show_more_data_entrance") && "1".equals(bundle.getString("show_more_data_entrance"));

            goActivity(activity, bundle.getString("resume_id"), isShowMoreEntrance);
        }

        return true;
    }

    /**
     * Avatar maps to position 0 and opus to position 1, matching the list gotoImageLookActivity
     * builds, where the avatar comes first and the opus images follow.
     */
    @OnClick({R.id.tv_resume_detail_submit, R.id.iv_resume_detail_opus, R.id.iv_resume_detail_avatar, R.id.tv_more_resume})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_resume_detail_avatar) {
            gotoImageLookActivity(0);
        } else if (id == R.id.iv_resume_detail_opus) {
            gotoImageLookActivity(1);
        } else if (id == R.id.tv_resume_detail_submit) {
            // Clicks before a resume has loaded do nothing.
            if (getPresenter().getResume() != null) {
                // Same ownership test as fillResume: the creator goes to the edit screen, and
                // anyone else is logged and sent to chat.
                if (getPresenter().getResume().getCreator().getUid().equals(UserDataUtil.getInstance().getUserData().getUid())) {//editor
                    EditResumeActivity.goActivity(mActivity);
                } else {//chatting
                    EventStatisticsUtil.onEvent("clickIMOnResumeDetailsPage", "userId", UserDataUtil.getInstance().getUserData().getUid(), "resumeId", getPresenter().getResume().getResume_id());
                    startChatting();
                }
            }
        } else if (id == R.id.tv_more_resume) {
            // 动作-点击更多入口
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击更多入口").build());
            RouteProxy.goActivity(this, "lorroro://job_index");
        }
    }

    @Override
    protected void initPresenter() {
        // PresenterFactory builds the presenter from this view; every later getPresenter call
        // depends on this.
        setPresenter(PresenterFactory.create(this));
    }

    /**
     * Runs at the end of each successful fill, so the "shown" page hit fires again on every
     * reload, including after editing.
     */
    private void initMoreEntranceButton() {
        if (getPresenter().isShowMoreDataEntrance()) {
            tvMoreResume.setVisibility(View.VISIBLE);
            // 状态-显示更多入口
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("显示更多入口").build());
        } else {
            tvMoreResume.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("简历详情");
        }

        // Only starts the load; the views are filled later, when the presenter calls
        // loadResumeComplete.
        getPresenter().loadResume();
    }

    @Override
    protected void initData() {
        super.initData();

        // A missing or empty resume id makes the page useless, so it shows a toast and closes.
        if (XTextUtil.isEmpty(getPresenter().getResumeId())){
            showToast("简历信息有误，请重试。");
            finish();
        }
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // The delegate gets the page name, the presenter's resume id and a map holding the user's
        // job identity for tracking.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        return new EnterOutEventDelegate(PAGE_NAME, getPresenter().getResumeId(), arrayMap);
    }

    @Override
    public void loadResumeComplete(int status) {
        // 1 表示加载成功
        if (status == 1) {
            fillResume();
        }
    }

    /**
     * Stops while no resume is present. Every fill step after this one dereferences the model.
     */
    private void fillResume() {
        ResumeModel resumeModel = getPresenter().getResume();
        if(resumeModel == null) return;

        // Ownership means the creator's uid equals the logged-in user's uid.
        setBottomBtnAction(resumeModel.getCreator().getUid().equals(UserDataUtil.getInstance().getUserData().getUid()));

        fillResumeDetailName(resumeModel);
        fillPersonalInfo(resumeModel);
        fillJobInfo(resumeModel);
        fillResumeDetailTag(resumeModel);
        fillResumeImage(resumeModel);
        fillSpecialty(resumeModel);
        initMoreEntranceButton();
    }

    /**
     * 设置底部提交按钮行为
     *
     * @param isCurrentUser 判断当前用户是否为简历详情的创建者
     */
    private void setBottomBtnAction(boolean isCurrentUser) {
        // Sets only the label; the click handler repeats the ownership check itself.
        if (isCurrentUser) {
            tvResumeDetailSubmit.setText("编辑");
        } else {
            tvResumeDetailSubmit.setText("私聊");
        }
        // "showChatting" defaults to true, and neither goActivity overload sets it, so the button
        // stays visible unless some other launcher passes false.
        if(getIntent().getBooleanExtra("showChatting",true)){
            tvResumeDetailSubmit.setVisibility(View.VISIBLE);
        }else {
            tvResumeDetailSubmit.setVisibility(View.GONE);
        }
    }

    /**
     *     ------------------------------------------
     *       姓名 意向职位 从业年限 性别 (tvResumeDetailName)
     *     ------------------------------------------
     */
    private void fillResumeDetailName(@NonNull ResumeModel resumeModel) {
        // Each part is appended with a trailing space and the last character is cut off at the
        // end. With a name "N", no expected job, career "3年" and male, the builder holds "N 3年 男 "
        // and the text becomes "N 3年 男". The name is always appended, so the length is at least
        // one.
        StringBuilder stringBuilder = new StringBuilder();
        // 姓名
        stringBuilder.append(resumeModel.getFull_name()).append(" ");

        // 意向职位
        if (resumeModel.getExpected_job() != null) {
            stringBuilder.append(resumeModel.getExpected_job().getName()).append(" ");
        }

        // 从业年限
        stringBuilder.append(resumeModel.getCareer_length()).append(" ");

        // 性别
        if (resumeModel.is_male()) {
            stringBuilder.append("男").append(" ");
        }

        // The job property (work type) is appended unless it equals "全职" ignoring case, so only
        // non-full-time types are shown.
        if (resumeModel.getExpected_job() != null && !resumeModel.getExpected_job().getProperty().equalsIgnoreCase("全职")) {
            stringBuilder.append(resumeModel.getExpected_job().getProperty()).append(" ");
        }

        tvResumeDetailName.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
    }

    private void fillResumeDetailTag(@NonNull ResumeModel model) {
        // Hidden only when both tags and skills are empty. If every entry is blank, the layout
        // stays visible with no children.
        if (XUtil.isEmpty(model.getTags()) && XUtil.isEmpty(model.getSkills())) {
            awlResumeSkillTags.setVisibility(View.GONE);
        } else {
            awlResumeSkillTags.setVisibility(View.VISIBLE);
            // Clearing first stops a reload from doubling the tag views.
            awlResumeSkillTags.removeAllViews();

            if (XUtil.isNotEmpty(model.getTags())) {
                for (TagModel tagModel : model.getTags()) {
                    if (XTextUtil.isNotEmpty(tagModel.getName())) {
                        awlResumeSkillTags.addView(createTagView(tagModel.getName()));
                    }
                }
            }

            if (XUtil.isNotEmpty(model.getSkills())) {
                for (String strSkill : model.getSkills()) {
                    if (XTextUtil.isNotEmpty(strSkill)) {
                        TextView tagView = createTagView(strSkill);
                        // Skills override the pink default background with orange so they look
                        // different from plain tags.
                        tagView.setBackgroundResource(R.color.orange_ff8800);
                        awlResumeSkillTags.addView(tagView);
                    }
                }
            }
        }
    }

    @NonNull
    private TextView createTagView(String strTag) {
        // Each tag is a plain TextView with white 11sp text, a pink background, dp5 horizontal
        // padding and dp2_5 vertical padding.
        TextView tagView = new TextView(mContext);
        tagView.setText(strTag);

        tagView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagView.setBackgroundResource(R.color.pink_ff5577);

        int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp5);
        int paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp2_5);

        tagView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        return tagView;
    }

    /**
     * Three cases decide the layout. With no images, a wide 2:1 placeholder background is shown.
     * With one image, only the avatar is shown, wide at 2:1. With two or more, the avatar is
     * square at 1:1 beside the opus image.
     */
    private void fillResumeImage(ResumeModel model) {
        int size = model.getAllImages().size();

        if (size != 0) {
            if (size != 1) {
                XImageLoader.get().load(ivResumeDetailAvatar, model.getAllImages().get(0).getM().getUrl());
                XImageLoader.get().load(ivResumeDetailOpus, model.getAllImages().get(1).getM().getUrl());

                adjustImageRatio(ivResumeDetailAvatar, "1:1");
                ivResumeDetailOpus.setVisibility(View.VISIBLE);
                // The badge shows the total image count only above two, so 5 images show "5" and 2
                // images show no badge.
                if (model.getAllImages().size() > 2) {
                    tvResumeDetailOpusCount.setVisibility(View.VISIBLE);
                    tvResumeDetailOpusCount.setText(String.valueOf(model.getAllImages().size()));
                } else {
                    tvResumeDetailOpusCount.setVisibility(View.GONE);
                }
            } else {
                //只有一张图片
                ivResumeDetailOpus.setVisibility(View.GONE);
                tvResumeDetailOpusCount.setVisibility(View.GONE);
                adjustImageRatio(ivResumeDetailAvatar, "2:1");
                XImageLoader.get().load(ivResumeDetailAvatar, model.getAllImages().get(0).getM().getUrl());
            }
        } else {
            ivResumeDetailOpus.setVisibility(View.GONE);
            tvResumeDetailOpusCount.setVisibility(View.GONE);
            adjustImageRatio(ivResumeDetailAvatar, "2:1");
            ivResumeDetailAvatar.setBackgroundResource(R.color.image_default_bg);
        }
    }

    /**
     * The view's layout params must be ConstraintLayout params, or the cast throws. Setting them
     * back makes the view lay out again with the new ratio.
     */
    private void adjustImageRatio(ImageView imageView, String strRatio) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = strRatio;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     *            ----------------------------------------------------
     *       个人基本信息 年龄：22  性别：男  工作年限:8年  求职状态:离职随时到岗  期望薪资：10000-15000    (jobBaseInfoView)
     *            ----------------------------------------------------
     */
    private void fillPersonalInfo(@NonNull ResumeModel resumeModel) {
        // Insertion order is the display order: age, gender, career length, job status, salary.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();

        // An age of zero or less is treated as unknown and left out.
        if (resumeModel.getAge() > 0) {
            linkedHashMap.put("年龄", String.valueOf(resumeModel.getAge()));
        }

        // Gender is always added, whatever the other fields hold.
        linkedHashMap.put("性别", resumeModel.is_male() ? "男" : "女");

        if (!XTextUtil.isEmpty(resumeModel.getCareer_length())) {
            linkedHashMap.put("工作年限", resumeModel.getCareer_length());
        }

        // XApplyStatusUtil maps the status code to text; an empty result leaves the row out.
        if (!XTextUtil.isEmpty(XApplyStatusUtil.getStatusText(resumeModel.getStatus()))) {
            linkedHashMap.put("求职状态", XApplyStatusUtil.getStatusText(resumeModel.getStatus()));
        }

        if (!XTextUtil.isEmpty(resumeModel.getExpected_job().getSalary())) {
            linkedHashMap.put("期望薪资", resumeModel.getExpected_job().getSalary());
        }

        if(linkedHashMap.size() > 0){
            jobBaseInfoView.setVisibility(View.VISIBLE);
            jobBaseInfoView.initJobBaseInfo(linkedHashMap);
            jobBaseInfoView.setTitle("个人基本信息");
        } else {
            jobBaseInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the expected region, the arrival day and the experience list in turn.
     */
    private void fillJobInfo(@NonNull ResumeModel resumeModel) {
        if (resumeModel.getExpected_job().getLocation() != null) {
            LocationModel location = resumeModel.getExpected_job().getLocation();
            // City and district are joined with one space, so city "A" and district "B" give "A
            // B".
            String strLocation = String.format("%s %s", location.getCity(), location.getDistrict());

            llExpectedRegion.setVisibility(View.VISIBLE);
            tvExpectedRegion.setText(strLocation);
        }

        if (XTextUtil.isEmpty(resumeModel.getArrival_day())) {
            llArrivalDay.setVisibility(View.GONE);
        } else {
            tvArrivalDay.setText(resumeModel.getArrival_day());
            llArrivalDay.setVisibility(View.VISIBLE);
        }

        // The experience section is only ever made visible here; fillJobExperience hides its inner
        // list when empty.
        if(resumeModel.getJob_experiences().size() != 0){
            llJobExperience.setVisibility(View.VISIBLE);
        }

        fillJobExperience(resumeModel);
    }

    /**
     *            ----------------------------
     *       工作经历  2016.04-2016.08  渔民       (jobExperienceView)
     *            2016.04-2016.08  码农     渔渔网
     *            2016.04-至今    程序员    淘宝
     *            ----------------------------
     */
    private void fillJobExperience(@NonNull ResumeModel resumeModel){
        // With no experiences, the list view is hidden and no rows are built.
        if(resumeModel.getJob_experiences().size() == 0){
            jobExperienceView.setVisibility(View.GONE);
            return;
        }

        ArrayList<VerticalTextBarView.DateAndContent> dateAndContentList = new ArrayList<>();
        jobExperienceView.setVisibility(View.VISIBLE);

        StringBuilder sbDate = new StringBuilder();

        VerticalTextBarView.DateAndContent dateAndContent;
        for(JobExperienceModel jobExperience : resumeModel.getJob_experiences()){
            // One builder is reused, so it is cleared at the start of each entry.
            sbDate.setLength(0);
            sbDate.append(XTimeUtil.getFormatTimeFromTimestamp(jobExperience.getStart_time(), "yyyy-MM")).append("-");
            // An end time of -1 marks an ongoing job, so the range reads as the start month, a
            // dash, then "至今".
            if(jobExperience.getEnd_time() == -1){
                sbDate.append("至今");
            } else {
                sbDate.append(XTimeUtil.getFormatTimeFromTimestamp(jobExperience.getEnd_time(), "yyyy-MM"));
            }

            // Content is the job name and company name joined by one space.
            String strContent = String.format("%s %s", jobExperience.getJob_name(), jobExperience.getCompany_name());

            dateAndContent = new VerticalTextBarView.DateAndContent(sbDate.toString(), strContent);
            dateAndContentList.add(dateAndContent);
        }

        jobExperienceView.setTextList(dateAndContentList);
    }

    /**
     *            ----------------
     *       专业特长  1123456     (tvSpecialty)
     *            ----------------
     */
    private void fillSpecialty(@NonNull ResumeModel resumeModel) {
        // An empty specialty hides the whole row, label included.
        if (!XTextUtil.isEmpty(resumeModel.getSpecialty())) {
            rlSpecialty.setVisibility(View.VISIBLE);
            tvSpecialty.setText(resumeModel.getSpecialty());
        } else {
            rlSpecialty.setVisibility(View.GONE);
        }
    }

    private void gotoImageLookActivity(int selectPosition) {
        // Does nothing until the resume has loaded.
        if (getPresenter().getResume() == null) return;

        List<ImageCollectionModel> list = new ArrayList<>();
        // The large version of the avatar goes first and all opus images follow, so viewer
        // position 0 is the avatar and position 1 is the first opus image.
        list.add(new ImageCollectionModel(getPresenter().getResume().getAvatar().getL()));
        list.addAll(getPresenter().getResume().getOpus_images());

        EventStatisticsUtil.onUMEvent("clickOpusOnResumeDetailPage");
        ImageLookActivity.goActivity(mActivity, new ImageLookIntent(selectPosition, ImageLookActivity.ImageLookType.images, list));
    }

    private void startChatting() {
        // The tracking model is built before the suspicious-user check and is used only if
        // chatting goes ahead.
        UserTrackerModel userTrackerModel = new UserTrackerModel
                .Builder(PAGE_NAME)
                .actionParam("identity", "招聘方")
                .pageParam(getPresenter().getResume().getResume_id())
                .action("点击私聊")
                .isOutpoint("1")
                .build();

        // If the helper shows the suspicious-user dialog, this returns and no chat starts.
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_chat_text), true)) {
            return;
        }

        // The chat helper receives the creator's uid, the tracking model and the full resume.
        JobChattingHelper.handleResumeChatting(mContext, getPresenter().getResume().getCreator().getUid(), userTrackerModel, getPresenter().getResume());
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Item visibility is set afterwards in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.job_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 215: 编辑简历返回
        if (requestCode == 215 && resultCode == RESULT_OK) {
            // Reloading goes back through loadResumeComplete, so the fill steps overwrite the
            // earlier view state.
            getPresenter().loadResume();
        }
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Delete is always hidden on this page.
        menu.findItem(R.id.menu_delete).setVisible(false);

        ResumeModel resume = getPresenter().getResume();
        MenuItem itemShare = menu.findItem(R.id.menu_share);
        // Share is made visible once a resume is present; otherwise it keeps whatever the menu
        // resource declares.
        if (resume != null) {
            itemShare.setVisible(true);
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_share) {
            // The share click is logged even when no resume has loaded, but the share window opens
            // only when one has, using its share entity and snapshot page URL.
            EventStatisticsUtil.onUMEvent("clickShareOnResumeDetailPage");
            ResumeModel resumeModel = getPresenter().getResume();

            if (resumeModel != null) {
                ShareUtil.getInstance()
                        .openShareWindow(this, resumeModel.getSns_share_entity(), resumeModel.getSnapshot_h5_url(), "clickShareOnResumeDetailPage", null);
            }
        }
        // Every item, share included, still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
