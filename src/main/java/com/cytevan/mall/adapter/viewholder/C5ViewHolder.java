/*
 * Binds a countdown goods section: a horizontal RecyclerView of ad items, an optional "more" link,
 * and an hour, minute and second countdown toward the group's end time. A CustomDigitalClockUtil
 * is stored on the item view's tag, so each rebind of the same view reuses one clock, gives it the
 * new end time and listener, and then starts it. The countdown row is hidden when the end time has
 * already passed at bind time, or later when the clock reports the end.
 */
package com.cytevan.mall.adapter.viewholder;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.interfaces.IActivityLifecycle;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

public class C5ViewHolder extends BaseAdViewHolder implements IActivityLifecycle{

    private RecyclerView goodsList;
    private TextView moreView;
    private LinearLayout timeLayout;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    public C5ViewHolder(View itemView) {
        super(itemView);
        timeLayout = (LinearLayout) XViewUtil.findById(itemView,R.id.llTime);
        hourView = (TextView) XViewUtil.findById(itemView,R.id.tvHour);
        minuteView = (TextView) XViewUtil.findById(itemView,R.id.tvMin);
        secondView = (TextView) XViewUtil.findById(itemView,R.id.tvSecond);
        goodsList = (RecyclerView) XViewUtil.findById(itemView,R.id.rvGoods);
        moreView = (TextView) XViewUtil.findById(itemView,R.id.tvMore);
        // The layout manager is set once here and is not reversed; only the adapter is replaced on
        // each bind.
        goodsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new C5ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_c5, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean bean) {
        BaseAdSectionBean adSection = (BaseAdSectionBean) bean;
        // With no items the method returns before touching any view, so no adapter, link or
        // countdown is set up.
        if (XUtil.isEmpty(adSection.adGroup.items)){
            return;
        }
        final long endTimeStamp = adSection.adGroup.getEnd_time();
        goodsList.setAdapter(new GoodsAdapter(activity,adSection.adGroup.items));

        // The "more" link shows only when the group has a route. Otherwise its listener is cleared
        // and clicks are disabled, so a reused view does not keep an older route.
        if (XTextUtil.isNotEmpty(adSection.adGroup.app_route)){
            moreView.setVisibility(View.VISIBLE);
            final String route = adSection.adGroup.getApp_route();
            final String reportParam = adSection.adGroup.getReport_param();
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEvent(reportParam);
                    RouteProxy.goActivity(activity,route);
                }
            });
        }else {
            moreView.setVisibility(View.GONE);
            moreView.setOnClickListener(null);
            moreView.setClickable(false);
        }

        // The row is made visible first because an earlier bind of this view may have hidden it.
        // The end time is compared directly with XTimeUtil.getSystemTimestamp, so both must use
        // the same unit. An end time exactly equal to now still starts the clock.
        timeLayout.setVisibility(View.VISIBLE);
        if (XTimeUtil.getSystemTimestamp() > endTimeStamp) {
            timeLayout.setVisibility(View.GONE);
            return;
        }

        // The clock is kept under a tag key of the item view rather than in a field. It is created
        // only on the first bind of that view and reused on later binds.
        CustomDigitalClockUtil customDigitalClock = (CustomDigitalClockUtil) itemView.getTag(R.string.tag_digital_key);
        if (null == customDigitalClock) {
            customDigitalClock = new CustomDigitalClockUtil();
            itemView.setTag(R.string.tag_digital_key, customDigitalClock);
        }
        customDigitalClock.setEndTime(endTimeStamp);

        // The end time is also stored under its own tag key, next to the clock.
        itemView.setTag(R.string.tag_digital_time, endTimeStamp);
        // The listener captures this holder's hour, minute and second views. On each update it
        // writes getTotalHourWithoutDay, getMinute and getSecond through zeroFill.
        customDigitalClock.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
            @Override
            public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                hourView.setText(CustomDigitalClockUtil.zeroFill(timeInfo.getTotalHourWithoutDay()));
                minuteView.setText(CustomDigitalClockUtil.zeroFill(timeInfo.getMinute()));
                secondView.setText(CustomDigitalClockUtil.zeroFill(timeInfo.getSecond()));
            }

            @Override
            public void timeEnd() {
                timeLayout.setVisibility(View.GONE);
            }
        });
        customDigitalClock.onStart();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * This is an inner, non-static class so that convert can call the outer holder's
     * setAdItemOnClick for each goods cell.
     */
    public class GoodsAdapter extends BaseRecyclerAdapter<MallAdItemModel>{
        public GoodsAdapter(Activity activity, List<MallAdItemModel> datas) {
            super(activity, datas, R.layout.item_m_c5_goods);
        }

        @Override
        public void convert(View itemView, MallAdItemModel data, int position) {
            RoundedView iv = (RoundedView) XViewUtil.findById(itemView,R.id.iv1);
            ImageView ivLabel = (ImageView) XViewUtil.findById(itemView,R.id.ivLabel);
            // Only position 0 shows the label image. Every other position hides it, which also
            // clears a label left on a recycled cell.
            ivLabel.setVisibility(position == 0 ? View.VISIBLE: View.GONE);
            TextView tvTitle = (TextView) XViewUtil.findById(itemView,R.id.tvTitle);
            TextView tvText1 = (TextView) XViewUtil.findById(itemView,R.id.tvText1);
            TextView tvText2 = (TextView) XViewUtil.findById(itemView,R.id.tvText2);
            iv.setImageURL(data.getImage().getUrl());
            tvTitle.setText(data.getTitle());
            tvText1.setText(data.getDesc());
            tvText2.setText(data.getText());
            // Strike-through is added to the paint's existing flags rather than replacing them.
            tvText2.getPaint().setFlags(tvText2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setAdItemOnClick(itemView,data);
        }
    }
}
