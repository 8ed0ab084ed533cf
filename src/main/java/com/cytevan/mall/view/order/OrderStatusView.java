/*
 * Shows an order's status heading with an optional tip line below it, which is either a live
 * countdown or a fixed text. setData sets the selected state of the heading, tip and background.
 * When time remains it starts, or reuses, one CustomDigitalClockUtil, and it moves the heading
 * down when the tip is hidden. The host should call onDestroy to release the clock. The host also
 * passes in an outer container, which is hidden when the countdown ends.
 */
package com.cytevan.mall.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.model.OrderStatusBean;

public class OrderStatusView extends FrameLayout {
    private ImageView ivBg;
    private TextView tvStatus;
    private TextView tvStatusTip;

    /**
     * Created lazily on the first countdown and reused by later setData calls, which replace its
     * end time and listener.
     */
    private CustomDigitalClockUtil customDigitalClockUtil;

    public OrderStatusView(Context context) {
        super(context);
        initView(context);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_status_view, this, true);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvStatusTip = (TextView) findViewById(R.id.tv_status_tip);
    }

    public void onDestroy(){
        if (customDigitalClockUtil != null) {
            customDigitalClockUtil.onDestroy();
        }
    }

    public void setData(final OrderStatusBean orderStatusBean, final View tipContainer) {
        tvStatus.setText(orderStatusBean.getStatusText());
        //待付款
        if (orderStatusBean.getStatusText().startsWith("待付")){
            // Statuses starting with "待付" put all three views in the selected state; any other
            // status clears it.
            tvStatus.setSelected(true);
            tvStatusTip.setSelected(true);
            ivBg.setSelected(true);
        }else {
            tvStatus.setSelected(false);
            tvStatusTip.setSelected(false);
            ivBg.setSelected(false);
        }
        //待支付时间剩余提示
        if (orderStatusBean.getDistanceTime()>0){
            // The countdown is chosen by getDistanceTime being above zero, but its end point comes
            // from getTimeOut.
            tvStatusTip.setVisibility(View.VISIBLE);
            //文字倒计时
            if (customDigitalClockUtil==null){
                // Created only on first need; later calls keep the same instance.
                customDigitalClockUtil=new CustomDigitalClockUtil();
            }
            customDigitalClockUtil.setEndTime(orderStatusBean.getTimeOut());
            customDigitalClockUtil.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
                @Override
                public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                    StringBuilder stringBuilder=new StringBuilder(10);
                    // Hours and minutes are added only when non-zero, and seconds always, with no
                    // unit after them. So 1 h 0 min 5 s gives "1时5" and 0 h 3 min 20 s gives
                    // "3分20", which is then placed into the order_time_out string.
                    if (timeInfo.getTotalHourWithoutDay()!=0){
                        stringBuilder.append(timeInfo.getTotalHourWithoutDay());
                        stringBuilder.append("时");
                    }
                    if (timeInfo.getMinute()!=0){
                        stringBuilder.append(timeInfo.getMinute());
                        stringBuilder.append("分");
                    }
                    stringBuilder.append(timeInfo.getSecond());
                    tvStatusTip.setText(XResourcesUtil.getString(R.string.order_time_out, stringBuilder.toString()));
                }

                @Override
                public void timeEnd() {
                    // On expiry both the tip and the caller's container are hidden.
                    tvStatusTip.setVisibility(View.GONE);
                    tipContainer.setVisibility(View.GONE);
                }
            });
            customDigitalClockUtil.onStart();
        }else {
            // With no time left, an existing clock is stopped and destroyed before any static tip
            // is shown.
            if (customDigitalClockUtil != null) {
                customDigitalClockUtil.onStop();
                customDigitalClockUtil.onDestroy();
            }
            if (XTextUtil.isEmpty(orderStatusBean.getStatusTip())){
                tvStatusTip.setVisibility(View.GONE);
            }else {
                tvStatusTip.setVisibility(View.VISIBLE);
                tvStatusTip.setText(orderStatusBean.getStatusTip());
            }
        }
        // The heading's top margin is dp12 with a visible tip and dp24 without one. The cast
        // requires tvStatus to sit in a RelativeLayout.
        if (tvStatusTip.getVisibility()==View.VISIBLE){
            ((RelativeLayout.LayoutParams)tvStatus.getLayoutParams()).topMargin= XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        }else {
            ((RelativeLayout.LayoutParams)tvStatus.getLayoutParams()).topMargin= XResourcesUtil.getDimensionPixelSize(R.dimen.dp24);
        }
    }
}
