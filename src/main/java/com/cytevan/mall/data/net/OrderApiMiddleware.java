/*
 * Implements the order API by delegating to a dynamic OrderApi proxy from ServiceFactory, and each
 * method returns the delegate's Retrofit Call without executing it. All methods but one pass their
 * arguments through untouched. postGoodsReview first writes fixed type and parent_id entries into
 * the caller's body map, changing that map in place, and only then forwards it. The caller runs
 * each returned Call, so no state is shared between requests beyond the delegate itself.
 */
package com.cytevan.mall.data.net;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.model.OrderSummaryModel;
import com.cytevan.mall.model.pojo.FinishShippingResultPojo;
import com.cytevan.mall.model.pojo.GoodsReviewItemPojo;
import com.cytevan.mall.model.pojo.OrderGoodsReviewPojo;
import com.cytevan.mall.model.pojo.OrderRatingPojo;
import com.cytevan.mall.model.pojo.VipOrderPreviewPojo;
import com.cytevan.mall.model.pojo.VipPayCompletePojo;
import com.cytevan.mall.model.pojo.VipPayResultPojo;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class OrderApiMiddleware implements OrderApi
{
	/**
	 * Created through createDynamic when the instance is constructed and used by every method; it
	 * is never reassigned.
	 */
	private OrderApi orderApi = ServiceFactory.getInstance().createDynamic(OrderApi.class);

	@Override
	public @NotNull Call<BaseBean<OrderModel>> orderDetail(@NotNull String token, @NotNull String orderId) {
		return orderApi.orderDetail(token, orderId);
	}
	@Override
	public @NotNull Call<BaseBean<Void>> reorder(@NotNull String token) {
		return orderApi.reorder(token);
	}
	@Override
	public @NotNull Call<BaseBean<List<OrderSummaryModel>>> orders(@NotNull String token, int page, @NotNull String status, @NotNull String orderCode) {
		return orderApi.orders(token, page, status, orderCode);
	}
	@Override
	public @NotNull Call<BaseBean<Void>> deleteOrder(@NotNull String token) {
		return orderApi.deleteOrder(token);
	}

	@Override
	public @NotNull Call<BaseBean<List<OrderGoodsReviewPojo>>> getOrderGoodsReviews(@NotNull String token,
                                                                                    @NotNull String orderId, @NotNull String userId) {
		return orderApi.getOrderGoodsReviews(token, orderId, userId);
	}

	@Override
	public @NotNull Call<BaseBean<GoodsReviewItemPojo>> postGoodsReview(@NotNull String token, @NotNull String orderId, @NotNull String goodsId, @NotNull ArrayMap<String, String> body, @NotNull String userId) {
		// This writes into the caller's own map, replacing any type or parent_id the caller had
		// set. A map reused for a later request still carries these entries.
		body.put("type", "1");
		body.put("parent_id", "0");
		return orderApi.postGoodsReview(token, orderId, goodsId, body, userId);
	}

	@Override
	public @NotNull Call<BaseBean<GoodsReviewItemPojo>> putGoodsReview(@NotNull String token, @NotNull Map<String, String> body, @NotNull String reviewId) {
		return orderApi.putGoodsReview(token, body, reviewId);
	}

	@Override
	public @NotNull Call<BaseBean<Void>> deleteGoodsReviewImage(@NotNull String token, @NotNull String reviewImageId) {
		return orderApi.deleteGoodsReviewImage(token, reviewImageId);
	}

	/**
	 * Shares its parameter list and order with postVipOrderByAli; the two differ only in which
	 * delegate method builds the request.
	 */
	@Override
	public @NotNull Call<BaseBean<VipPayResultPojo>> postVipOrderByWechat(@NotNull String token,
																		  @NotNull String orderId, @NotNull String status,
																		  @NotNull String type,
																		  @NotNull String amount) {
		return orderApi.postVipOrderByWechat(token, orderId, status, type, amount);
	}
	@Override
	public @NotNull Call<BaseBean<VipPayResultPojo>> postVipOrderByAli(@NotNull String token,
																	   @NotNull String orderId, @NotNull String status,
																	   @NotNull String type,
																	   @NotNull String amount) {
		return orderApi.postVipOrderByAli(token, orderId, status, type, amount);
	}

	/**
	 * The body map comes first and the token second, the reverse of most methods here.
	 */
	@Override
	public @NotNull Call<BaseBean<OrderModel>> postOrder(@NotNull Map<String, String> body, @NotNull String token) {
		return orderApi.postOrder(body, token);
	}

	@Override
	public @NotNull Call<BaseBean<Void>> updateOrderPayMode(@NotNull String token, @NotNull String orderId) {
		return orderApi.updateOrderPayMode(token, orderId);
	}

	@Override
	public @NotNull Call<BaseBean<Void>> updateOrder(@NotNull String token, @NotNull String orderId) {
		return orderApi.updateOrder(token, orderId);
	}

	@Override
	public @NotNull Call<BaseBean<VipPayCompletePojo>> getVipOrderPaySuccess(@NotNull String token, @NotNull String orderId) {
		return orderApi.getVipOrderPaySuccess(token, orderId);
	}

	@Override
	public @NotNull Call<BaseBean<Void>> postOrderRating(@NotNull String token,
														 @NotNull String orderId,
														 @NotNull String dsr,
														 @NotNull String status,
														 @NotNull String review) {
		// The arguments keep their declared order, so a caller that swaps dsr, status or review
		// sends the wrong fields without any error here.
		return orderApi.postOrderRating(token, orderId, dsr, status,review);
	}

	/**
	 * Identifies the order by orderCode rather than orderId, as repackage below does.
	 */
	@Override
	public @NotNull Call<BaseBean<FinishShippingResultPojo>> postFinishPackage(@NotNull String token, @NotNull String orderCode) {
		return orderApi.postFinishPackage(token, orderCode);
	}
	@Override
	public @NotNull Call<BaseBean<Void>> repackage(@NotNull String token, @NotNull String orderCode) {
		return orderApi.repackage(token, orderCode);
	}
	@Override
	public @NotNull Call<BaseBean<OrderRatingPojo>> getOrderRating(@NotNull String token, @NotNull String status, @NotNull String review) {
		return orderApi.getOrderRating(token, status, review);
	}

	@Override
	public @NotNull Call<BaseBean<OrderModel>> v1OrderDetial(@NotNull String token, @NotNull String orderCode) {
		return orderApi.v1OrderDetial(token, orderCode);
	}

	@Override
	public @NotNull Call<BaseBean<OrderModel>> cancelOrder(@NotNull String token,
														   @NotNull String orderId,
														   @NotNull String cancelReason) {
		return orderApi.cancelOrder(token, orderId, cancelReason);
	}

	@Override
	public @NotNull Call<BaseBean<VipOrderPreviewPojo>> getMemberOrderPreview(@NotNull String token, @NotNull String couponId) {
		return orderApi.getMemberOrderPreview(token, couponId);
	}

}
