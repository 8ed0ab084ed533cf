/*
 * Implements the cart API by forwarding each call unchanged to a dynamic CartApi proxy from
 * ServiceFactory, so this class can be used anywhere a CartApi is expected. Each method returns
 * the delegate's Retrofit Call without enqueuing or executing it, so the caller decides when and
 * how the request runs.
 */
package com.cytevan.mall.data.net;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.mall.model.OrderPreviewModel;
import com.cytevan.mall.model.pojo.CartPojo;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CartApiMiddleware implements CartApi
{
	/**
	 * Created through createDynamic when the instance is constructed and shared by every method
	 * below; nothing reassigns it afterwards.
	 */
	private CartApi cartApi = ServiceFactory.getInstance().createDynamic(CartApi.class);

	@Override
	public @NotNull Call<BaseBean<Boolean>> addCartItem(@NotNull String token, @NotNull String itemId) {
		return cartApi.addCartItem(token, itemId);
	}

	@Override
	public @NotNull Call<BaseBean<CartPojo>> cartDetails(@NotNull String token, @NotNull String userId) {
		return cartApi.cartDetails(token, userId);
	}

	@Override
	public @NotNull Call<BaseBean<Boolean>> deleteCartItems(@NotNull String token, @NotNull String itemIds) {
		return cartApi.deleteCartItems(token, itemIds);
	}

	/**
	 * The body map comes before the token here, the reverse of most methods in this class.
	 */
	@Override
	public @NotNull Call<BaseBean<OrderPreviewModel>> orderPreview(@NotNull Map<String, String> body, @NotNull String token) {
		return cartApi.orderPreview(body, token);
	}

	@Override
	public @NotNull Call<BaseBean<CartPojo>> putCartItemCombineItem(@NotNull String token, @NotNull Map<String, String> body, @NotNull String skuId) {
		return cartApi.putCartItemCombineItem(token, body, skuId);
	}

	@Override
	public @NotNull Call<BaseBean<CartPojo>> updateCartItem(@NotNull String token, @NotNull String itemId, @NotNull String quantity) {
		return cartApi.updateCartItem(token, itemId, quantity);
	}

	@Override
	public @NotNull Call<BaseBean<CartPojo>> updateCartItemSpec(@NotNull String token, @NotNull String itemId, @NotNull String skuId) {
		return cartApi.updateCartItemSpec(token, itemId, skuId);
	}

	/**
	 * Overload that takes the request fields as a map; the token is the second argument, unlike
	 * the other addCartItem.
	 */
	@Override
	public @NotNull Call<BaseBean<Boolean>> addCartItem(@NotNull Map<String, String> params, @NotNull String token) {
		return cartApi.addCartItem(params, token);
	}
}
