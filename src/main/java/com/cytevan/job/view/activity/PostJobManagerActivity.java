/*
 * Lists the jobs one company has published, and lets the user open, edit, share or close each job
 * or start creating a new one. initView relies on initData having run first, because it needs the
 * data source and the company id passed in by goActivity. One mJobList instance is shared with the
 * adapter, so loading and closing change that list in place and then notify the adapter. Each
 * request is added to subscriptions, and an OK result for the job-edit or create-job request codes
 * reloads the list.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.recyclerview.MJLDividerItemDecoration;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.view.adapter.PostJobAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 已发布的职位管理 页面
 */
public class PostJobManagerActivity extends AbsActivity {

  /**
   * goActivity stores the company id in the intent under this key, and initData reads it back from
   * there.
   */
  private static final String KEY_COMPANY_ID = "IntentKey_CompanyId";

  //RecycleView展示职位列表
  @BindView(R2.id.rv_list)
  RecyclerView rvJobList;

  @BindView(R2.id.tv_create_job)
  TextView tvCreateJob;

  /**
   * Created in initData; both loading the jobs and closing a job go through it.
   */
  CompanyDataSource dataSource;

  private PostJobAdapter mAdapter;

  //职位列表
  private List<JobModel> mJobList = new ArrayList<>();

  private String companyId;

  /**
   * Starts the screen for the given company; an empty id makes initView show a toast and finish.
   */
  public static void goActivity(Context context, String companyId) {
    Intent intent = new Intent(context, PostJobManagerActivity.class);
    intent.putExtra(KEY_COMPANY_ID, companyId);
    context.startActivity(intent);
  }

  @Override
  protected void initData() {
    super.initData();
    dataSource = DataSourceFactory.createCompanyDataSource(this);
    companyId = getIntent().getStringExtra(KEY_COMPANY_ID);
  }

  @Override
  protected void initView() {

    // Without a company id no list can be loaded, so the screen closes before any view setup or
    // request is made.
    if (XTextUtil.isEmpty(companyId)) {
      XToastUtil.showToast("店铺信息无效!");
      finish();
      return;
    }

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("我发布的职位");
    }

    // The adapter is created here, before the first load, because the request callbacks only
    // update it when it is not null.
    initRecycleView();

