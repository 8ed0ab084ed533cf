/*
 * Delegates the community V1 feed request to a Retrofit service that ServiceFactory.create builds
 * once, in the constructor. Arguments pass through unchanged, and the returned Call is not yet
 * run.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.CommunityV1ApiService;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CommunityV1ApiMiddleware implements CommunityV1ApiService {

    private CommunityV1ApiService communityV1Service;

    public CommunityV1ApiMiddleware(){
        // This uses create, not createV3, so it gets the V1 service, unlike the V3 middlewares.
        communityV1Service = ServiceFactory.getInstance().create(CommunityV1ApiService.class);
    }

    @NotNull
    @Override
    public Call<BaseListBean<FeedModel>> getFeeds(@NotNull String feedType, int page, int limit, @NotNull String fields) {
        // The arguments keep their order, and the caller must execute or enqueue the Call.
        return communityV1Service.getFeeds(feedType, page, limit, fields);
    }
}
