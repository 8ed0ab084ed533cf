/*
 * Shared binding helpers for cart rows: one sets a cover view's visibility from a style code, and
 * the other either wires a row's tap to record a cart click event and open goods detail, or clears
 * that tap. Both act directly on the passed view, so a recycled row must call them on every bind
 * to reset what the previous item left.
 */
package com.cytevan.mall.adapter.cart;

import android.app.Activity;
import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.activity.GoodsDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class CartItemHelper {

    /**
     * Only style 2 shows the cover; 0, 1 and every other value hide it, and select is not read.
     */
    public static void setIemCoverStatus(View view, int coverStyle, boolean select) {
        if (coverStyle == 0) {
            view.setVisibility(View.GONE);
        } else if (coverStyle == 1) {
            view.setVisibility(View.GONE);
        } else if (coverStyle == 2) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 可点击时跳转商品详情（有路由则走路由），否则清除点击事件
     */
    public static void goGoodsDetailActivity(final View v, boolean can, final String goodsId, final String appRoute) {
        if (can) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("购物车")
                            .action("点击商品")
                            .isOutpoint("1")
                            .build();
                    EventStatisticsUtil.onPageHit(userTrackerModel);
                    // A non-empty route takes priority over the goods id; the view's context must
                    // be an Activity or the cast throws.
                    if (XTextUtil.isEmpty(appRoute)) {
                        GoodsDetailActivity.goActivity((Activity) v.getContext(), goodsId);
                    } else {
                        RouteProxy.goActivity((Activity) v.getContext(), appRoute);
                    }
                }
            });
        } else {
            v.setOnClickListener(null);
        }

    }
}
