/*
 * Bottom sheet that lists a goods item's promotions, each row showing a description and an icon
 * taken from a URL or a drawable resource. The constructor stores the caller's list and goods id
 * and builds the content immediately, so the rows reflect the list as it was passed in. Tapping a
 * row that has a route logs a statistics event tagged with the goods id and promotion type, opens
 * that route and closes the sheet.
 */
package com.cytevan.mall.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.dialog.AbsBottomSheetDialog;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsPromotionDialog extends AbsBottomSheetDialog {

    /**
     * Starts empty, but the constructor always replaces it with the caller's list, and the adapter
     * keeps that same reference.
     */
    private List<PromotionInfo> promotions = new ArrayList<>();
    private String goodsId;

    public GoodsPromotionDialog(@NonNull Context context, @NonNull List<PromotionInfo> promotions,String goodsId) {
        super(context);
        this.promotions = promotions;
        this.goodsId = goodsId;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_goods_promotion);
        // The list is attached only when the layout contains this id; otherwise the sheet shows no
        // rows.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new PromotionAdapter(promotions));
        }
    }

    public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {
        private List<PromotionInfo> promotions;

        PromotionAdapter(List<GoodsPromotionDialog.PromotionInfo> promotions) {
            this.promotions = promotions;
        }

        @Override
        public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_promotion, parent, false);
            return new PromotionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PromotionViewHolder holder, int position) {
            // Captured as final so the click listener below reads the item bound at this position.
            final PromotionInfo info = promotions.get(position);
            holder.tvDesc.setText(info.desc);
            // An icon URL takes priority over iconRid, and only URL icons show the arrow. With
            // neither set, the icon is cleared and the arrow is hidden.
            if (XTextUtil.isNotEmpty(info.iconUrl)) {
                XImageLoader.get().load(holder.ivIcon, info.iconUrl);
                holder.ivArrow.setVisibility(View.VISIBLE);
            } else if (info.iconRid > 0){
                holder.ivIcon.setImageResource(info.iconRid);
                holder.ivArrow.setVisibility(View.GONE);
            } else {
                holder.ivIcon.setImageDrawable(null);
                holder.ivArrow.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a route ignore taps entirely: no event is logged and the sheet
                    // stays open.
                    if (!XTextUtil.isEmpty(info.appRoute)){//不为空才有跳转
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                                .pageParam(goodsId)
                                .action("点击促销活动")
                                .actionParam("promotion_type",info.type)
                                .isOutpoint("1")
                                .build());
                        // Navigation needs an Activity, so the one behind the dialog's context is
                        // looked up. The sheet is dismissed only after routing.
                        RouteProxy.goActivity(XViewUtil.getContextActivity(getContext()),info.appRoute);
                        dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return promotions.size();
        }

        public class PromotionViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvDesc;
            ImageView ivArrow;

            public PromotionViewHolder(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                // The three views are found once per holder and reused each time a row is bound.
                ivArrow = (ImageView) itemView.findViewById(R.id.ivArrow);
            }
        }
    }

    /**
     * Plain data holder filled by the caller. An iconRid of zero or less counts as unset, and type
     * is used only as the statistics parameter when the row is tapped.
     */
    public static class PromotionInfo {
        public int iconRid;
        public String iconUrl;
        public String desc;
        public String appRoute;
        public String type;
    }
}
