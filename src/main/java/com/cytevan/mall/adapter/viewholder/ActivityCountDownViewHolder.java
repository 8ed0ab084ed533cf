/*
 * Shows a promotion image with a countdown to the activity's start or end, using second-based
 * times from A1Bean. Each bind stops any clock kept in the tag_digital_key tag. If the activity is
 * still ahead or running, bind creates a new CustomDigitalClockUtil aimed at the start time before
 * the start and at the end time after it, and stores that target in tag_digital_time. The attach
 * and detach callbacks restart or stop the clock through those two tags, so bind, timeEnd and the
 * callbacks all share that state. When the start countdown ends, the row rebinds into the end
 * countdown; when the end countdown ends, the area collapses.
 */
package com.cytevan.mall.adapter.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.A1Bean;
import com.cytevan.mall.view.TitlePlaceHolderImageView;

/**
 * 活动推广倒计时
 * ActivityCountDownViewHolder
 */


public class ActivityCountDownViewHolder extends BaseAdViewHolder {
    private TitlePlaceHolderImageView imageView;
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView millisView;
    private TextView titleView;
    private LinearLayout container;

    public ActivityCountDownViewHolder(View itemView) {
        super(itemView);

        container = (LinearLayout) XViewUtil.findById(itemView, R.id.ll_a1);
        imageView = (TitlePlaceHolderImageView) XViewUtil.findById(itemView, R.id.iv1);
        dayView = (TextView) XViewUtil.findById(itemView, R.id.tv_a1_countdown_day);
        hourView = (TextView) XViewUtil.findById(itemView, R.id.tv_a1_countdown_hour);
        minuteView = (TextView) XViewUtil.findById(itemView, R.id.tv_a1_countdown_min);
        secondView = (TextView) XViewUtil.findById(itemView, R.id.tv_a1_countdown_second);
        millisView = (TextView) XViewUtil.findById(itemView, R.id.tv_a1_countdown_millis);
        titleView = (TextView) XViewUtil.findById(itemView, R.id.tv_a1_countdown_txt);

        // Registered once per holder; it reads the tags at attach time, so it follows whatever the
        // latest bind stored.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startCountDown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopCountDown();
            }
        });
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ActivityCountDownViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a1_countdown_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean data) {
        final A1Bean sectionBean = (A1Bean) data;

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // backgroundColor must be a valid color.
        container.setBackgroundColor(Color.parseColor(sectionBean.backgroundColor));

        //判断活动是否在时间轴上
        boolean isWithinActivity = isWithinActivity(sectionBean.startTime,sectionBean.endTime);

        // For example, 1080 px wide at ratio 3.0 gives a 360 px image.
        int height = (int) (XScreenUtil.getScreenWidth() / sectionBean.ratio);
        imageView.getLayoutParams().height = height;

        imageView.bindData(sectionBean.url, sectionBean.title, height);

        // The ad group needs at least one item, which supplies the click target.
        setAdItemOnClick(imageView,sectionBean.adGroup.getItems().get(0));

        // The clock of an earlier bind is stopped, whichever branch this bind takes.
        CustomDigitalClockUtil oldClock = (CustomDigitalClockUtil) itemView.getTag(R.string.tag_digital_key);
        if (oldClock != null) {
            oldClock.onDestroy();
            itemView.setTag(R.string.tag_digital_key, null);
        }

        if (isWithinActivity) {
            // A reused holder may have been collapsed by hideView on an earlier bind, so
            // visibility and size are restored here.
            container.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            container.setLayoutParams(lp);

            CustomDigitalClockUtil customDigitalClockUtil = new CustomDigitalClockUtil();
            itemView.setTag(R.string.tag_digital_key, customDigitalClockUtil);

            //开始前
            if (sectionBean.startTime - System.currentTimeMillis() / 1000 > 0) {
                // Times are in seconds, hence the division of the clock by 1000; a start 100 s
                // ahead counts down to the start under the start title.
                customDigitalClockUtil.setEndTime(sectionBean.startTime);
                // Saved so startCountDown can reset the target when the row is reattached.
                itemView.setTag(R.string.tag_digital_time, sectionBean.startTime);
                titleView.setText(R.string.goods_activity_start);
            } else {
                //正在进行,这里无需判断活动是否结束
                customDigitalClockUtil.setEndTime(sectionBean.endTime);
                titleView.setText(R.string.goods_activity_end);
                itemView.setTag(R.string.tag_digital_time, sectionBean.endTime);
            }

            customDigitalClockUtil.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
                @Override
                public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                    dayView.setText(CustomDigitalClockUtil.zeroFill(timeInfo.getDay()));
                    hourView.setText(CustomDigitalClockUtil.zeroFill(timeInfo.getHour()));
                    minuteView.setText(CustomDigitalClockUtil.zeroFill(timeInfo.getMinute()));
                    secondView.setText(CustomDigitalClockUtil.zeroFill(timeInfo.getSecond()));
                    millisView.setText(timeInfo.getMillsInStr());
                }

                @Override
                public void timeEnd() {
                    // The title text marks which phase just ended, so it must stay in step with
                    // the chosen target.
                    if (titleView.getText().equals(XResourcesUtil.getString(R.string.goods_activity_start))) {
                        CustomDigitalClockUtil customDigitalClockUtil = (CustomDigitalClockUtil) itemView.getTag(R.string.tag_digital_key);

                        if (customDigitalClockUtil != null) {
                            customDigitalClockUtil.onDestroy();
                            itemView.setTag(R.string.tag_digital_key, null);
                        }

                        // Rebinding the same bean after the start has passed takes the running
                        // branch and counts down to endTime.
                        onBindViewHolder(sectionBean);

                    } else {
                        // The end countdown has finished, so the whole countdown area is
                        // collapsed.
                        hideView(container);
                    }
                }
            });
            customDigitalClockUtil.onStart();
        } else {
            hideView(container);
        }

    }


    private void stopCountDown(){
        // No clock is stored when the activity is outside its time window, so there is nothing to
        // stop.
        if (itemView.getTag(R.string.tag_digital_key)==null){return;}
        CustomDigitalClockUtil customDigitalClockUtil = (CustomDigitalClockUtil) itemView.getTag(R.string.tag_digital_key);
        if (customDigitalClockUtil!=null){
            customDigitalClockUtil.onStop();
        }
    }


    private void startCountDown(){
        if (itemView.getTag(R.string.tag_digital_key)==null){return;}
        // Both tags are needed: the clock to restart, and the target it is reset to, since onStop
        // may have left it paused.
        if (itemView.getTag(R.string.tag_digital_time)==null){return;}

        CustomDigitalClockUtil customDigitalClockUtil = (CustomDigitalClockUtil) itemView.getTag(R.string.tag_digital_key);

        if (customDigitalClockUtil!=null){
            customDigitalClockUtil.setEndTime((Long) itemView.getTag(R.string.tag_digital_time));
            customDigitalClockUtil.onStart();
        }
    }

    /**
     * 隐藏倒计时的区域
     */
    private void hideView(View view) {

        // Zero width and height, as well as GONE, collapse the area; bind restores the size when
        // the activity is current again.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = 0;
        lp.width = 0;
        view.setLayoutParams(lp);
        view.setVisibility(View.GONE);

    }

    /**
     * 判断现在是否在活动时间轴上
     */
    private boolean isWithinActivity(long startTime, long endTime) {
        // True when the end is still ahead, the end is after the start, and the start is set. With
        // start 1000 and end 2000, now at 500 or 1500 gives true, while now at 2500 gives false.
        long gurrentTime = System.currentTimeMillis() / 1000;
        long timeInterval = endTime - gurrentTime;//这个是距离活动结束的时间

        //这个无论是开始还是正在进行中
        return timeInterval > 0 && ((endTime - startTime) > 0) && startTime > 0;
    }

}
