/*
 * Registers the mall module's route handlers in the inherited callbackMap. The goods-details route
 * reads goods_id and optional extras from the Intent and opens GoodsDetailActivity. The
 * daily_promotion route forwards to the mall_index route through RouteProxy.
 */
package com.cytevan.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.route.interceptor.InterceptorImpl;
import com.cytevan.core.business_center.route.interceptor.RouteCallback;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.view.activity.GoodsDetailActivity;

public class MallModuleInterceptor extends InterceptorImpl {
	@Override
	public void initMap() {
		callbackMap.put("lorroro://goods_details", new RouteCallback() {
			@Override
			public boolean callback(Activity activity, Intent intent) {
				Bundle bundle = intent.getExtras();
				// Without goods_id, no page opens, but the callback still returns true.
				if (bundle != null && bundle.containsKey("goods_id")) {
					String goodsId = bundle.getString("goods_id", "");
					String saleMode = bundle.getString("sale_mode", "");
					// promotion_id defaults to "0". A non-numeric value such as "abc" makes
					// parseInt throw; the stack trace is printed and promotionId stays 0.
					String promotionIdStr = bundle.getString("promotion_id", "0");
					String traceId = bundle.getString("trace_id", "");
					String referer = bundle.getString("referer", "");
					int promotionId = 0;
					try {
						promotionId = Integer.parseInt(promotionIdStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					XLogUtil.log().d(
							"\u8def\u7531: goods_id=" + goodsId + ", sale_mode=" + saleMode + ", promotion_id=" + promotionId + ", trace_id=" + traceId + ", referer=" + referer);
					GoodsDetailActivity.goActivity(activity, goodsId, saleMode, promotionId, traceId, referer);
				}
				return true;
			}
		});
		callbackMap.put("lorroro://daily_promotion", new RouteCallback() {
			@Override
			public boolean callback(Activity activity, Intent intent) {
				// This route opens no page of its own; it reroutes to mall_index.
				RouteProxy.goActivity(activity, "lorroro://mall_index");
				return true;
			}
		});
	}
}
