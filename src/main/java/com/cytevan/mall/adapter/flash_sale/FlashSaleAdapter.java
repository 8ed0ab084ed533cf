/*
 * Shows one flash-sale group in a RecyclerView as a single list: an optional top ad, a time-status
 * header row, one row per flash sale, then up to two optional bottom ads. Row positions are worked
 * out on each call from the number of sales and which ads are present, so getItemCount,
 * getItemViewType and onBindViewHolder all rely on the same position helpers. setAds swaps the ad
 * sections and redraws the list. The header holder is kept once created, so its row can be
 * recognised while binding and its countdown callback can ask the listener to reload this group.
 */
package com.cytevan.mall.adapter.flash_sale;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.domain.model.FlashSaleBean;
import com.cytevan.mall.domain.model.FlashSaleGroupBean;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.interfaces.OnAdItemClickCallBack;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TimeStatusViewHolder.CountDownListener {

    /**
     * 头部的插槽数 - 时间状态栏
     */
    private static int headerSlotCount = 1;
    /**
     * Taken from the group at construction and passed back through the refresh callback.
     */
    private String groupId;
    private List<FlashSaleBean> flashSales = new ArrayList<>();
    private Activity activity;
    private AdListTypeFactory adFactory;
    private FlashSaleGroupBean group;
    private BaseAdSectionBean topAd;
    private BaseAdSectionBean bottomAd1;
    private BaseAdSectionBean bottomAd2;
    private ForceRefreshFlashSale refreshListener;
    private TimeStatusViewHolder timeStatusHolder;

    /**
     * 强制刷新闪购接口
     */
    public interface ForceRefreshFlashSale {
        void onRefresh(String groupId);
    }

    public FlashSaleAdapter(Activity activity, FlashSaleGroupBean group, ForceRefreshFlashSale listener) {
        // The group's sales are copied into this adapter's own list, so later calls to add or
        // remove on the group's list do not change the row count.
        flashSales.clear();
        flashSales.addAll(group.getFlashSales());
        groupId = group.getGroupId();
        this.activity = activity;
        this.group = group;
        adFactory = new AdListTypeFactory();
        refreshListener = listener;
    }

    /**
     * 获取组ID
     */
    public String getGroupId() {
        return groupId;
    }

    @Override
    public int getItemCount() {
        return flashSales.size() + headerSlotCount + topAdCount() + bottomAd1Count() + bottomAd2Count();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == topAdPosition()) {
            return topAd.type();
        } else if (position == topAdPosition() + 1) {
            // onCreateViewHolder checks this same hash value to build the header holder.
            return TimeStatusViewHolder.UI_TIME_STATUS.hashCode();
        } else if (position == bottomAd1Position()) {
            return bottomAd1.type();
        } else if (position == bottomAd2Position()) {
            return bottomAd2.type();
        }
        // Sale rows get the base adapter's default view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (holder instanceof FlashSaleGoodsViewHolder) {
            ((FlashSaleGoodsViewHolder) holder).onBindView(holder.itemView, flashSales.get(position - topAdCount() - headerSlotCount), position);
        }
        // Header rows are found by comparing the view type with the stored holder, because that
        // holder is only set in onCreateViewHolder.
        if (null != timeStatusHolder && type == timeStatusHolder.getViewType()) {
            timeStatusHolder.onBindView(holder.itemView, group, position);
        }
        if (holder instanceof BaseAdViewHolder) {
            BaseAdViewHolder adViewHolder = (BaseAdViewHolder) holder;
            if (position == topAdPosition()) adViewHolder.onBindViewHolder(topAd);
            if (position == bottomAd1Position()) adViewHolder.onBindViewHolder(bottomAd1);
            if (position == bottomAd2Position()) adViewHolder.onBindViewHolder(bottomAd2);
            // A new listener is set on each bind and keeps this bind's position; the location
            // label is worked out at click time from the current layout.
            adViewHolder.setOnAdItemClickCallBack(new OnAdItemClickCallBack() {
                @Override
                public void itemClickCallBack(MallAdItemModel adItem) {
                    // Stays empty if the clicked position matches none of the ad slots.
                    String location = "";
                    if (position == topAdPosition())
                        location = "顶部";
                    if (position == bottomAd1Position())
                        location = "底部-1";
                    if (position == bottomAd2Position())
                        location = "底部-2";

                    EventStatisticsUtil.onEvent("clickAdOnFlashSaleList",
                            "id",
                            adItem.getId(),
                            "location",
                            location);

                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("闪购列表页")
                            .action("点击广告")
                            .actionParam("app_route", adItem.getApp_route())
                            .actionParam("id", adItem.getId())
                            .actionParam("title", adItem.getTitle())
                            .actionParam("location", location)
                            .isOutpoint("1")
                            .build());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (AdListTypeFactory.isFlashSupportAdType(viewType)) {
            return adFactory.onCreateViewHolder(parent, viewType);
        } else if (viewType == TimeStatusViewHolder.UI_TIME_STATUS.hashCode()) {
            // Replaces any earlier header holder, so only the newest one is bound and sends
            // countdown events.
            timeStatusHolder = TimeStatusViewHolder.create(activity, parent);
            timeStatusHolder.setCountDownListener(this);
            return timeStatusHolder;
        }
        return FlashSaleGoodsViewHolder.create(activity, parent);
    }

    @Override
    public void onRefresh(boolean completed) {
        // Only a finished countdown triggers a reload of this group.
        if (completed) {
            refreshListener.onRefresh(groupId);
        }
    }

    public void setAds(BaseAdSectionBean top, BaseAdSectionBean bottom1, BaseAdSectionBean bottom2) {
        topAd = top;
        bottomAd1 = bottom1;
        bottomAd2 = bottom2;
        // Adding or removing the top ad shifts every row, so the whole list is redrawn rather than
        // single items.
        notifyDataSetChanged();
    }

    private int topAdCount() {
        // A section counts as a row only when it and its adGroup are both non-null.
        return topAd != null && topAd.adGroup != null ? 1 : 0;
    }

    private int bottomAd1Count() {
        return bottomAd1 != null && bottomAd1.adGroup != null ? 1 : 0;
    }

    private int bottomAd2Count() {
        return bottomAd2 != null && bottomAd2.adGroup != null ? 1 : 0;
    }

    private int topAdPosition() {
        // -1 never equals a real adapter position, so the position checks skip any ad that is
        // missing.
        return topAdCount() == 0 ? -1 : 0;
    }

    private int bottomAd1Position() {
        // Example: three sales and a top ad place the top ad at 0, the header at 1, the sales at 2
        // to 4, this ad at 3 + 1 + 1 = 5, and the second bottom ad at 6.
        return bottomAd1Count() == 0 ? -1 : flashSales.size() + headerSlotCount + topAdCount();
    }

    private int bottomAd2Position() {
        return bottomAd2Count() == 0 ? -1 : flashSales.size() + headerSlotCount + topAdCount() + bottomAd1Count();
    }
}
