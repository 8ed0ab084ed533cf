/*
 * Shows a prompt to chat privately with shop owners who are recruiting for a resume's expected job
 * and city, and offers to send a batch chat request. goActivity passes the ResumeModel as a
 * Parcelable extra. initData builds the data source and reads the resume id, city and job name
 * from that extra. initView then renders the prompt with the city highlighted and wires both
 * buttons, each of which logs a page-hit event and closes the screen.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class BatchPrivateChatActivity extends AbsActivity {

    private static final String RESUME_MODEL_KEY = "resume_model_key";

    @BindView(R2.id.tv_recruitment_tip) TextView tvRecruitmentTip;
    @BindView(R2.id.btn_see_more) Button btnSeeMore;
    @BindView(R2.id.btn_chat_batch) Button btnChatBatch;
    @BindView(R2.id.tv_title) TextView tvTitle;

    ResumeDataSource dataSource;

    /**
     * These empty defaults keep initView's formatting and span range valid when no ResumeModel
     * extra arrives.
     */
    private String resumeId = "";
    private String city = "";
    private String work = "";

    public static void goActivity(Activity activity,ResumeModel model){
        Intent intent = new Intent(activity,BatchPrivateChatActivity.class);
        // The cast throws ClassCastException unless the model object implements Parcelable at
        // runtime.
        intent.putExtra(RESUME_MODEL_KEY,(Parcelable) model);
        BaseActivity.startGoActivity(activity,intent);
    }

    private void reportUserTrack(String action) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("一键私聊页")
                .action(action)
                .isOutpoint("1")
                .build());
    }

    /**
     * Fires the request on the schedulers from RxHelper.applySchedule. Nothing is done with the
     * emitted value, and the screen does not wait for it.
     */
    private void sendPrivateChatBatch() {
        dataSource.sendPrivateChatBatch(resumeId)
                .compose(RxHelper.<Void>applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();

        dataSource = DataSourceFactory.createResumeDataSource(this);

        ResumeModel resumeModel = getIntent().getParcelableExtra(RESUME_MODEL_KEY);
        if(resumeModel != null){
            resumeId = resumeModel.getResume_id();
            // Once a model exists, its expected job and that job's location must be present, or
            // reading the city fails.
            city = resumeModel.getExpected_job().getLocation().getCity();
            work = resumeModel.getExpected_job().getName();
        }
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return new EnterOutEventDelegate("一键私聊页");
    }

    @Override
    protected void initView() {
        // initView reads city and work, so it depends on initData having filled them first.
        tvTitle.setText("发现");

        SpannableString spannableString = new SpannableString(
                String.format("%s有店主正在急招%s，快去撩起来吧", city, work));

        // The message starts with the city, so colouring from 0 to city.length() covers exactly
        // the city text; for example, a two-character city colours indices 0 and 1. With an empty
        // city the span has zero length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5577")),
                0, city.length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
        tvRecruitmentTip.setText(spannableString);

        btnSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportUserTrack("点击再看看按钮");

                finish();
            }
        });

        btnChatBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportUserTrack("点击一键私聊按钮");

                // A missing or empty resume id skips the request, but the screen still finishes.
                // The toast appears as soon as the request is started, not after it completes.
                if(resumeId != null && !resumeId.isEmpty()){
                    sendPrivateChatBatch();

                    XToastUtil.showToast("已发送");
                }

                finish();
            }
        });
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_batch_private_chat;
    }

}
