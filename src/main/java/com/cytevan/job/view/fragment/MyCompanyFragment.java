/*
 * Recruiter-side company page: it greets the logged-in user, lists the user's company cards, shows
 * create-job and complete-info tips for the first company, and offers an active-state switch and
 * an identity-switch entry. initView asks the presenter to load recruitment data and then fills
 * the page from what the presenter already holds. fillCompanies is part of the view protocol, so
 * the presenter can call it again to redraw. Switch changes pass through toggleActiveState to the
 * presenter, which brackets the update with beginUpdatingActiveState and endUpdatingActiveState;
 * the flag those set blocks a second request while one is running.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.job.R;
import com.cytevan.job.presenter.MyCompanyProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.activity.CreateCompanyActivity;
import com.cytevan.job.view.activity.CreateJobActivity;
import com.cytevan.job.view.activity.EditCompanyActivity;
import com.cytevan.job.view.activity.PostJobManagerActivity;
import com.cytevan.job.view.activity.SwitchIdentityActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class MyCompanyFragment extends AbsMvpFragment<MyCompanyProtocol.Presenter> implements MyCompanyProtocol.View,View.OnClickListener{
    @BindView(2131429048)
    TextView tvFeedback;
    @BindView(2131428199)
    LinearLayout llSubCompany;
    @BindView(2131428163)
    View llCreateJobs;
    @BindView(2131428157)
    View llCompleteInfo;
    @BindView(2131429058)
    TextView tvHello;
    @BindView(2131429315)
    GuideBoxView vGuideBox;
    @BindView(2131427602)
    ConstraintLayout clSwitchIdentity;
    @BindView(2131429230)
    TextView tvSwitchIdentityTip1;
    @BindView(2131428218)
    ConstraintLayout lytActiveSetting;
    @BindView(2131428530)
    SwitchButton sbNotActiveSwitch;
    @BindView(2131427751)
    FrameLayout flUpdateActiveLoading;
    /**
     * True between beginUpdatingActiveState and endUpdatingActiveState; while true, switch changes
     * are not sent to the presenter.
     */
    private boolean updatingActiveState = false;

    /*************
     ***生命周期***
     **************/
    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.my_company_fragment;
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView(View view) {
        // The greeting is filled only when a user is logged in, formatted as the hello string, a
        // comma and the nickname.
        if(getPresenter().getLoginUser() != null){
            UserModel userModel = getPresenter().getLoginUser();
            tvHello.setText(String.format("%s,%s",getString(R.string.hello),userModel.getNickname()));
        }
        // The feedback entry is only ever made visible here, and only when the online config holds
        // a non-empty route; onClick reads the same key again to navigate.
        String feedbackUrl = OnlineConfigUtil.getParams(mActivity, "job_feedback_router", "");
        if(XTextUtil.isNotEmpty(feedbackUrl)){
            tvFeedback.setVisibility(View.VISIBLE);
        }
        // The load is requested first, and the page is then drawn at once from the presenter's
        // current data; the view is not left empty while waiting.
        getPresenter().loadRecruitmentRelated();
        fillCompanies();
        initSwitchIdentityEntry();
    }


    @OnClick({2131428163, 2131428157, 2131429007, 2131429048, 2131428223})
    @Override
    public void onClick(View v) {
        // One handler serves the annotated views and the card buttons that bindCompanyCard
        // attaches; each branch is chosen by view id.
        int i = v.getId();
        if (i == R.id.tv_company_info) {
            // The company id comes from the tag that bindCompanyCard set on this card's button, so
            // each card opens its own company.
            String company_id = (String) v.getTag(R.id.tag_first);
            EventStatisticsUtil.onUMEvent("clickCompanyInfo");
            CompanyDetailActivity.goActivity(mActivity, company_id);

        } else if (i == R.id.tv_job_management) {
            String company_id = (String) v.getTag(R.id.tag_first);
            EventStatisticsUtil.onUMEvent("clickMyPostJobs");
            PostJobManagerActivity.goActivity(getContext(), company_id);

        } else if (i == R.id.ll_create_jobs) {
            createJob();

        } else if (i == R.id.ll_complete_info) {
            // Completing info needs login and at least one company; the first company in the list
            // is the one edited.
            if (!getPresenter().isLogin()) {
                XToastUtil.showToast(R.string.no_login);
                return;
            }
            if (XUtil.isEmpty(getPresenter().getCompanies())) {
                return;
            }
            String company_id = getPresenter().getCompanies().get(0).getCompany_id();
            EventStatisticsUtil.onUMEvent("clickToCompleteBtnOnCompanyTabOnRecruitmentPage");
            EditCompanyActivity.goActivity(mActivity, company_id);

        } else if (i == R.id.tv_create_subcompany) {
            openCreateSubCompany();

        } else if (i == R.id.tv_feedback) {
            String feedbackUrl = OnlineConfigUtil.getParams(mActivity, "job_feedback_router", "");
            EventStatisticsUtil.onUMEvent("clickFeedbackOnCompanyTabOnRecruitmentPage");
            RouteProxy.goActivity(mActivity, feedbackUrl);

        }else if(i == R.id.lyt_go_to_job_list){
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘店铺页")
                    .action("点击进入求职大厅")
                    .build());
            // Routes the recruiter to the job index page.
            RouteProxy.goActivity(mActivity, "lorroro://job_index");

        }
    }

    private void toggleActiveState() {
        // A click rejected by isValidClick is dropped, and so is any change made while an update
        // is in progress.
        if (!XViewUtil.isValidClick(sbNotActiveSwitch)) {
            return;
        }
        if (updatingActiveState) {
            return;
        }
        // A checked switch asks the presenter to turn the active state on; an unchecked switch
        // asks it to turn it off.
        if(sbNotActiveSwitch.isChecked()){
            getPresenter().turnOnActiveState();
        }else{
            getPresenter().turnOffActiveState();
        }
    }

    @Override
    public void beginUpdatingActiveState() {
        updatingActiveState = true;
        // The loading overlay stays visible until endUpdatingActiveState hides it.
        flUpdateActiveLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void endUpdatingActiveState() {
        updatingActiveState = false;
        flUpdateActiveLoading.setVisibility(View.GONE);
    }

    @Override
    public void updateActiveButtonCheckState(boolean isChecked) {
        // Lets the presenter set the switch position, for example to reflect the result of an
        // update.
        sbNotActiveSwitch.setChecked(isChecked);
    }


    //子店铺
    @Override
    public void fillCompanies() {
        // The recruitment guide box is shown only when the use case returns data; otherwise it is
        // hidden.
        GuideBoxBean guideBoxBean = GuideBoxUseCase.Factory.get().getGuideBox("recruitment");
        if(guideBoxBean != null){
            vGuideBox.setVisibility(View.VISIBLE);
            vGuideBox.setData(guideBoxBean);
        }else{
            vGuideBox.setVisibility(View.GONE);
        }
        // Runs before the empty check, so the active-setting row is updated even when there are no
        // companies.
        refreshActiveSetting();
        List<CompanyModel> companies = getPresenter().getCompanies();

        int companySize;
        // With no companies, the cards are removed and both tips are hidden, so nothing from an
        // earlier fill stays on screen.
        if (XUtil.isEmpty(companies)) {
            llSubCompany.removeAllViews();
            llSubCompany.setVisibility(View.GONE);
            llCreateJobs.setVisibility(View.GONE);
            llCompleteInfo.setVisibility(View.GONE);
            return;
        }
        companySize = companies.size();

        llSubCompany.setVisibility(View.VISIBLE);
        // Existing card views are reused before new ones are inflated. Example: 2 children and 3
        // companies bind 2 cards, hide none and inflate 1; 3 children and 1 company bind 1 card
        // and hide 2.
        int childrenCount = llSubCompany.getChildCount();
        int i = 0;

        for (; i < childrenCount && i < companySize; i++) {
            View sub_view = llSubCompany.getChildAt(i);
            sub_view.setVisibility(View.VISIBLE);
            bindCompanyCard(sub_view, companies.get(i));
        }
        for (; i < childrenCount; i++) {
            View sub_view = llSubCompany.getChildAt(i);
            sub_view.setVisibility(View.GONE);
        }
        for (; i < companySize; i++) {
            // The card is inflated with the container as parent but not attached; it is added only
            // after binding.
            View sub_view = LayoutInflater.from(mActivity).inflate(R.layout.layout_berief_company_info, llSubCompany, false);
            sub_view.setVisibility(View.VISIBLE);
            bindCompanyCard(sub_view, companies.get(i));
            llSubCompany.addView(sub_view);

        }

        //第一个店铺直招消息提示
        updateJobAndCompleteTips(companies.get(0));
    }



    /**
     * Fills one card view, which must contain the avatar, name, address, info and job-management
     * views looked up here.
     */
    private void bindCompanyCard(View view, CompanyModel cardModel) {
        ImageView img_avatar = (ImageView) view.findViewById(R.id.img_company_avatar);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_company_name);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_company_address);
        TextView tv_info = (TextView) view.findViewById(R.id.tv_company_info);
        TextView tv_my_jobs = (TextView) view.findViewById(R.id.tv_job_management);

        // The avatar is cleared first, so a reused card whose new company has no image does not
        // keep the previous one.
        img_avatar.setImageDrawable(null);
        if (!XUtil.isEmpty(cardModel.getImages())) {
            // Loads the first image's M-size URL, cropped to center with 4dp rounded left corners.
            XImageLoader
                    .get()
                    .load(img_avatar,cardModel.getImages().get(0).getM().getUrl(),
                            new RoundedCornerOption(XDensityUtil.dp2px(4), RoundedCorners.CornerType.LEFT,
                                    ImageView.ScaleType.CENTER_CROP));
        }
        tv_name.setText(cardModel.getName());
        // The city and district are joined by a space; the card expects the location to be
        // present.
        tv_address.setText(String.format("%s %s",cardModel.getLocation().getCity(),cardModel.getLocation().getDistrict()));

        // Both card buttons carry the company id in tag_first and use this fragment as their
        // listener; onClick reads the id from the tag.
        tv_info.setOnClickListener(this);
        tv_info.setTag(R.id.tag_first,cardModel.getCompany_id());

        tv_my_jobs.setVisibility(View.VISIBLE);
        tv_my_jobs.setOnClickListener(this);
        tv_my_jobs.setTag(R.id.tag_first,cardModel.getCompany_id());
    }

    /**
     * Upper limit on companies per user, checked before opening the create-company screen.
     */
    public static final int MAX_COMPANY_COUNT = 3;
    private void openCreateSubCompany() {
        if (!getPresenter().isLogin()) {
            XToastUtil.showToast(R.string.no_login);
            return;
        }
        // A null company list counts as being under the limit; 3 or more blocks creation with a
        // toast.
        if (getPresenter().getCompanies() != null && getPresenter().getCompanies().size() >= MAX_COMPANY_COUNT) {
            XToastUtil.showToast("当前最多创建3个店铺！");
            return;
        }
        EventStatisticsUtil.onUMEvent("clickCreateSubCompanyOnCompanyTabOnRecruitmentPage");
        CreateCompanyActivity.goActivity(mActivity);
    }

    private void refreshActiveSetting() {
        // Without recruitment data, or with no companies in it, the active-setting row is hidden
        // and no listener is attached to the switch.
        if(getPresenter().getRecruitmentRelated() == null || XUtil.isEmpty(getPresenter().getRecruitmentRelated().getCompanies())){
            lytActiveSetting.setVisibility(View.GONE);
            return;
        }
        lytActiveSetting.setVisibility(View.VISIBLE);
        // The switch shows the inverse of is_active. checked holds the inverse of the switch's
        // current position, so inequality with is_active means the switch already equals is_active
        // and must be flipped. Example: is_active true with switch checked gives checked false, so
        // the switch is set to false.
        boolean checked = !sbNotActiveSwitch.isChecked();
        if(getPresenter().getRecruitmentRelated().is_active() != checked){
            // The listener is removed while the switch is synced to server state, so the sync does
            // not send a toggle to the presenter; it is attached again on both branches.
            sbNotActiveSwitch.setOnCheckedChangeListener(null);
            sbNotActiveSwitch.setChecked(!getPresenter().getRecruitmentRelated().is_active());
            sbNotActiveSwitch.setOnCheckedChangeListener(activeSwitchListener);
        }else{
            sbNotActiveSwitch.setOnCheckedChangeListener(activeSwitchListener);
        }
    }

    private void initSwitchIdentityEntry() {
        tvSwitchIdentityTip1.setText("你当前为招聘者，可切换成求职者");
        clSwitchIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘店铺页").action("点击切换身份卡片").actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity()).isOutpoint("1").build());
                // When the suspected-user dialog is shown, the switch is not attempted.
                if(XDialogUtil.showSuspectedUserTipDialogIfNeed(mActivity, mActivity.getString(R.string.suspected_switch_identity_text),true)){
                    return;
                }
                // Switching opens only when canSwitchIdentity allows it; otherwise a toast
                // explains the limit.
                if (XRecruitmentIdentityUtil.canSwitchIdentity()) {
                    SwitchIdentityActivity.goActivity(mActivity);
                }else{
                    XToastUtil.showToast("用户身份三个月内只能切换一次，如需帮助，请联系客服解决");
                }
            }
        });
    }

    //发布职位、去完善的TIPS
    private void updateJobAndCompleteTips(CompanyModel companyModel) {
        // The create-job card shows when the first company has no jobs; its show event is logged
        // on every fill in that state.
        if (companyModel.getJobs() == null || companyModel.getJobs().isEmpty()){
            EventStatisticsUtil.onUMEvent("showCreateJobCardOnCompanyTabOnRecruitmentPage");
            llCreateJobs.setVisibility(View.VISIBLE);
        }else{
            llCreateJobs.setVisibility(View.GONE);
        }

        // The complete-info tip is shown, and logged, only while the first company is not marked
        // completed.
        if(companyModel.isCompleted()){
            llCompleteInfo.setVisibility(View.GONE);
        }else{
            EventStatisticsUtil.onUMEvent("showToCompleteTipOnCompanyTabOnRecruitmentPage");
            llCompleteInfo.setVisibility(View.VISIBLE);
        }

    }

    private void createJob() {
        // Job creation needs login and at least one company, and the job is created under the
        // first company.
        if (!getPresenter().isLogin()) {
            XToastUtil.showToast(R.string.no_login);
            return;
        }
        if (XUtil.isEmpty(getPresenter().getCompanies())) {
            return;
        }
        String company_id = getPresenter().getCompanies().get(0).getCompany_id();
        EventStatisticsUtil.onUMEvent("clickCreateJobBtnOnCompanyTabOnRecruitmentPage");
        CreateJobActivity.goActivity(mActivity, company_id);
    }

    /**
     * Attached only by refreshActiveSetting, so switch changes reach toggleActiveState only after
     * recruitment data with companies has been shown.
     */
    private CompoundButton.OnCheckedChangeListener activeSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            toggleActiveState();
        }
    };

}
