/*
 * Implements OrderService by forwarding calls to an OrderService proxy made by ServiceFactory's
 * createV3, with arguments in the same order. Each method returns the Retrofit Call without
 * running it, leaving the caller to execute or enqueue it. Every method passes its arguments
 * through unchanged except postGoodsReview. postGoodsReview writes fixed type and parent_id
 * entries into the caller's map before forwarding.
 */
package com.cytevan.mall.domain.net;

import android.support.v4.util.ArrayMap;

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
import com.cytevan.mall.model.repository.service.OrderService;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class OrderV3ApiMiddleware implements OrderService{
    /**
     * Created when the middleware is constructed; each instance holds its own proxy.
     */
    private OrderService orderService = ServiceFactory.getInstance().createV3(OrderService.class);

    @NotNull
    @Override
    public Call<BaseBean<List<OrderSummaryModel>>> orders(@NotNull String id, @NotNull int status, @NotNull String objects, @NotNull String includes) {
        // status is passed through as an int; any filtering by it happens in the proxy's request.
        return orderService.orders(id, status, objects, includes);
    }

    @NotNull
    @Override
    public Call<BaseBean<OrderModel>> postOrder(@NotNull Map<String, String> options, @NotNull String objects) {
        return orderService.postOrder(options, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<OrderModel>> orderDetail(@NotNull String id, @NotNull String objects) {
        return orderService.orderDetail(id, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<OrderModel>> cancelOrder(@NotNull String id, @NotNull String cancelReason, @NotNull String objects) {
        return orderService.cancelOrder(id, cancelReason, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteOrder(@NotNull String id) {
        return orderService.deleteOrder(id);
    }

    @NotNull
    @Override
    public Call<BaseBean<OrderRatingPojo>> getOrderRating(@NotNull String id, @NotNull String objects, @NotNull String includes) {
        return orderService.getOrderRating(id, objects, includes);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postOrderRating(@NotNull String id, @NotNull String industryRate, @NotNull String logisticsRate, @NotNull String serviceRate, @NotNull String objects) {
        return orderService.postOrderRating(id, industryRate, logisticsRate, serviceRate, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<OrderGoodsReviewPojo>>> getOrderGoodsReviews(@NotNull String id, @NotNull String objects, @NotNull String includes) {
        return orderService.getOrderGoodsReviews(id, objects, includes);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsReviewItemPojo>> postGoodsReview(@NotNull String id, @NotNull String objects, @NotNull String includes, @NotNull ArrayMap<String, String> params, @NotNull String objects1) {
        // These puts change the caller's own map: they overwrite any type or parent_id the caller
        // set, and the map keeps these values after the call returns.
        params.put("type", "1");
        params.put("parent_id", "0");
        // objects and objects1 are forwarded as two separate arguments, in the order received.
        return orderService.postGoodsReview(id, objects, includes, params, objects1);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsReviewItemPojo>> putGoodsReview(@NotNull String id, @NotNull Map<String, String> params, @NotNull String objects) {
        // Unlike postGoodsReview, the edit path sends the params exactly as given, with no type or
        // parent_id added.
        return orderService.putGoodsReview(id, params, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteGoodsReviewImage(@NotNull String id, @NotNull String id1) {
        // The two ids are forwarded positionally: id first, then id1.
        return orderService.deleteGoodsReviewImage(id, id1);
    }

    @NotNull
    @Override
    public Call<BaseBean<VipOrderPreviewPojo>> getMemberOrderPreview(@NotNull String includes, @NotNull String objects) {
        return orderService.getMemberOrderPreview(includes, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<VipPayCompletePojo>> getVipOrderPaySuccess(@NotNull String id, @NotNull String objects) {
        return orderService.getVipOrderPaySuccess(id, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<VipPayResultPojo>> postVipOrderByWechat(@NotNull String coupon_id, @NotNull String is_auto_deduct, @NotNull String pay_method, @NotNull String return_url, @NotNull String objects) {
        // The WeChat and Ali methods take identical arguments; the payment route is chosen by
        // which service method is called, while pay_method is still passed through as given.
        return orderService.postVipOrderByWechat(coupon_id, is_auto_deduct, pay_method, return_url, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<VipPayResultPojo>> postVipOrderByAli(@NotNull String coupon_id, @NotNull String is_auto_deduct, @NotNull String pay_method, @NotNull String return_url, @NotNull String objects) {
        return orderService.postVipOrderByAli(coupon_id, is_auto_deduct, pay_method, return_url, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<FinishShippingResultPojo>> postFinishPackage(@NotNull String id, @NotNull String objects) {
        return orderService.postFinishPackage(id, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> updateOrderPayMode(@NotNull String id, @NotNull String payMethod) {
        // updateOrderPayMode and updateOrder take the same two arguments but call different
        // service methods.
        return orderService.updateOrderPayMode(id, payMethod);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> updateOrder(@NotNull String id, @NotNull String payMethod) {
        return orderService.updateOrder(id, payMethod);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> reorder(@NotNull String id) {
        return orderService.reorder(id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> repackage(@NotNull String id, @NotNull String reason) {
        // The reason string is forwarded unchanged with the order id.
        return orderService.repackage(id, reason);
    }
}
