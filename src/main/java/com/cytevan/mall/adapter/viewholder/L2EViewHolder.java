/*
 * Shows an ad group as a flash-sale block: the first two items fill two product cards with a
 * struck-through original price, the fourth item fills a right-hand ad panel, and the first item's
 * title and numeric extra drive a header with an HH:MM:SS countdown. Each bind creates a fresh
 * CustomDigitalClockUtil and stores it, with its end time, as tags on itemView. startClock and
 * stopClock read only those tags, so they can be called from attach/detach and from activity
 * resume/pause without holding a field. Each bind stops the old clock and clears both tags before
 * deciding whether a new clock is needed.
 */
package com.cytevan.mall.adapter.viewholder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.interfaces.IActivityLifecycle;
import com.cytevan.mall.model.MallAdItemModel;

/**
 * 两个商品、右侧广告位和倒计时
 */
public class L2EViewHolder extends BaseAdViewHolder implements IActivityLifecycle {
    private static final int MAX_BADGE_COUNT_UNUSED = 8;
    /**
     * Upper limit for the hours field, so the countdown keeps two hour digits; 130 hours left
     * shows as 99:mm:ss.
     */
    private static final int MAX_DIGIT_HOURS = 99;

    public L2EViewHolder(View itemView) {
        super(itemView);
        // Pauses the countdown while the row is scrolled off screen and resumes it when the row
        // returns; both calls do nothing if no clock tag is set.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startClock();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopClock();
            }
        });

        // The strike-through bit is added to the existing flags. bindProductItem applies it again
        // on every bind.
        TextView tvFirstOriginalPrice = (TextView) XViewUtil.findById(itemView, R.id.tvFirstOriginalPrice);
        tvFirstOriginalPrice.setPaintFlags(tvFirstOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvSecondOriginalPrice = (TextView) XViewUtil.findById(itemView, R.id.tvSecondOriginalPrice);
        tvSecondOriginalPrice.setPaintFlags(tvSecondOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new L2EViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_l2_e, parent, false));
    }

    /**
     * Returns without touching any view when the group has no items, so a recycled row then keeps
     * its previous content.
     */
    @Override
    public void onBindViewHolder(BaseAdapterBean object) {
        BaseAdSectionBean baseAdSectionBean = (BaseAdSectionBean) object;
        if (XUtil.isEmpty(baseAdSectionBean.adGroup.items)) {
            return;
        }

        // 顶部组件
        View layoutFlashGoods = XViewUtil.findById(itemView, R.id.vFlashGoods);
        final TextView tvEvent = (TextView) XViewUtil.findById(itemView, R.id.tv_event);
        final TextView tvTime = (TextView) XViewUtil.findById(itemView, R.id.tvTime);
        TextView tv_right_title = (TextView) XViewUtil.findById(itemView, R.id.tv_right_title);
        TextView tv_right_desc = (TextView) XViewUtil.findById(itemView, R.id.tv_right_desc);
        TextView tv_right_text = (TextView) XViewUtil.findById(itemView, R.id.tv_right_text);
        ImageView iv_right = (ImageView) XViewUtil.findById(itemView, R.id.iv_right);
        View v_right = XViewUtil.findById(itemView, R.id.v_right);

        // 商品列表
        int index = 0;
        // Both product cards start hidden but keep their space; bindProductItem makes a card
        // visible only when an item exists for it, so one item leaves the second card blank.
        XViewUtil.setVisibility(View.INVISIBLE,
                XViewUtil.findById(itemView, R.id.ivProductFirst),
                XViewUtil.findById(itemView, R.id.layoutFirstPrice),
                XViewUtil.findById(itemView, R.id.ivProductSecond),
                XViewUtil.findById(itemView, R.id.layoutSecondPrice));
        // Items are routed by position: indexes 0 and 1 go to the product cards, and index 3 goes
        // to the right-hand panel. Items after index 3 are not shown.
        for (MallAdItemModel item : baseAdSectionBean.adGroup.items) {
            if (index < 2) {
                bindProductItem(item, itemView, index == 0);
            } else if (index == 3) {
                tv_right_title.setText(item.getTitle());
                tv_right_desc.setText(item.getDesc());
                tv_right_text.setText(item.getText());
                XImageLoader.get().load(iv_right, item.getImage().getUrl());
                setAdItemOnClick(v_right, item);
            }
            index++;
        }
        final MallAdItemModel headItem = baseAdSectionBean.adGroup.items.get(0);

        // Tapping the whole flash header uses the first item's click target.
        setAdItemOnClick(layoutFlashGoods, headItem);
        // The previous clock must be stopped and its tags cleared first, or a recycled row would
        // keep ticking an old countdown into tvTime.
        stopClock();
        itemView.setTag(R.string.tag_digital_key, null);
        itemView.setTag(R.string.tag_digital_time, null);
        // 显示头部活动信息, 加载计时器
        if (XTextUtil.isNotEmpty(headItem.getTitle())) {
            tvEvent.setVisibility(View.VISIBLE);
            long endTime = 0;
            // The first item's extra is the end timestamp. If it is not a number, endTime stays 0,
            // which is always in the past, so the time view is hidden.
            try {
                endTime = Long.parseLong(headItem.getExtra());
            } catch (NumberFormatException ignored) {
            }
            XViewUtil.setVisibility(View.VISIBLE, tvEvent);
            tvEvent.setText(headItem.getTitle());
            long currentTime = XTimeUtil.getSystemTimestamp();
            // An expired end time hides the countdown, but the title still shows.
            if (currentTime > endTime) {
                XViewUtil.setVisibility(View.GONE, tvTime);
            } else {
                XViewUtil.setVisibility(View.VISIBLE, tvTime);
                CustomDigitalClockUtil customDigitalClockUtil = new CustomDigitalClockUtil();
                itemView.setTag(R.string.tag_digital_key, customDigitalClockUtil);
                customDigitalClockUtil.setEndTime(endTime);

                // The end time is stored separately so startClock can reset it on the clock before
                // restarting it.
                itemView.setTag(R.string.tag_digital_time, endTime);
                customDigitalClockUtil.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {

                    @Override
                    public void getTime(CustomDigitalClockUtil.TimeInfo time) {
                        // Capacity 8 fits "HH:MM:SS". Hours are the total without splitting off
                        // days, so 2 days 3 hours shows as 51.
                        final StringBuilder timeText = new StringBuilder(8)
                                .append(CustomDigitalClockUtil.zeroFill(Math.min(MAX_DIGIT_HOURS, time.getTotalHourWithoutDay())))
                                .append(':').append(CustomDigitalClockUtil.zeroFill(time.getMinute()))
                                .append(':').append(CustomDigitalClockUtil.zeroFill(time.getSecond()));
                        tvTime.setText(timeText);
                    }

                    @Override
                    public void timeEnd() {
                        // When the countdown ends, the time view is hidden and the title stays.
                        tvTime.setVisibility(View.GONE);
                    }
                });
                customDigitalClockUtil.onStart();
            }
        } else {
            XViewUtil.setVisibility(View.GONE, tvEvent, tvTime);
        }
    }

    /**
     * Chooses the first or second card's view ids from isFirstItem and fills that card. Price gets
     * the item's text and the original price gets its desc.
     */
    private void bindProductItem(MallAdItemModel item, View itemView, boolean isFirstItem) {
        @IdRes
        int ivProduct = R.id.ivProductFirst;
        @IdRes
        int tvProductPrice = R.id.tvFirstPrice;
        @IdRes
        int tvProductOriginalPrice = R.id.tvFirstOriginalPrice;
        @IdRes
        int layoutProductPrice = R.id.layoutFirstPrice;
        if (!isFirstItem) {
            ivProduct = R.id.ivProductSecond;
            tvProductPrice = R.id.tvSecondPrice;
            tvProductOriginalPrice = R.id.tvSecondOriginalPrice;
            layoutProductPrice = R.id.layoutSecondPrice;
        }
        ImageView ivProductImage = (ImageView) XViewUtil.findById(itemView, ivProduct);
        TextView tvPrice = (TextView) XViewUtil.findById(itemView, tvProductPrice);
        TextView tvOriginalPrice = (TextView) XViewUtil.findById(itemView, tvProductOriginalPrice);
        View layoutPrices = XViewUtil.findById(itemView, layoutProductPrice);
        // The strike-through is set again on each bind, and OR-ing keeps the flag idempotent.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线

        XImageLoader.get().load(ivProductImage, item.getImage().getUrl());
        tvPrice.setText(item.getText());
        tvOriginalPrice.setText(item.getDesc());

        // This is the only place the card is made visible again after onBindViewHolder hid it.
        XViewUtil.setVisibility(View.VISIBLE, ivProductImage, layoutPrices);
    }

    @Override
    public void onPause() {
        stopClock();
    }

    @Override
    public void onResume() {
        startClock();
    }

    // 停止计时器
    private void stopClock() {
        if (itemView.getTag(R.string.tag_digital_key) == null) {
            return;
        }
        // The cast is safe only because the tag_digital_key tag is set to a CustomDigitalClockUtil
        // or null and to nothing else.
        CustomDigitalClockUtil customDigitalClockUtil = (CustomDigitalClockUtil) itemView.getTag(R.string.tag_digital_key);
        if (customDigitalClockUtil != null) {
            customDigitalClockUtil.onStop();
        }
    }

    // 继续计时器
    private void startClock() {
        // Both tags are required. They are set together in onBindViewHolder only when the end time
        // is still in the future.
        if (itemView.getTag(R.string.tag_digital_key) == null) {
            return;
        }
        if (itemView.getTag(R.string.tag_digital_time) == null) {
            return;
        }
        CustomDigitalClockUtil clockUtil = (CustomDigitalClockUtil) itemView.getTag(R.string.tag_digital_key);
        if (clockUtil != null) {
            // Unboxes the Long stored at bind time, and setEndTime runs again before onStart so
            // the restarted clock counts toward the same deadline.
            long endTime = (Long) itemView.getTag(R.string.tag_digital_time);
            clockUtil.setEndTime(endTime);
            clockUtil.onStart();
        }
    }

}
