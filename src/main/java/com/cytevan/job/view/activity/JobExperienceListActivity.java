/*
 * Shows the user's job experiences as a vertical list with a footer that opens the screen for
 * adding one, and tapping an entry opens its edit screen. initView builds the resume data source
 * and an adapter over the shared list field, then calls loadData. loadData subscribes to the data
 * source on the schedulers RxHelper applies and refills the list in place, so the adapter only
 * needs a notify. Each successful load also sets this activity's result to the fetched list under
 * "experiences". A RESULT_OK return with request code 215 triggers a reload.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.job.R;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class JobExperienceListActivity extends AbsRecyclerViewActivity implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<JobExperienceModel> list = new ArrayList<>();
    private JobExperienceAdapter adapter;
    /**
     * Set at the start of initView; loadData dereferences it, so loadData must not run before
     * initView.
     */
    ResumeDataSource dataSource;

    public static void goActivity(Activity activity) {
        goActivity(activity, -1000);
    }

    public static void goActivity(Activity activity, int requestCode) {
        // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an instance already in the task and drop the
        // activities above it, rather than stacking a second copy.
        BaseActivity.startGoActivity(activity, new Intent(activity, JobExperienceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), requestCode);
    }

    private void loadData() {
        Subscription subscription = dataSource.getJobExperience()
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<List<JobExperienceModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        // When the source reports no data, the list is emptied so entries from an
                        // earlier load do not stay on screen.
                        super.onDataNotFound();
                        list.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<JobExperienceModel> jobExperienceModels) {
                        list.clear();
                        list.addAll(jobExperienceModels);
                        // The cast requires the delivered list to be Serializable at runtime,
                        // otherwise it throws ClassCastException. The caller receives the full
                        // current list, not just a change.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("experiences", (Serializable) jobExperienceModels));
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void initView() {
        dataSource = DataSourceFactory.createResumeDataSource(this);
        getSupportActionBar().setTitle("工作经历");
        // Inflated with no parent; it is attached to the list below as a footer, after the data
        // rows.
        View jobExperienceFootView = View.inflate(mContext, R.layout.jobexperience_foot, null);
        TextView addExperienceTextView = jobExperienceFootView.findViewById(R.id.tv_jobexperience_add);
        addExperienceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateJobExperienceActivity.goActivity(mActivity);
            }
        });
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        // Receives the list reference, so later loads only need notifyDataSetChanged.
        adapter = new JobExperienceAdapter(mContext, list);
        adapter.setOnItemClickListener(this);
        listView.addFooterView(jobExperienceFootView);
        listView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 215 with RESULT_OK marks this screen's result OK first; the reload's onNext
        // then replaces it with a result that carries the list extra.
        if (requestCode == 215 && resultCode == RESULT_OK) {
            XLogUtil.log().e("RESUME_INFO==job");
            setResult(Activity.RESULT_OK);
            loadData();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or beyond list.size(), which are outside the data rows, are ignored so
        // list.get never goes out of bounds.
        if (position < list.size()) {
            EditJobExperienceActivity.goActivity(mActivity, list.get(position));
        }
    }

    public static class JobExperienceAdapter extends BaseRecyclerAdapter<JobExperienceModel> {

        public JobExperienceAdapter(Context context, List<JobExperienceModel> dataList) {
            super(context, dataList, R.layout.jobexperience_item);
        }

        @Override
        public void convert(View holderView, JobExperienceModel item, int position) {
            View space = ViewHolder.get(holderView, R.id.space);
            View line = ViewHolder.get(holderView, R.id.line);
            TextView itemName = (TextView) ViewHolder.get(holderView, R.id.tv_jobexperienceitem_name);
            TextView itemDescNumber = (TextView) ViewHolder.get(holderView, R.id.tv_jobexperienceitem_desc);

            // The first row shows the top spacer and hides the divider, and every later row does
            // the reverse, so dividers appear only between entries.
            if (position == 0) {
                space.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            itemName.setText(item.getCompany_name());
            // Builds text in the form "start-end,job name", with each time formatted as
            // "yyyy年MM月". An end time of -1 marks a current job, so the end part becomes "至今"
            // rather than a formatted date.
            itemDescNumber.setText(XTimeUtil.getFormatTimeFromTimestamp(item.getStart_time(), "yyyy年MM月") + "-" + (item.getEnd_time() == -1L ? "至今" : XTimeUtil.getFormatTimeFromTimestamp(item.getEnd_time(), "yyyy年MM月")) + "," + item.getJob_name());
        }
    }
}
