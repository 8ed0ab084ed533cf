/*
 * Shows a countdown banner at the top of the goods page, either for a pre-sale start or for a
 * deposit-payment deadline. bindData picks a target time in epoch seconds from GoodsStatusBean and
 * hides the banner if that time has passed. Otherwise it starts a CustomDigitalClockUtil that
 * writes the remaining time into tvStatus on each tick. When the clock ends, it hides the banner
 * and asks the GoodsFragment listener to refresh the goods or handle the deposit-pay action. Only
 * one clock runs per view, since a new bind or onDestroy stops the previous one.
 */
package com.cytevan.mall.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.business_center.content.enums.GoodsAction;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.view.fragment.GoodsFragment;

public class GoodsTopStatusView extends FrameLayout {

    private TextView tvStatus;
    private ImageView ivTime;
    private View ivBg;
    private GoodsFragment.OnActionListener onActionListener;
    /**
     * Above this many total hours, the text switches to the format that includes days.
     */
    private static final int MAX_HOURS = 24;//最大小时数，超过改为日显示

    public GoodsTopStatusView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GoodsTopStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsTopStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_goods_top_status, this, true);
        setVisibility(GONE);
        ivBg = findViewById(R.id.iv_goods_status_bg);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        ivTime = (ImageView) findViewById(R.id.iv_time);
    }

    /**
     * The clock currently running, or null; replaced on every bind that still has time left.
     */
    private CustomDigitalClockUtil countdownUtil;

    /**
     * @param bean             <p> 商品销售状态，时间单位为秒 </p>
     * @param onActionListener <p> 倒计时结束后的回调 </p>
     */
    public void bindData(final GoodsStatusBean bean, @Nullable final GoodsFragment.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;

        boolean isPreSale = false;
        long leftTime;
        // saleMode 0 with status 4 counts down to the sale start. saleMode 2 counts down to
        // endTime unless status is 2 or 3. Every other case uses 0, which is always in the past
        // and so hides the banner.
        if (bean.saleMode == 0 && bean.status == 4) {
            // 预约
            leftTime = bean.startTime;
            isPreSale = true;
        } else if (bean.saleMode == 2) {
            if (bean.status == 2 || bean.status == 3) {
                leftTime = 0;
            } else {
                leftTime = bean.endTime;
            }
        } else {
            leftTime = 0;
        }


        boolean end = false;
        // leftTime is an absolute time in seconds, compared with the current time in seconds. For
        // example, a target 90 s ahead gives 90, so the clock starts.
        if (leftTime - (System.currentTimeMillis() / 1000) <= 0) {
            // 倒计时已结束
            end = true;
        }

        String name = "";
        if (isPreSale) {
            name = "距离开售还有";
        } else {
            name = "距离结束支付定金";
        }

        if (end) {
            setVisibility(GONE);
            onDestroy();
        } else {
            setVisibility(VISIBLE);
            // Stops the previous clock so two never update the same text.
            if (countdownUtil != null) {
                countdownUtil.onDestroy();
                countdownUtil = null;
            }

            countdownUtil = new CustomDigitalClockUtil();
            countdownUtil.setEndTime(leftTime);//设置结束时间
            final String finalName = name;
            countdownUtil.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
                @Override
                public void timeEnd() {
                    // 本地倒计时结束
                    setVisibility(GONE);

                    if (onActionListener == null) {
                        return;
                    }

                    // Only saleMode 0 and 2 trigger a follow-up; any other mode just hides the
                    // banner.
                    if (bean.saleMode == 0) {
                        // 更新商品详情
                        onActionListener.updateGoods();
                    } else if (bean.saleMode == 2) {
                        // 定金预售，更新商品状态
                        onActionListener.toHandleAction(GoodsAction.deposit_pay, false);
                    }
                }

                @Override
                public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                    StringBuilder builder = new StringBuilder(20);
                    //动态设置当前时间
                    builder.append(finalName).append(' ');
                    // When getTotalHourWithoutDay exceeds MAX_HOURS, for example 30 > 24, the day
                    // format with day and hour fields is used; at 20 the hours-only format is
                    // used.
                    if (timeInfo.getTotalHourWithoutDay() > MAX_HOURS) {
                        builder.append(XResourcesUtil.getString(R.string.goods_status_time_day,
                                timeInfo.getDay(), timeInfo.getHour(), timeInfo.getMinute(),
                                timeInfo.getSecond(), timeInfo.getMills()));
                    } else {
                        builder.append(XResourcesUtil.getString(R.string.goods_status_time,
                                timeInfo.getTotalHourWithoutDay(), timeInfo.getMinute(),
                                timeInfo.getSecond(), timeInfo.getMills()));
                    }
                    tvStatus.setText(builder.toString());
                }
            });
            // Nothing ticks until onStart is called.
            countdownUtil.onStart();
        }
    }

    /**
     * Stops and drops the clock. A second call does nothing, because the reference has been
     * nulled.
     */
    public void onDestroy() {
        if (countdownUtil != null) {
            countdownUtil.onDestroy();
            countdownUtil = null;
        }
    }

    /**
     * Raw sale state read by bindData; times are epoch seconds.
     */
    public static class GoodsStatusBean {
        /**
         * 开始时间，单位秒
         */
        public long startTime;
        /**
         * 结束时间，单位秒
         */
        public long endTime;
        /**
         * 销售类型，2=定金预售
         */
        public int saleMode;
        /**
         * 商品状态
         */
        public int status;

    }
}
