/*
 * Shows a banner at the top of the window with the title, description and image of a TipModel.
 * show restarts a 6-second timer whose handler message dismisses the banner unless the activity is
 * finishing. An upward swipe longer than MOVE_DISTANCE dismisses it at once. A tap logs a hit and
 * opens the tip's app route. Both paths clear the pending timer first.
 */
package com.cytevan.mall.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.models.TipModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class MallTopTipPopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private RoundedView iv;
    private TextView tvTitle;
    private TextView tvDesc;
    private View space;
    private ConstraintLayout ctlRoot;
    private float downY;
    private float upY;
    /**
     * Upward drag threshold in pixels, e.g. down at y=200 and up at y=100 gives 100 > 80, which
     * dismisses the banner.
     */
    static int MOVE_DISTANCE=80;
    private View view;
    private TipModel tipModel;

    public MallTopTipPopup(Activity context) {
        activity=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_mall_top_tip, null);
        iv = view.findViewById(R.id.iv_top);
        tvTitle = view.findViewById(R.id.tv_top_tip_title);
        tvDesc = view.findViewById(R.id.tv_top_tip_desc);
        space = view.findViewById(R.id.v_top_space);
        ctlRoot=view.findViewById(R.id.cl_top_tip);

        // The spacer view is shown only below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            space.setVisibility(View.VISIBLE);
        }else {
            space.setVisibility(View.GONE);
        }
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.TopTipAnimation);
        view.setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if(action==MotionEvent.ACTION_DOWN){
                    downY = event.getY();
                }else if(action==MotionEvent.ACTION_UP){
                    upY = event.getY();
                    if(downY-upY > MOVE_DISTANCE){
                        // Clears the pending auto-dismiss so it cannot fire after this manual
                        // dismiss.
                        timerHandle.removeCallbacksAndMessages(null);
                        dismiss();
                        return true;
                    }
                }
                // Returning false for short moves lets the click listener still receive taps.
                return false;
            }
        });
    }
    /**
     * Leaves the popup attached but makes its content invisible and unclickable; reShow restores
     * both without restarting the timer.
     */
    public void hide(){
        ctlRoot.setVisibility(View.INVISIBLE);
        view.setEnabled(false);
        view.setClickable(false);
    };
    public void reShow(){
        ctlRoot.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        view.setClickable(true);
    };
    public void show(TipModel mTipModel, View parentView) {
        if(mTipModel==null){
            return;
        }
        this.tipModel=mTipModel;
        tvTitle.setText(mTipModel.getTitle());
        tvDesc.setText(mTipModel.getDescription());
        iv.setImageURL(mTipModel.getImage().getM().getUrl());
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        view.setClickable(true);
        this.showAtLocation(parentView, Gravity.TOP, 0, 0);
        // Replaces any earlier timer, so each call to show gets a full 6 seconds.
        timerHandle.removeMessages(0);
        timerHandle.sendEmptyMessageDelayed(0,6*1000);

    }

    @Override
    public void onClick(View v) {
        // The tip is stored only by show, so taps before any show just dismiss.
        timerHandle.removeCallbacksAndMessages(null);
        dismiss();
        if(tipModel!=null) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页")
                    .action("点击商城首页顶部消息")
                    .actionParam("title",tipModel.getTitle())
                    .actionParam("app_route",tipModel.getApp_route())
                    .build());
            RouteProxy.goActivity(activity,tipModel.getApp_route());
        }
    }

    /**
     * For the host to call when it is torn down: it stops the timer and closes the banner if it is
     * open.
     */
    public void onDestroy(){
        timerHandle.removeCallbacksAndMessages(null);
        if(isShowing()){
            dismiss();
        }
    }
    /**
     * Created during construction with the no-argument Handler, so it is bound to the looper of
     * the thread that built the popup.
     */
    DismissHandler timerHandle = new DismissHandler();
    class DismissHandler extends Handler {
        public DismissHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the dismiss when the activity is gone or finishing.
            if(activity!=null&&!activity.isFinishing()) {
                dismiss();
            }
        }
    }
}
