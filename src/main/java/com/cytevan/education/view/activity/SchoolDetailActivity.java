/*
 * Shows a school's details in a pull-to-refresh list and wires a share button once the detail has
 * loaded. The school id comes in as an intent extra, directly or through the route interceptor,
 * and goes to the presenter, which reports back through onInitData and
 * onGettingDetailAndCommentsSuccess. Page visits and share taps are logged with that id. The
 * adapter's inline video view follows this activity's resume, pause and destroy. The view is left
 * alone while the adapter reports full screen, and is restored from the VideoCallbackEvent the
 * full-screen video activity posts on EventBus when it is destroyed.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.event_bus.VideoCallbackEvent;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.model.CombineSchoolModel;
import com.cytevan.education.presenter.SchoolDetailPresenter;
import com.cytevan.education.presenter.SchoolDetailProtocol;
import com.cytevan.education.view.adapter.SchoolDetailAdapter;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.List;

@Deprecated
public class SchoolDetailActivity extends BaseMvpActivity<SchoolDetailPresenter> implements SchoolDetailProtocol.View {

    /**
     * Extra key that goActivity writes and initAllData reads; routed intents use the key "id"
     * instead and are turned into this form.
     */
    public static final String DATA_KEY_SCHOOL_ID = "DataKey_SchoolId";
    private static final String TAG = "SchoolDetailActivity";
    private static final String PAGE_NAME = "学校详情";

    @BindView(R2.id.xlv_pull_to_refresh)
    PullToRefreshRecyclerView mRecyclerView;

    @BindView(R2.id.iv_toolbar_share)
    ImageView ivToolbarShare;

    public SchoolDetailAdapter mAdapter;

    private String schoolId;

    /**
     * Always returns true, whether or not a screen is opened. Without an "id" extra nothing is
     * started. With one, its value is cast to String, so a non-String id throws ClassCastException
     * before goActivity runs.
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity activity, Intent intent) {
        Bundle mBundle = intent.getExtras();
        if (mBundle == null || !mBundle.containsKey("id")) {
            return true;
        }
        if (mBundle.containsKey("id")) {
            String schoolId = (String) mBundle.get("id");
            goActivity(activity, schoolId);
        }
        return true;
    }

    public static void goActivity(Context mContext, String schoolId) {
        Intent intent = new Intent(mContext, SchoolDetailActivity.class);
        intent.putExtra(SchoolDetailActivity.DATA_KEY_SCHOOL_ID, schoolId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.school_detail_activity;
    }

    @Override
    public void findViewByIds() {
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(PAGE_NAME);
    }

    @Override
    public void initAllData() {
        // The presenter has to be assigned before initData and getSchoolDetailAndComments are
        // called on it, or those calls hit a null field.
        setPresenter(new SchoolDetailPresenter(this));
        presenter.initData();

        // A missing extra gives a null id, which is passed unchanged to the presenter, the event
        // log and the page-hit records.
        schoolId = getIntent().getStringExtra(DATA_KEY_SCHOOL_ID);
        //获取校区/学校详情
        presenter.getSchoolDetailAndComments(schoolId);

        //事件统计
        EventStatisticsUtil.onEvent("enterSchoolDetailPage", "school_id", schoolId);
    }

    @Override
    public void initListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        // Uses the schoolId read in initAllData, so the "enter" hit carries the same id as the
        // detail request.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(schoolId)
                .action("enter")
                .build());

        super.onResume();
        // mAdapter is created in onInitData, so this assumes the presenter has already called it.
        // When returning from full screen, the inline view is not resumed; the flag is cleared
        // instead, so the next resume behaves normally.
        if (mAdapter.getVideoView() != null) {
            if (!mAdapter.isFullScreen()) {
                Log.d(TAG, "video view onResume!");
                mAdapter.getVideoView().onResume();
            } else
                mAdapter.setFullScreen(false);
        }
    }

    @Override
    protected void onPause() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(schoolId)
                .action("out")
                .build());
        super.onPause();
        if (mAdapter.getVideoView() != null) {
            // In full screen the inline view is not paused.
            if (!mAdapter.isFullScreen()) {
                Log.d(TAG, "video view onPause!");
                mAdapter.getVideoView().onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The video view is released before unregistering; after unregister no further
        // VideoCallbackEvent reaches onEvent.
        if (mAdapter.getVideoView() != null) {
            mAdapter.getVideoView().onDestory();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setPresenter(SchoolDetailPresenter presenter) {
        this.presenter = presenter;
    }

    //刷新列表并设置分享按钮
    @Override
    public void onGettingDetailAndCommentsSuccess(List<CombineSchoolModel> list, final SchoolModel schoolModel) {
        // Redraws the rows of the adapter built in onInitData. The click listener is replaced on
        // each success, so it captures the latest schoolModel.
        mAdapter.notifyDataSetChanged();
        ivToolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no share entity on the model, a tap does nothing and logs no hit.
                if (schoolModel.getSns_share_entity() != null) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .pageParam(schoolId)
                            .action("点击分享")
                            .build());
                    ShareUtil.getInstance().openShareWindow(mActivity, schoolModel.getSns_share_entity());

                }
            }
        });
    }

    //初始化列表及item点击事件
    @Override
    public void onInitData(final List<CombineSchoolModel> list) {
        // The list passed here is shared by the adapter and the click handler below. The is_signed
        // flag is worked out from this whole list on every tap.
        mAdapter = new SchoolDetailAdapter(this, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                CombineSchoolModel combineSchoolModel = mAdapter.getItem(position);
                // Only Lesson-type rows react to taps: they log "1" or "0" for is_signed and open
                // the lesson by its id. Other row types ignore the tap.
                if (combineSchoolModel.getType() == CombineSchoolModel.Type.Lesson) {
                    EventStatisticsUtil.onEvent("clickLessonCardOnSchoolDetailPage", "is_signed",
                            CombineSchoolModel.isSchoolSigned(list) ? "1" : "0");
                    LessonDetailActivity.goActivity(SchoolDetailActivity.this, combineSchoolModel.getLesson().getId());
                }
            }
        });
        mRecyclerView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    //全屏播放页关闭后恢复视频
    public void onEvent(VideoCallbackEvent event) {
        Log.d(TAG, "onEvent!");
        // The event carries the player handed to the full-screen activity and whether it was still
        // playing there; the adapter restores the inline view with both.
        if (event == null)
            return;
        mAdapter.restoreVideoView(event.getLivePlayer(), event.isNeedPlay());
    }
}
