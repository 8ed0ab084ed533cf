/*
 * Implements CartApi by forwarding each call, with its arguments unchanged and in the same order,
 * to a CartApi proxy made by ServiceFactory's createDynamic. Each method returns the Retrofit Call
 * without running it, so the caller decides whether to execute or enqueue it.
 */
package com.cytevan.mall.domain.net;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.mall.model.OrderPreviewModel;
import com.cytevan.mall.model.pojo.CartPojo;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CartApiMiddleware implements CartApi {
    /**
     * Created when the middleware is constructed; each instance holds its own proxy.
     */
    private CartApi cartApi = ServiceFactory.getInstance().createDynamic(CartApi.class);

    @NotNull
    @Override
    public Call<BaseBean<OrderPreviewModel>> orderPreview(@NotNull Map<String, String> params, @NotNull String objects) {
        return cartApi.orderPreview(params, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<CartPojo>> cartDetails(@NotNull String id, @NotNull String objects) {
        return cartApi.cartDetails(id, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<Boolean>> addCartItem(@NotNull String id, @NotNull String quantity) {
        return cartApi.addCartItem(id, quantity);
    }

    @NotNull
    @Override
    public Call<BaseBean<CartPojo>> updateCartItem(@NotNull String id, @NotNull String quantity, @NotNull String objects) {
        return cartApi.updateCartItem(id, quantity, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<CartPojo>> updateCartItemSpec(@NotNull String id, @NotNull String quantity, @NotNull String objects) {
        return cartApi.updateCartItemSpec(id, quantity, objects);
    }

    @NotNull
    @Override
    public Call<BaseBean<Boolean>> deleteCartItems(@NotNull String id, @NotNull String isIn) {
        return cartApi.deleteCartItems(id, isIn);
    }
}
