/*
 * Shows the job seeker's "my" tab: greeting, resume card summary, a prompt to complete the resume,
 * an optional feedback entry, a guide box, a switch for the resume's active state, and an
 * identity-switch card. initView sets feedback visibility from online config, asks the presenter
 * to load recruitment data, then syncs the active switch, fills the resume views and wires the
 * identity card, in that order. Click handling and view filling both read getRecruitmentRelated()
 * from the presenter and stop with a toast when it or its resume is missing. The presenter reports
 * active-state requests through beginUpdatingActiveState and endUpdatingActiveState, and the
 * switch listener calls turnOnActiveState or turnOffActiveState.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.MyResumeProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.CollectCompanyListActivity;
import com.cytevan.job.view.activity.EditResumeActivity;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.job.view.activity.SwitchIdentityActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class MyResumeFragment extends AbsMvpFragment<MyResumeProtocol.Presenter>
    implements MyResumeProtocol.View, View.OnClickListener {

  @BindView(R2.id.tv_hello) TextView tvHello;
  @BindView(R2.id.ll_complete_resume) View llCompleteResume;
  @BindView(R2.id.tv_collect_company) View tvCollectCompany;

  @BindView(R2.id.tv_feedback) View tvFeedback;

  @BindView(R2.id.sb_not_active_switch)SwitchButton sbNotActiveSwitch;
  @BindView(R2.id.fl_update_active_loading) FrameLayout flUpdateActiveLoading;
  @BindView(R2.id.lyt_active_setting) ConstraintLayout lytActiveSetting;
  @BindView(R2.id.img_avatar) ImageView imgAvatar;
  @BindView(R2.id.tv_name) TextView tvName;
  @BindView(R2.id.tv_work) TextView tvWork;
  @BindView(R2.id.tv_experience) TextView tvExperience;
  @BindView(R2.id.tv_expected_region) TextView tvExpectedRegion;

  @BindView(R2.id.tv_switch_identity_tip1) TextView tvSwitchIdentityTip1;
  @BindView(R2.id.cl_switch_identity) ConstraintLayout clSwitchIdentity;
  @BindView(R2.id.vGuideBox) GuideBoxView vGuideBox;
  /**
   * True from beginUpdatingActiveState until endUpdatingActiveState; onActiveSwitchChanged ignores
   * switch changes while it is set, so a toggle during a pending request sends nothing.
   */
  private boolean updatingActiveState = false;

  @Override
  public int onCreateViewLayoutId(Bundle savedInstanceState) {
    return R.layout.my_resume_fragment;
  }

  @Override
  public void initPresenter() {
    // PresenterFactory.create receives this fragment, which serves as the MyResumeProtocol.View.
    setPresenter(PresenterFactory.create(this));
  }

  @Override
  protected void initView(View view) {
    // The feedback entry is shown only when the online config key "job_feedback_router" is
    // non-empty; onClick reads the same key again to get its route.
    if (XTextUtil.isNotEmpty(OnlineConfigUtil.getParams(mActivity, "job_feedback_router", ""))) {
      tvFeedback.setVisibility(View.VISIBLE);
    } else {
      tvFeedback.setVisibility(View.GONE);
    }

    // The three calls after this one read whatever getRecruitmentRelated() holds once this call
    // returns.
    getPresenter().loadRecruitmentRelated();

    updateActiveSettingState();

    fillResume();

    setupSwitchIdentityEntry();
  }

  /**
   * Ids listed here are routed to this method by the binding class; each branch below handles one
   * of them.
   */
  @OnClick(value = {R2.id.cl_resume_card, R2.id.ll_complete_resume, R2.id.tv_feedback, R2.id.tv_collect_company})
  @Override
  public void onClick(View v) {
    // The login check comes first and covers every id.
    if (!UserDataUtil.getInstance().getLoginStatus()) {
      XToastUtil.showToast(R.string.no_login);
      return;
    }
    // Collect-company and feedback are handled before the recruitment-data checks, so they work
    // even when no resume is loaded.
    if (v.getId() == R.id.tv_collect_company) {
      EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职我的页")
          .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
          .action("点击我收藏的店铺")
          .isOutpoint("1")
          .build());
      CollectCompanyListActivity.goActivity(mActivity);
      return;
    } else if (v.getId() == R.id.tv_feedback) {
      String routerConfig =
          OnlineConfigUtil.getParams(mActivity, "job_feedback_router", "");
      EventStatisticsUtil.onUMEvent("clickFeedbackOnMyTabOnJobCenterPage");
      // The config value is read at click time and passed to RouteProxy unchanged.
      RouteProxy.goActivity(mActivity, routerConfig);
      return;
    }

    // Two guards with different toasts: one when there is no recruitment data at all, one when the
    // data has no resume yet.
    if (getPresenter().getRecruitmentRelated() == null) {
      XToastUtil.showToast("加载简历信息失败，请退出重试！");
      return;
    }

    ResumeModel resumeModel = getPresenter().getRecruitmentRelated().getResume();
    if (resumeModel == null) {
      XToastUtil.showToast("亲！正在加载数据，别着急");
      return;
    }

    // Only the resume card and the complete-resume entry can reach this point, because the other
    // ids returned earlier.
    int i = v.getId();
    if (i == R.id.cl_resume_card) {
      EventStatisticsUtil.onUMEvent("clickMyResumeOnRecruitmentPage");
      ResumeDetailActivity.goActivity(mActivity, getPresenter().getRecruitmentRelated().getResume().getResume_id());
    } else if (i == R.id.ll_complete_resume) {
      EventStatisticsUtil.onUMEvent("clickToCompleteBtnOnMyTabOnJobCenterPage");
      EditResumeActivity.goActivity(mActivity);
    }
  }

  /**
   * Sets the guard flag and shows the loading overlay on top of the active setting.
   */
  @Override public void beginUpdatingActiveState() {
    updatingActiveState = true;
    flUpdateActiveLoading.setVisibility(View.VISIBLE);
  }

  @Override public void endUpdatingActiveState() {
    updatingActiveState = false;
    flUpdateActiveLoading.setVisibility(View.GONE);
  }

  /**
   * The listener stays attached here, so onActiveSwitchChanged runs; it does nothing while
   * updatingActiveState is true or when XViewUtil.isValidClick rejects the event.
   */
  @Override public void updateActiveButtonCheckState(boolean activeState) {
    sbNotActiveSwitch.setChecked(activeState);
  }

  @Override
  public void fillResume() {
    // Needs recruitment data and a resume with a non-empty id; otherwise it shows a toast and
    // leaves every view as it was, including the guide box.
    if (getPresenter().getRecruitmentRelated() == null) {
      XToastUtil.showToast("加载简历信息失败，请退出重试！");
      return;
    }
    ResumeModel resumeModel = getPresenter().getRecruitmentRelated().getResume();
    if (resumeModel == null || XTextUtil.isEmpty(resumeModel.getResume_id())) {
      XToastUtil.showToast("加载简历信息失败，请退出重试！");
      return;
    }

    fillResumeViews(resumeModel);
    // With R.string.hello as "Hi" and full name "X", the text becomes "Hi,X", with no space after
    // the comma.
    tvHello.setText(String.format("%s,%s", getString(R.string.hello), resumeModel.getFull_name()));

    if (resumeModel.isCompleted()) {
      llCompleteResume.setVisibility(View.GONE);
    } else {
      // The analytics event is sent on every fillResume run that finds the resume incomplete.
      EventStatisticsUtil.onUMEvent("showToCompleteTipOnMyTabOnJobCenterPage");
      llCompleteResume.setVisibility(View.VISIBLE);
    }


    // The guide box is keyed by "resume" and hidden when the use case returns null.
    GuideBoxBean resumeBean = GuideBoxUseCase.Factory.get().getGuideBox("resume");
    if (resumeBean != null) {
      vGuideBox.setData(resumeBean);
      vGuideBox.setVisibility(View.VISIBLE);
    }else{
      vGuideBox.setVisibility(View.GONE);
    }
  }

  /**
   * Loads the avatar with a circle crop and sets name and expected job; experience and region are
   * made visible only when their values are non-empty, and this method never hides them again.
   */
  private void fillResumeViews(ResumeModel resumeModel){


    XImageLoader.get().load(imgAvatar, resumeModel.getAvatar().getM().getUrl(), CircleOption.get());
    tvName.setText(resumeModel.getFull_name());
    tvWork.setText(resumeModel.getExpected_job().getName());

    if (!TextUtils.isEmpty(resumeModel.getCareer_length())){
      tvExperience.setVisibility(View.VISIBLE);
      tvExperience.setText(String.format("工作年限：%s",resumeModel.getCareer_length()));
    }

    if (!TextUtils.isEmpty(resumeModel.getExpected_job().getLocation().getCity())){
      tvExpectedRegion.setVisibility(View.VISIBLE);
      // For city "A" and district "B", the text is the label followed by "A B".
      tvExpectedRegion.setText(String.format("期望地区：%s %s",resumeModel.getExpected_job().getLocation().getCity()
          ,resumeModel.getExpected_job().getLocation().getDistrict()));
    }
  }

  /**
   * Hides the active setting unless there is a resume with a non-empty id; otherwise shows it and
   * makes the switch match is_active().
   */
  private void updateActiveSettingState() {
    if (getPresenter().getRecruitmentRelated() == null
        || getPresenter().getRecruitmentRelated().getResume() == null
        || XTextUtil.isEmpty(getPresenter()
        .getRecruitmentRelated()
        .getResume()
        .getResume_id())) {
      lytActiveSetting.setVisibility(View.GONE);
      return;
    }

    lytActiveSetting.setVisibility(View.VISIBLE);

    // the switch is checked when the resume is NOT active; re-sync it without firing the listener
    boolean checked = !sbNotActiveSwitch.isChecked();
    // Example: is_active() true and the switch unchecked gives checked = true, the two match, and
    // only the listener is attached; if the switch were checked, checked = false, so the switch is
    // set to false with the listener removed.
    if (getPresenter().getRecruitmentRelated().is_active() != checked) {
      // Removing the listener first keeps this sync from sending a request to the presenter.
      sbNotActiveSwitch.setOnCheckedChangeListener(null);
      sbNotActiveSwitch.setChecked(!getPresenter().getRecruitmentRelated().is_active());
      sbNotActiveSwitch.setOnCheckedChangeListener(activeSwitchListener);
    } else {
      // activeSwitchListener is attached only in this method, so user toggles reach the presenter
      // only after it has run with a resume present.
      sbNotActiveSwitch.setOnCheckedChangeListener(activeSwitchListener);
    }
  }

  private void setupSwitchIdentityEntry() {
    // The tip text is fixed here and ignores the data from the presenter.
    tvSwitchIdentityTip1.setText("你当前为求职者，可切换成招聘者");
    clSwitchIdentity.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职我的页")
            .action("点击切换身份卡片")
            .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
            .isOutpoint("1")
            .build());
        // When the suspected-user dialog is shown the click ends there; the switch permission
        // check runs only otherwise.
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(mActivity,
            mActivity.getString(R.string.suspected_switch_identity_text),
            true)) {
          return;
        }
        if (XRecruitmentIdentityUtil.canSwitchIdentity()) {
          SwitchIdentityActivity.goActivity(mActivity);
        } else {
          XToastUtil.showToast("用户身份三个月内只能切换一次，如需帮助，请联系客服解决");
        }
      }
    });
  }

  /**
   * Set when the fragment is constructed, so the same instance is available for every attach in
   * updateActiveSettingState.
   */
  private CompoundButton.OnCheckedChangeListener activeSwitchListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          onActiveSwitchChanged();
        }
      };

  private void onActiveSwitchChanged() {
    // Both early returns leave the switch in its new position without sending a request.
    if (!XViewUtil.isValidClick(sbNotActiveSwitch)) {
      return;
    }

    if (updatingActiveState) {
      return;
    }

    // Checked maps to turnOnActiveState and unchecked to turnOffActiveState.
    if (sbNotActiveSwitch.isChecked()) {
      getPresenter().turnOnActiveState();
    } else {
      getPresenter().turnOffActiveState();
    }
  }
}
