/*
 * Binds the flash-sale countdown row. It compares the group's start and end times, in epoch
 * seconds, with the current second and picks a phase: count down to the start, count down to the
 * end, or show nothing. A CustomDigitalClockUtil is kept as a tag on the row view, so rebinding
 * the same view reuses it. Each tick is rendered as an icon, a gray label and the remaining time.
 * When the clock runs out, the CountDownListener is told which phase ended so its owner can
 * refresh the list. onViewRecycled and the out-of-window branch stop the tagged clock and remove
 * it from the view.
 */
package com.cytevan.mall.adapter.flash_sale;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.business_center.widgets.CenteredImageSpan;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ISectionViewHolder;
import com.cytevan.mall.domain.model.FlashSaleGroupBean;

public class TimeStatusViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<FlashSaleGroupBean> {

    /**
     * Key for this row type. getViewType returns its hashCode, so every section holder in the same
     * list needs a different key string.
     */
    public static String UI_TIME_STATUS = "time_status";

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
     */
    public static TimeStatusViewHolder create(Context context, ViewGroup parent) {
        return new TimeStatusViewHolder(LayoutInflater.from(context).inflate(R.layout.flash_sale_time_status_item, parent, false));
    }
    /********************************************************************
     * view
     *******************************************************************/
    private TextView tipTextView;
    private TextView timeTextView;

    /********************************************************************
     * value
     *******************************************************************/
    private static String startLabel = XResourcesUtil.getString(R.string.flash_sale_time_start);;
    /**
     * The labels, color and icon size are static, so they are resolved once when the class loads
     * and shared by all instances.
     */
    private static String endLabel = XResourcesUtil.getString(R.string.flash_sale_time_end);
    private static int grayTextColor = XResourcesUtil.getColor(R.color.text_color_999999);

    private static int iconSize = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
    /**
     * Each holder gets its own drawable, because the constructor sets bounds on it and the span
     * below draws at those bounds.
     */
    private Drawable timeIcon = XResourcesUtil.getDrawable(R.drawable.ic_time_black);
    /**
     * One span per holder, reused for every tick instead of being built again each second.
     */
    private CenteredImageSpan iconSpan;

    /**
     * Read when the countdown ends, not when the row is bound; onDestroy sets it to null.
     */
    private CountDownListener countDownListener;
    public TimeStatusViewHolder(View itemView) {
        super(itemView);
        tipTextView = XViewUtil.findById(itemView,R.id.tv_time_tip);
        timeTextView = XViewUtil.findById(itemView,R.id.tv_time);
        // ImageSpan sizes and draws the drawable from its bounds, so they must be set before the
        // span is used, or the icon has no size.
        timeIcon.setBounds(0,0,iconSize,iconSize);
        iconSpan = new CenteredImageSpan(timeIcon);
    }

    @Override
    public int getViewType() {
        // Must match the value the owning adapter uses in its view-type dispatch for this row.
        return UI_TIME_STATUS.hashCode();
    }

    @Override
    public void onDestroy() {
        // After this, any timeEnd callback that still arrives does nothing, because the listener
        // is checked for null.
        countDownListener = null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Stops the clock stored on a recycled row and removes it, so the next bind on this view
        // creates a new clock.
        CustomDigitalClockUtil mDigitalClock = (CustomDigitalClockUtil) viewHolder.itemView.getTag(R.string.tag_digital_key);
        if(mDigitalClock != null){
            mDigitalClock.onStop();
            viewHolder.itemView.setTag(R.string.tag_digital_key,null);
        }
    }

    public void setCountDownListener(CountDownListener countDownListener){
        this.countDownListener = countDownListener;
    }


