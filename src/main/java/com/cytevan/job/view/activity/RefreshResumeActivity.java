/*
 * Shows when the user's resume was last refreshed and where it ranks, and lets the user refresh
 * it; a presenter from PresenterFactory does the loading and refreshing. initView calls
 * loadResume, the presenter answers through the onLoadResume and onRefresh callbacks, and each
 * success path redraws from getResume() via fillResumeData. A click must pass the suspected-user
 * check and the enableRefresh gate before refresh() is requested, and finishing the screen reopens
 * the job index first.
 */
package com.cytevan.job.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.presenter.RefreshResumeProtocol;
import com.cytevan.job.utils.XDialogUtil;

import java.util.Locale;

public class RefreshResumeActivity
        extends AbsMvpActivity<RefreshResumeProtocol.Presenter>
        implements RefreshResumeProtocol.View {
    @BindView(R2.id.tv_current_refresh_time)
    TextView tvCurrentRefreshTime;
    @BindView(R2.id.tv_rank)
    TextView tvRank;
    @BindView(R2.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    public static void goActivity(Context context) {
        goActivity(context, null);
    }

    public static void goActivity(Context context, ResumeModel resumeModel) {
        Intent intent = new Intent(context, RefreshResumeActivity.class);
        if (resumeModel != null) {
            // A null model leaves the extra out; otherwise ResumeModel is cast to Parcelable,
            // which throws ClassCastException if it does not implement that interface.
            intent.putExtra("JobModule:TargetResume", (Parcelable) resumeModel);
        }
        context.startActivity(intent);
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return new EnterOutEventDelegate("求职刷新页");
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_refresh_resume;
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarMode(this,false);
        StatusBarUtil.setStatusBarColorResource(this,R.color.transparent);
        tvDesc.setText(R.string.refresh_resume_time_desc);
        // The labels stay unfilled until onLoadResumeSuccess calls fillResumeData.
        getPresenter().loadResume();
    }

    @OnClick({R2.id.ll_refresh})
    public void onClick(View view) {
        // The checks run in order, suspected-user dialog first and then the presenter's refresh
        // allowance, so refresh() is never called while either one blocks.
        if (!XViewUtil.isValidClick(view)) return;

        if (view.getId() == R.id.ll_refresh) {
            if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_refresh_text), true)) {
                return;
            }

            if (!getPresenter().enableRefresh()) {
                showOverTimesDialog();
                return;
            }
            getPresenter().refresh();
        }
    }

    private void fillResumeData() {
        tvCurrentRefreshTime.setText(getCurrentRefreshTime());
        tvRank.setText(getRankDesc());
        // Keeps the button's enabled state in step with enableRefresh after every load or refresh.
        tvRefresh.setEnabled(getPresenter().enableRefresh());
    }

    private String getCurrentRefreshTime() {
        ResumeModel resume = getPresenter().getResume();
        if (resume == null) {
            return "暂无数据";
        }
        // Seconds times 1000L gives milliseconds as a long; for example 45 becomes 45000L. A
        // non-positive time falls back to the no-data text.
        return resume.getUpdate_time() > 0
                ? XTimeUtil.format(resume.getUpdate_time() * 1000L)
                : "暂无数据";
    }

    /**
     * Three cases give no rank: no resume, rank 0, or a hidden resume; there is no job-list check
     * here. The city comes from the expected job's location, with each level null-checked and
     * every 市 removed, so 广州市 with rank 12 gives 广州第12位.
     */
    private String getRankDesc() {
        ResumeModel resume = getPresenter().getResume();
        if (resume == null) {
            return "暂无排名";
        }
        if (resume.getRank() == 0) {
            return "暂无排名";
        }
        if (!resume.isDisplay()) {
            return "暂无排名";
        }

        String city = "";
        if (resume.getExpected_job() != null && resume.getExpected_job().getLocation() != null) {
            if (XTextUtil.isNotEmpty(resume.getExpected_job().getLocation().getCity())) {
                city = resume.getExpected_job().getLocation().getCity().replace("市", "");
            }
        }
        return String.format(Locale.getDefault(), "%s第%d位", city, resume.getRank());
    }

    private void showDialog(String title, String content) {
        Dialog dialog = XAlertDialogUtil.createAlertDialog(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();

        // Only the confirm button closes the dialog; back presses and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showOverTimesDialog() {
        showDialog("刷新失败", "今日刷新次数已用完，今晚24点后可使用，每天24点重置为2次刷新次数");
    }

    private void showRefreshSuccess() {
        String content = String.format(Locale.getDefault(), "已将求职时间刷新为%s\n目前位于%s", getCurrentRefreshTime(), getRankDesc());
        // A missing resume keeps the default text, and only a hidden resume swaps in the
        // stop-job-seeking message.
        showDialog("刷新成功", getPresenter().getResume() == null || getPresenter().getResume().isDisplay() ? content : "由于你开启了停止求职模式，暂无排名信息");
    }

    // 关闭时回到招聘首页的 service 标签
    @Override
    public void finish() {
        // Brings an existing index activity to the front with everything above it cleared and
        // hands it the intent, then this screen finishes.
        JobIndexActivity.goActivity(this, "", "service", Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        super.finish();
    }

    @Override
    public void onLoadResumeSuccess() {
        fillResumeData();
    }

    @Override
    public void onLoadResumeFail() {
        XToastUtil.showToast("获取简历信息失败，请退出重试!");
    }

    @Override
    public void onRefreshSuccess() {
        fillResumeData();
        showRefreshSuccess();
    }

    @Override
    public void onRefreshFail(int code, String message) {
        // 80003 redraws from the current resume before showing the same over-times dialog the
        // click path uses; 80004 shows the suspected-user dialog with false; any other code is
        // logged and reported with a network toast.
        switch (code) {
            case 80003:
                fillResumeData();
                showOverTimesDialog();
                break;
            case 80004:
                XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_refresh_text), false);
                break;
            default:
                XLogUtil.log().e(message);
                XToastUtil.showToast("网络状况差，请稍后查看结果");
                break;
        }
    }
}
