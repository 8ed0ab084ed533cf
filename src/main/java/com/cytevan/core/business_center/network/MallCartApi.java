/*
 * Posts cart items as form fields to the cart endpoint, using the normal-base service cached by
 * ServiceFactory. The response body is typed Void, so only the status and envelope matter.
 */
package com.cytevan.core.business_center.network;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.CartItemModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * cart api
 */

public class MallCartApi extends BaseRetrofitApi {
    private static MallCartService getService() {
        return ServiceFactory.getInstance().create(MallCartService.class);
    }

    public static Call<BaseBean<Void>> postCart(Map<String, String> maps) {
        // A null map is replaced by an empty ArrayMap, so the request still goes out carrying only
        // fields; the fields expression comes from CartItemModel through
        // BaseModel.tofieldToString.
        return getService().postCart(maps == null? new ArrayMap<String, String>() : maps, BaseModel.tofieldToString(CartItemModel.class));
    }
    private interface MallCartService {
        @FormUrlEncoded
        @POST("user/cart/cart_items.json")
        Call<BaseBean<Void>> postCart(@FieldMap Map<String, String> cartItems,
                                            @Field("fields") String fields);
    }
}
