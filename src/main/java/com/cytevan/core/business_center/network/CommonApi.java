/*
 * Client for the risk-control is_complained endpoint. It asks about an OpenIM id, and the type
 * query is always recruitment. The service proxy is built once, when the class loads.
 */
package com.cytevan.core.business_center.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CommonApi extends BaseRetrofitApi{
    /**
     * Built directly through RetrofitUtil.createV3 instead of the ServiceFactory cache, so this
     * proxy is separate from any cached one.
     */
    private static CommonApiService service = RetrofitUtil.createV3(CommonApiService.class);

    public static Call<BaseBean<Boolean>> isComplained(String openIMId) {
        return service.isComplained(openIMId, "recruitment");
    }

    public interface CommonApiService {
        @GET("common/riskcontrol/is_complained.json")
        Call<BaseBean<Boolean>> isComplained(@Query("openim_id") String openIMId,
                                             @Query("type") String type);

    }
}
