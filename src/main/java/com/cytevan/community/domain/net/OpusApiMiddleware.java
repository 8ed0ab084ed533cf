/*
 * Implements OpusApi by forwarding every call unchanged to a service that ServiceFactory builds
 * for each instance, so callers get the delegate's retrofit Call objects and must run them
 * themselves.
 */
package com.cytevan.community.domain.net;

import com.cytevan.community.domain.pojo.OpusTagItemPojo;
import com.cytevan.community.domain.pojo.OpusTagPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class OpusApiMiddleware implements OpusApi {

    private OpusApi delegate;

    public OpusApiMiddleware (){
        // Built in the constructor, so each middleware instance has its own delegate; no method
        // here runs or changes a request.
        delegate = ServiceFactory.getInstance().createDynamic(OpusApi.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<OpusTagPojo>> getOpusTags(@NotNull String opusId) {
        return delegate.getOpusTags(opusId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteUgcTag(@NotNull String tagId) {
        return delegate.deleteUgcTag(tagId);
    }

    @NotNull
    @Override
    public Call<BaseBean<OpusTagItemPojo>> postOpusTags(@NotNull String opusId, @NotNull String body) {
        return delegate.postOpusTags(opusId, body);
    }
}
