/*
 * Implements WeexV3ApiService by passing each call to a service created once per object through
 * the shared factory's createV3.
 */
package com.cytevan.weex.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.weex.cache.pojo.WeexConfigPojo;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class WeexV3ApiMiddleware implements WeexV3ApiService{

    private WeexV3ApiService apiService = ServiceFactory.getInstance().createV3(WeexV3ApiService.class);

    @Override
    @NotNull
    public Call<BaseBean<WeexConfigPojo>> getDigestMap(@NotNull String templateId, @NotNull String platform, @NotNull String version) {
        // Hands back the delegate's Call unchanged, so the request runs only when the caller
        // executes or enqueues it.
        return apiService.getDigestMap(templateId, platform, version);
    }
}
