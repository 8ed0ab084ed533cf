package com.cytevan.core.business_center.utils;

import android.content.Context;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Earns the logged-in user the coins of an action (sharing a page, viewing a coupon): objType names
 * the action, objId what it was done on. The result is not shown.
 */
public final class ReturnCoinHelper {

    private ReturnCoinHelper() {
    }

    public static void postPlusCoin(String objType, String objId, Context context) {
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            return;
        }
        RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build()
                .load(ServiceFactory.getInstance().create(CoinService.class).postPlusCoin(objType, objId))
                .compose(RxHelper.<Void>applySchedule())
                .subscribe(RxHelper.<Void>empty());
    }

    interface CoinService {
        @FormUrlEncoded
        @POST("user/plusminus_coin.json")
        Call<BaseBean<Void>> postPlusCoin(@Field("obj_type") String objType, @Field("obj_id") String objId);
    }
}
