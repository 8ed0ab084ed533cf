/*
 * Hosts the form for posting a new job under a company. Each static goActivity launcher first runs
 * the suspected-user check in XDialogUtil and opens this screen only when that check shows no
 * dialog. initData reads the create-company flag and picks the tracking page label, and initView,
 * which relies on that flag already being set, configures the close and skip controls and adds the
 * form fragment. The fragment calls back into onSubmit, which passes the model to the presenter,
 * and the presenter reports the outcome through onPostJobComplete or onPostJobError. The back key
 * and the home item both go through an exit confirmation dialog.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.presenter.CreateJobProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.fragment.JobInfoFormFragment;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class CreateJobActivity extends AbsMvpActivity<CreateJobProtocol.Presenter> implements CreateJobProtocol.View, JobInfoFormFragment.OnSubmitListener{
    public static final String KEY_IS_CREATE_COMPANY = "Key_Is_Create_Company";
    public static final String KEY_COMPANY_ID = "Key_CompanyId";
    /**
     * True when this screen is a step of company creation: the close icon is hidden, the skip
     * control is shown, and a successful post moves on to CompleteCompanyInfoActivity instead of
     * returning RESULT_OK.
     */
    private boolean isCreateCompany;
    /**
     * Set in initData to one of two fixed labels and attached to every tracking event sent from
     * this screen.
     */
    private String pageParam;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.iv_close)
    ImageView tvClose;

    /**
     * Called only after a successful post, asking GuideBoxUseCase to navigate later to the
     * "recruitment" route.
     */
    private void delayShowGuideBox(){
        GuideBoxUseCase.Factory.get().delayNavigateByRoute("recruitment");
    }

    /**
     * If the suspected-user dialog is shown, the launch is abandoned. This overload sets no
     * create-company extra, so initData falls back to false.
     */
    public static void goActivity(Activity activity,String companyId){
        if(XDialogUtil.showSuspectedUserTipDialogIfNeed(activity, activity.getResources().getString(R.string.suspected_create_job_text), true)) {
            return;
        }
        Intent intent = new Intent(activity, CreateJobActivity.class);
        intent.putExtra(KEY_COMPANY_ID,companyId);
        BaseActivity.startGoActivity(activity,intent, ActivityForResult.CREATE_JOB);
    }

    /**
     * Same as the overload above, but it also passes isCreateCompany, which switches the screen
     * into the company-creation flow.
     */
    public static void goActivity(Activity activity,String companyId,boolean isCreateCompany){
        if(XDialogUtil.showSuspectedUserTipDialogIfNeed(activity, activity.getResources().getString(R.string.suspected_create_job_text), true)) {
            return;
        }
        Intent intent = new Intent(activity, CreateJobActivity.class);
        intent.putExtra(KEY_COMPANY_ID,companyId);
        intent.putExtra(KEY_IS_CREATE_COMPANY,isCreateCompany);
        BaseActivity.startGoActivity(activity,intent, ActivityForResult.CREATE_JOB);
    }

    /**
     * Does nothing when the fragment is not attached. Launching through the fragment delivers the
     * CREATE_JOB result to the fragment rather than to its activity.
     */
    public static void goActivity(Fragment fragment,String companyId){
        if(fragment.getActivity() == null) return;
        if(XDialogUtil.showSuspectedUserTipDialogIfNeed(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.suspected_create_job_text), true)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CreateJobActivity.class);
        intent.putExtra(KEY_COMPANY_ID,companyId);
        fragment.startActivityForResult(intent, ActivityForResult.CREATE_JOB);
    }

    private void initTvSkip() {
        tvSkip.setVisibility(isCreateCompany ? View.VISIBLE : View.GONE);
        // Outside the company-creation flow the skip control stays hidden and gets no listener.
        if (!isCreateCompany) return;
        tvSkip.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("创建职位页")
                            .action("点击跳过")
                            .pageParam(pageParam)
                            .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                            .isOutpoint("1")
                            .build()
            );
            // Skipping logs the click, opens the company-info step with the presenter's company id
            // and finishes without calling setResult.
            CompleteCompanyInfoActivity.goActivity(this, getPresenter().getCompanyId());
            finish();
        });
    }

    /**
     * Only errorCode 80004 produces any UI here; every other code is ignored by this view.
     */
    @Override
    public void onPostJobError(int errorCode) {
        // 80004: the server flags the user as suspected
        if(errorCode == 80004){
            XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_create_job_text), false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the enter event in onResume. Both use a fixed identity label, while the
        // click events read the identity from UserDataUtil.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("创建职位页")
                        .pageParam(pageParam)
                        .action("out")
                        .actionParam("identity", "招聘方")
                        .build()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("创建职位页")
                        .pageParam(pageParam)
                        .action("enter")
                        .actionParam("identity", "招聘方")
                        .build()
        );
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to false when the extra is absent, as with the two-argument launchers.
        isCreateCompany = getIntent().getBooleanExtra(KEY_IS_CREATE_COMPANY, false);
        pageParam = isCreateCompany ? "创建店铺" : "创建职位";
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this) );
    }

    @Override
    protected void initView(){
        // In the company-creation flow the close icon is hidden and the skip control is the
        // visible way out.
        tvClose.setVisibility(isCreateCompany ? View.GONE : View.VISIBLE);
        tvClose.setOnClickListener(v -> finish());
        initTvSkip();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment jobInfoFormFragment = new JobInfoFormFragment();
        Bundle mBundle=new Bundle();
        // The fragment receives a new JobModel under the key "target_job".
        mBundle.putSerializable("target_job", new JobModel());
        jobInfoFormFragment.setArguments(mBundle);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // risk of the transaction being lost on restore.
        fragmentManager.beginTransaction().add(R.id.ll_create_job_activity_main,jobInfoFormFragment).commitAllowingStateLoss();
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_create_job;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home item goes through the same exit confirmation as the back key. The
        // method returns false for every item.
        if(item.getItemId() == android.R.id.home){
            showConfirmDialog();
        }
        return false;
    }

    @Override
    public void onPostJobComplete(int type) {
        // Only type 1 acts. With isCreateCompany true it schedules the guide box, shows a toast,
        // opens CompleteCompanyInfoActivity and finishes. With false it sets RESULT_OK, so the
        // caller sees success for CREATE_JOB.
        switch (type){
            case 1:
                delayShowGuideBox();
                XToastUtil.showToast("发布成功");
                if(isCreateCompany) {
                    CompleteCompanyInfoActivity.goActivity(this, getPresenter().getCompanyId());
                    finish();
                }else{
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSubmit(JobModel jobModel) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("创建职位页")
                .action("点击完成")
                .pageParam(pageParam)
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .isOutpoint("1")
                .build()
        );
        // The post result comes back asynchronously through onPostJobComplete or onPostJobError.
        getPresenter().postJob(jobModel);
    }

    private void showConfirmDialog() {
        // The cancel choice has no callback. Only the exit choice logs the close event and
        // finishes.
        XAlertDialogUtil.myAlertDialog(mContext, "", "退出此次发布?", "取消", null, "退出", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onEvent("clickCloseOnJobInfoPage", "type", "创建");
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down so the default handling never finishes the activity directly.
        // All other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