    tvCreateJob.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventStatisticsUtil.onUMEvent("clickCreateNewJob");
        CreateJobActivity.goActivity(mActivity,companyId);
      }
    });

    //获取已发布的职位列表
    getPublishJob();
  }

  /**
   * 获取已发布的职位列表
   */
  private void getPublishJob() {
    // Fetches the company and takes its job list from it; a progress dialog shows from the start
    // of the request until it ends.
    Subscription subscription = dataSource.getUserCompany(companyId)
        .compose(RxHelper.<CompanyModel>applySchedule())
        .subscribe(new RxSubscriber<CompanyModel>() {

          @Override
          protected void onFinally() {
            super.onFinally();
            dismissProgressDialog();
          }

          @Override
          public void onStart() {
            super.onStart();
            showProgressDialogLoading();
          }

          @Override
          protected void onDataNotFound() {
            super.onDataNotFound();
            if(mAdapter != null) {
              mAdapter.setShowEmptyView(true);
              mAdapter.notifyDataSetChanged();
            }
          }

          @Override
          public void onNext(CompanyModel companyModel) {

            // A null company or an empty job list returns early and leaves the current list and
            // adapter as they were.
            if(companyModel == null || XUtil.isEmpty(companyModel.getJobs())) {
              return;
            }

            // The list is refilled in place rather than the field being replaced, since this is
            // the instance passed to the adapter's constructor.
            mJobList.clear();
            mJobList.addAll(companyModel.getJobs());
            if(mAdapter != null) {
              mAdapter.setShowEmptyView(true);
              mAdapter.notifyDataSetChanged();
            }
          }
        });
      subscriptions.add(subscription);
  }

  private void initRecycleView() {
    //绑定adapter
    mAdapter = new PostJobAdapter(this, mJobList);
    mAdapter.setOnJobClickListener(new PostJobAdapter.OnJobClickListener() {
      @Override
      public void clickClose(String jobId) {
        // An empty id is ignored, so no event is logged and no dialog is shown.
        if (XTextUtil.isNotEmpty(jobId)) {
          EventStatisticsUtil.onUMEvent("clickEndJob");
          checkClosePublishJob(jobId);
        }
      }

      @Override
      public void clickEdit(String jobId) {
        if(XTextUtil.isNotEmpty(jobId)) {
          EventStatisticsUtil.onUMEvent("clickEditJob");
          editPostJob(jobId);
        }
      }

      @Override
      public void clickShare(String jobId) {

        if (XTextUtil.isNotEmpty(jobId)) {
          EventStatisticsUtil.onEvent("shareJob","location","职位列表");
          // The share callback gives only an id, so the model is found by matching ids in
          // mJobList; only the first match is shared.
          for (JobModel model : mJobList) {
            if (model != null && XTextUtil.isNotEmpty(model.getJob_id()) && XTextUtil.isNotEmpty(jobId) && model.getJob_id().equals(jobId)) {
              //触发分享
              sharePostJob(model);
              break;
            }
          }
        }
      }
    });

    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // A position past the end is ignored; for example, with 3 jobs, position 3 does nothing.
        if(mJobList != null && position < mJobList.size()) {
          lookPostJob(mJobList.get(position).getJob_id());
        }
      }
    });
    rvJobList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    rvJobList.setAdapter(mAdapter);

    Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.divider_line_height_nomal,getTheme());
    if(drawable != null) {
      MJLDividerItemDecoration decoration = new MJLDividerItemDecoration(mActivity, 1);
      decoration.setDrawable(drawable);
      rvJobList.addItemDecoration(decoration);
    }
    // With no item animator, removals and refreshes show at once, without animation.
    rvJobList.setItemAnimator(null);
  }

  //查看发布职位详情
  private void lookPostJob(String jobId) {
    JobDetailActivity.goActivity(mActivity,jobId,212);
  }

  //分享发布的职位
  private void sharePostJob(JobModel model) {
    // When a job has no share entity, nothing happens.
    if(model.getSns_share_entity() != null) {
      ShareUtil.getInstance().openShareWindow(mActivity, model.getSns_share_entity());
    }
  }

  //校验停止发布该职位
  private void checkClosePublishJob(final String jobId){
    // The job is closed only after the user confirms; the cancel button has no callback.
    XAlertDialogUtil.myAlertDialog(this, "提示", getString(R.string.confirm_close_job), getString(R.string.close_job), new XAlertDialogUtil.Callback() {
      @Override
      public void getCallback() {
        closePublishJob(jobId);
      }
    }, getString(android.R.string.cancel), null);
  }

  //停止发布该职位
  private void closePublishJob(final String jobId) {

    Map<String, String> params = new ArrayMap<>();
    params.put("status", "0");
    Subscription subscription = dataSource.putJob(jobId,params).compose(RxHelper.<JobModel>applySchedule()).subscribe(new RxSubscriber<JobModel>() {
      @Override
      public void onNext(JobModel jobModel) {
        // Finds the closed job's position by its id. For example, closing the second job removes
        // index 1 and notifies position 1 plus the adapter's header count, because adapter
        // positions count header rows. If no job matches, the list is left alone and no event is
        // posted.
        int index = -1;
        int mJobListCount = mJobList.size();
        for (int i = 0; i < mJobListCount; i++) {
          if(mJobList.get(i).getJob_id().equals(jobId)) {
            index = i;
            break;
          }
        }

        if(index != -1) {
          mJobList.remove(index);
          if(mAdapter != null) {
            mAdapter.notifyItemRemoved(index + mAdapter.getHeaderCount());
          }
          // Posted only after a matching job has been removed from the list.
          EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
        }
      }
    });

    subscriptions.add(subscription);
  }

  //编辑发布的职位
  private void editPostJob(String jobId) {
    EditJobActivity.goActivity(mActivity, jobId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //刷新职位列表
    if(requestCode == ActivityForResult.JOB_EDIT && resultCode == Activity.RESULT_OK) {
      // Both the job-edit and the create-job OK results reload the whole list through
      // getPublishJob.
      getPublishJob();
    }else if((requestCode == ActivityForResult.CREATE_JOB && resultCode == Activity.RESULT_OK)) {
      getPublishJob();
    }
  }

  @Override
  public int onCreateViewLayoutId() {
    return R.layout.post_job_manager_activity;
  }

  @Override
  protected void onDestroy() {
    // Clears the job listener before the base teardown, so the adapter no longer holds the
    // anonymous listener, which keeps a reference to this activity.
    if (mAdapter != null) {
      mAdapter.setOnJobClickListener(null);
    }
    super.onDestroy();
  }
}
