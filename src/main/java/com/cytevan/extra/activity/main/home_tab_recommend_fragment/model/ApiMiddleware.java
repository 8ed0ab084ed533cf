/*
 * Implements Api by forwarding each call unchanged to a proxy that ServiceFactory creates when
 * this object is built.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.model;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class ApiMiddleware implements Api {
    private final Api api = ServiceFactory.getInstance().createDynamic(Api.class);

    @NotNull
    @Override
    public Call<BaseBean<List<RecommendationEntity>>> loadRecommendations(@NotNull Map<String, String> filter, int position, @NotNull String itemPositions) {
        // Returns the call without running it; the caller decides whether to enqueue or execute
        // it.
        return api.loadRecommendations(filter, position, itemPositions);
    }
}