    @Override
    public void onBindView(View contentView, FlashSaleGroupBean flashSaleGroupBean, int position) {
        // Seconds, not milliseconds, so the group's start and end times must be epoch seconds as
        // well.
        long currentTime = System.currentTimeMillis()/1000;

        // 结束时间晚于当前时间 并且不等于开始时间(UI显示设计)
        if(flashSaleGroupBean.getEndTime() > currentTime && flashSaleGroupBean.getStartTime() != currentTime){
            // Reuses the clock already attached to this view, so rebinding gives it a new end time
            // and listener instead of starting a second clock. Example: with start 1000, end 2000
            // and now 500, it counts to 1000; at now 1500 it counts to 2000; at now 2000 or now
            // 1000 the else branch clears the row.
            CustomDigitalClockUtil customDigitalClockUtil = (CustomDigitalClockUtil) contentView.getTag(R.string.tag_digital_key);
            if(customDigitalClockUtil == null){
                customDigitalClockUtil = new CustomDigitalClockUtil();
                contentView.setTag(R.string.tag_digital_key,customDigitalClockUtil);
            }

            // 开始时间晚于当前时间标记为true。 否则false
            boolean beforeStart = flashSaleGroupBean.getStartTime() > currentTime;

            // 根据区间修改 开始 结束字段
            String labelCopy = beforeStart ? startLabel : endLabel;
            // Captured by timeEnd, so the listener learns whether the start or the end was
            // reached.
            final boolean finalBeforeStart = beforeStart;
            if(beforeStart){
                // 如果小于开始时间则设置结束时间为开始时间
                customDigitalClockUtil.setEndTime(flashSaleGroupBean.getStartTime());
                tipTextView.setText(R.string.flash_sale_tip_un_start);
            }else{
                customDigitalClockUtil.setEndTime(flashSaleGroupBean.getEndTime());
                tipTextView.setText(R.string.flash_sale_tip_start);
            }

            // Replaced on every bind, so ticks always write to this holder's current text views
            // and use the label for the phase just chosen.
            customDigitalClockUtil.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
                @Override
                public void timeEnd() {
                    // Can be null if no listener was set or after onDestroy; then the end of the
                    // countdown causes no refresh.
                    if(countDownListener != null){
                        countDownListener.onRefresh(finalBeforeStart);
                    }
                }

                @Override
                public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    // A placeholder space at index 0 carries the icon span, and a second space
                    // separates it from the label.
                    stringBuilder.append(" ").setSpan(iconSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(" ");
                    // Starts at 2, after the icon and the space. Example: a 3-character label is
                    // colored gray over 2..5, and the time text follows after one more space.
                    int start = stringBuilder.length();
                    stringBuilder.append(labelCopy);
                    stringBuilder.setSpan(new ForegroundColorSpan(grayTextColor),start,start+labelCopy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(" ");
                    // The day part and its 天 suffix appear only when the day count is non-zero;
                    // otherwise only hours, minutes and seconds are shown.
                    if(timeInfo.getDay() != 0){
                        stringBuilder.append(CustomDigitalClockUtil.zeroFill(timeInfo.getDay()))
                                .append("天").append(" ");
                    }
                    stringBuilder.append(CustomDigitalClockUtil.zeroFill(timeInfo.getHour()))
                            .append(":")
                            .append(CustomDigitalClockUtil.zeroFill(timeInfo.getMinute()))
                            .append(":")
                            .append(CustomDigitalClockUtil.zeroFill(timeInfo.getSecond()));
                    timeTextView.setText(stringBuilder);
                }
            });
            // Started only after the end time and the listener are set, so the first tick already
            // uses them.
            customDigitalClockUtil.onStart();
        }else{
            // Outside the countdown window: stop and detach any clock left from an earlier bind,
            // and blank both texts so a recycled row shows nothing stale.
            CustomDigitalClockUtil customDigitalClockUtil = (CustomDigitalClockUtil) contentView.getTag(R.string.tag_digital_key);
            if(customDigitalClockUtil != null){
                customDigitalClockUtil.onStop();
                contentView.setTag(R.string.tag_digital_key,null);
            }
            tipTextView.setText("");
            timeTextView.setText("");
        }
    }

    /**
     * Implemented by the list owner to reload data when a countdown phase finishes.
     */
    public interface CountDownListener{

        /**
         *
         * @param beforeStart  UI 刷新状态
         */
        void onRefresh(boolean beforeStart);
    }
}
