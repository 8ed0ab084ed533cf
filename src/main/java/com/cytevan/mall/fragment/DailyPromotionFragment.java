/*
 * Shows a list of daily promotions with "today" and "tomorrow" tabs whose selection follows the
 * list's scroll position. The presenter owns the data list, which the adapter is given in
 * initView. The presenter calls notifyAdapter when the data changes, which rebinds the list and
 * restarts a one-second Timer. Each Timer tick posts a message to TimerHandler, which calls
 * adapter.notifyData on the handler's thread. onPause stops forwarding ticks through
 * needUpdateTime, onResume restarts the timer, and onDestroy cancels both the timer and pending
 * messages.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.DailyPromotionAdapter;
import com.cytevan.mall.presenter.DailyPromotionPresenter;
import com.cytevan.mall.presenter.DailyPromotionProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Timer;
import java.util.TimerTask;

public class DailyPromotionFragment extends NewBaseMvpFragment<DailyPromotionPresenter> implements DailyPromotionProtocol.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    DailyPromotionAdapter adapter;
    @BindView(R.id.abl)
    AppBarLayout abl;
    @BindView(R.id.cdl_main)
    CoordinatorLayout cdlMain;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.ll_tomorrow)
    LinearLayout llTomorrow;

    /**
     * Background timer that drives the countdown; replaced on every promotionCountdown call and
     * cancelled in onDestroy.
     */
    Timer time;

    /**
     * Created with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs the fragment; ticks from the Timer thread are handled there.
     */
    TimerHandler timerHandle = new TimerHandler();

    //是否需要更新时间
    private boolean needUpdateTime = false;

    class TimerHandler extends Handler {
        public TimerHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(adapter!=null){
                adapter.notifyData();
            }
        }
    }

    public static DailyPromotionFragment newInstance() {
        return new DailyPromotionFragment();
    }

    @Override
    protected DailyPromotionPresenter initPresenter() {
        return new DailyPromotionPresenter(this);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_daily_promotion;
    }

    @Override
    protected void initView(View view) {

        // The adapter receives the presenter's list itself, so the presenter's data updates become
        // visible once notifyAdapter calls notifyDataSetChanged.
        adapter = new DailyPromotionAdapter(mActivity, getPresenter().getData());
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(adapter);

        llTomorrow.setSelected(false);
        tvTomorrow.setSelected(false);
        llToday.setSelected(true);
        tvToday.setSelected(true);

        getPresenter().loadDailyPromotionData();

        setListener();
    }

    private void setListener() {
        llToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!llToday.isSelected()){
                    selectTomorrowTab(false);
                    rv.smoothScrollToPosition(0);
                }
            }
        });
        // Set after the adapter is created in initView; when the adapter signals a countdown
        // refresh, the whole promotion list is reloaded from the presenter.
        adapter.setCountDownListener(new DailyPromotionAdapter.CountDownListener() {
            @Override
            public void onRefresh() {
               getPresenter().loadDailyPromotionData();
            }
        });
        llTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!llTomorrow.isSelected()){
                    // Collapses the app bar before jumping, then puts the first tomorrow item at
                    // the top with zero offset.
                    abl.setExpanded(false);
                    selectTomorrowTab(true);
                    int firstTomorrowItemPosition = getPresenter().getFirstTomorrowItemPosition();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(firstTomorrowItemPosition, 0);
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tabs are synced only when scrolling stops, so a fling does not toggle them on
                // every frame; the presenter's isPre result for the last visible position is
                // passed straight in as the tomorrow-selected flag.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    int last = getLastVisibleItemPosition();
                    XLogUtil.log().d("onOffsetChanged=last=" + last);
                    boolean isPre = getPresenter().isPre(last);
                    selectTomorrowTab(isPre);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                XLogUtil.log().d("onOffsetChanged=recyclerView=verticalOffset" + dy);
            }
        });
        abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                XLogUtil.log().d("onOffsetChanged=verticalOffset" + verticalOffset);
            }
        });
    }

    /**
     * Keeps the two tabs mutually exclusive: true selects tomorrow and clears today, false does
     * the reverse.
     */
    private void selectTomorrowTab(boolean isSelected){
        llTomorrow.setSelected(isSelected);
        tvTomorrow.setSelected(isSelected);
        llToday.setSelected(!isSelected);
        tvToday.setSelected(!isSelected);
    }

    private int getLastVisibleItemPosition(){
        // The cast holds because initView installs a LinearLayoutManager; on an empty list the
        // result is RecyclerView.NO_POSITION.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void notifyAdapter() {
        if(adapter!=null){
            adapter.cleanCountDownHolder();
            adapter.notifyDataSetChanged();
        }
        promotionCountdown();
    }

    /**
     * Returns early on empty data, leaving any existing timer and the flag untouched. Otherwise it
     * cancels the previous Timer so only one runs, and schedules ticks starting after 1000 ms and
     * then every 1000 ms.
     */
    private void promotionCountdown() {
        if(getPresenter().getData().isEmpty()){
            return;
        }
        needUpdateTime = true;
        if(time!=null){
            time.cancel();
        }
        time = new Timer();
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                // Copied into a local because onDestroy may null timerHandle on another thread
                // between the check and the send.
                TimerHandler handler = timerHandle;
                if(needUpdateTime && handler != null)
                    handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("天天囤").action("enter").build());
        promotionCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("天天囤").action("out").build());
        // The Timer keeps running while paused; only this flag stops ticks from reaching the
        // handler until onResume calls promotionCountdown again.
        needUpdateTime = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerHandle != null) {
            // Drops queued ticks before the handler reference is cleared, so no notifyData runs
            // after destruction.
            timerHandle.removeCallbacksAndMessages(null);
            timerHandle = null;
        }
        if(time!=null){
            time.cancel();
            time.purge();
            time = null;
        }
    }
}
