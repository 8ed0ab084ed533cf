/*
 * Lists a goods item's promotions as rows, followed by free-shipping and purchase-limit tips.
 * bindData shows the whole view when any of the three inputs has content, rebuilds the promotion
 * rows from the list, and shows or hides each tip section by whether its text is empty. Rows that
 * carry a route log a click event with the stored goods id and then open that route.
 */
package com.cytevan.mall.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.data.pojo.mall.MallPromotionPojo;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * Promotions, free shipment and limit info on the goods detail page.
 */
public class GoodsPromotionsView extends RelativeLayout {
    private TextView tv;
    private ConstraintLayout clFreeShipment;
    private ConstraintLayout clLimit;
    private TextView tvFreeShipment;
    private TextView tvLimit;
    private LinearLayout llPromotions;
    private String goodsId;

    public GoodsPromotionsView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsPromotionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsPromotionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.view_goods_promotions, this, true);
        llPromotions = findViewById(R.id.llPromotions);
        clFreeShipment = findViewById(R.id.clFreeShip);
        clLimit = findViewById(R.id.clLimit);
        tvFreeShipment = findViewById(R.id.tvFreeShipDetail);
        tvLimit = findViewById(R.id.tvLimitDetail);
        tv = findViewById(R.id.tv);
    }

    public void bindData(List<MallPromotionPojo> promotions, String limitTip, String freeTip, String goodsId) {
        // Kept in a field so row click handlers read it at tap time, not bind time; a later
        // bindData changes the id they log.
        this.goodsId = goodsId;
        // The view is visible when at least one of promotions, limit tip or free tip has content.
        setVisibility(XUtil.isNotEmpty(promotions) || XTextUtil.isNotEmpty(limitTip) || XTextUtil.isNotEmpty(freeTip) ? VISIBLE : GONE);
        if (XUtil.isNotEmpty(promotions)) {
            // Rows are cleared only here; with an empty list the old rows remain, but the
            // container and its header tv are hidden.
            llPromotions.removeAllViews();
            tv.setVisibility(VISIBLE);
            llPromotions.setVisibility(VISIBLE);
            for (MallPromotionPojo mallPromotionPojo : promotions) {
                // A null entry hides the whole view and ends the method, leaving rows added so far
                // in place and skipping the tip sections below.
                if (mallPromotionPojo == null) {
                    setVisibility(GONE);
                    return;
                }
                // Each row is inflated without a parent and then appended to llPromotions, one per
                // promotion in list order.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_promotion, null);
                TextView tvDesc = (TextView) ViewHolder.get(itemView, R.id.tvDesc);
                TextView tvTag = (TextView) ViewHolder.get(itemView, R.id.tvTag);
                ImageView ivArrow = (ImageView) ViewHolder.get(itemView, R.id.ivArrow);
                // Without stepwise info the description keeps the layout's default text.
                if (mallPromotionPojo.getStepwiseInfo() != null) {
                    tvDesc.setText(XTextUtil.isEmpty(mallPromotionPojo.getStepwiseInfo().getSettlementDescription(), ""));
                }

                tvTag.setText(XTextUtil.isEmpty(mallPromotionPojo.getSettlementLabel(), ""));

                // Only rows with a route get the arrow and a click handler.
                if (XTextUtil.isNotEmpty(mallPromotionPojo.getRoute())){
                    ivArrow.setVisibility(VISIBLE);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs the tap with the goods id and the promotion's settlement label
                            // before navigating.
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("\u5546\u54c1\u8be6\u60c5_\u5546\u54c1")
                                    .pageParam(goodsId)
                                    .action("\u70b9\u51fb\u4fc3\u9500\u6d3b\u52a8")
                                    .actionParam("promotion_type", mallPromotionPojo.getSettlementLabel())
                                    .isOutpoint("1")
                                    .build());
                            // Navigates from the Activity behind this view's context to the
                            // promotion's route.
                            RouteProxy.goActivity(XViewUtil.getContextActivity(getContext()),mallPromotionPojo.getRoute());
                        }
                    });
                }else {
                    ivArrow.setVisibility(GONE);
                }

                llPromotions.addView(itemView);
            }
        } else {
            tv.setVisibility(GONE);
            llPromotions.setVisibility(GONE);
        }

        // The free-shipping and limit sections are set independently of the promotion list and of
        // each other.
        if (XTextUtil.isEmpty(freeTip)) {
            clFreeShipment.setVisibility(GONE);
        } else {
            clFreeShipment.setVisibility(VISIBLE);
            tvFreeShipment.setText(freeTip);
        }

        if (XTextUtil.isEmpty(limitTip)) {
            clLimit.setVisibility(GONE);
        } else {
            clLimit.setVisibility(VISIBLE);
            tvLimit.setText(limitTip);
        }
    }


}
