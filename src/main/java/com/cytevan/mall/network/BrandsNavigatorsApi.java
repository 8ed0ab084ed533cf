/*
 * Builds and enqueues one GET request for the brand groups shown per category, asking the server
 * only for the fields named below. Each call creates the Retrofit service through the shared
 * ServiceFactory, and the inherited initialEnqueue runs the call and reports back to the caller's
 * handler.
 */
package com.cytevan.mall.network;

import android.content.Context;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@Deprecated
public class BrandsNavigatorsApi extends BaseRetrofitApi {
    private interface BrandsNavigatorsService {
        @GET("brands/in-category.json")
        Call<JsonRestfulHeadPublicDataResult> getBrandsInCategoryList(@Query("fields") String fields);
    }

    private static BrandsNavigatorsService getBrandsNavigatorsService() {
        return ServiceFactory.getInstance().create(BrandsNavigatorsService.class);
    }

    /**
     * （弃用）
     */
    public static void getBrandsInCategoryList(Context context, XResponseHandler responseHandler){
        // The brand fields sit under each group's brands array, and getChildFields places the
        // whole selector under list[], next to the group name.
        String fields = BaseModel.getChildFields("list[]", "name,brands[].brand_id,brands[].name,brands[].icon,brands[].app_route");
        initialEnqueue(context, getBrandsNavigatorsService().getBrandsInCategoryList(fields), responseHandler);
    }
}
