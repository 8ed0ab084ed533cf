/*
 * Implements OtherService with the same forwarding as OtherV1ApiMiddleware, except that the
 * delegate comes from the ServiceFactory singleton's createV3 method. Each method passes its
 * arguments unchanged and returns the delegate's Call without executing it.
 */
package com.cytevan.mall.network.proxy;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.mall.model.pojo.SystemMessagePojo;
import com.cytevan.mall.model.pojo.VipCoursePojo;
import com.cytevan.mall.model.repository.service.OtherService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class OtherV3ApiMiddleware implements OtherService {
    private OtherService otherService = ServiceFactory.getInstance().createV3(OtherService.class);

    @NotNull
    @Override
    public Call<BaseListBean<SystemMessagePojo>> getMsgList(@NotNull String userId, int page,
                                                            int pageSize, @NotNull String categoryId) {
        // page, pageSize and categoryId reach the delegate unchecked, so empty or zero values are
        // not filtered here.
        return otherService.getMsgList(userId, page, pageSize, categoryId);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<VipCoursePojo>>> getVipCourseList(@NotNull String groupId) {
        return otherService.getVipCourseList(groupId);
    }

}
