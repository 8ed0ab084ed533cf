/*
 * Forwards the community V3 special-slot request to a service that ServiceFactory.createV3 builds
 * in the constructor. The slot id passes through unchanged, and the caller gets an unexecuted
 * Call.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.CommunityV3ApiService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CommunityV3ApiMiddleware implements CommunityV3ApiService {

    private CommunityV3ApiService communityV3Service;

    public CommunityV3ApiMiddleware(){
        // createV3 supplies the V3 client, so these requests go through the V3 setup and not the
        // one used by create.
        communityV3Service = ServiceFactory.getInstance().createV3(CommunityV3ApiService.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<SpecialSlotsPojo>>> getSpecialSlotsOpusHot(@NotNull String slotId) {
        return communityV3Service.getSpecialSlotsOpusHot(slotId);
    }
}
