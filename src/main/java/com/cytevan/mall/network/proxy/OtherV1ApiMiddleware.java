/*
 * Implements OtherService by forwarding message-list and VIP course-list requests unchanged to a
 * delegate that the ServiceFactory singleton's create method builds at construction.
 * OtherV3ApiMiddleware implements the same interface through createV3, so either can stand behind
 * OtherService.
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

public class OtherV1ApiMiddleware implements OtherService {
    /**
     * Each instance gets one delegate, created when this field initializes.
     */
    private OtherService otherService = ServiceFactory.getInstance().create(OtherService.class);

    @NotNull
    @Override
    public Call<BaseListBean<SystemMessagePojo>> getMsgList(@NotNull String userId, int page,
                                                            int pageSize, @NotNull String categoryId) {
        return otherService.getMsgList(userId, page, pageSize, categoryId);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<VipCoursePojo>>> getVipCourseList(@NotNull String groupId) {
        return otherService.getVipCourseList(groupId);
    }

}
