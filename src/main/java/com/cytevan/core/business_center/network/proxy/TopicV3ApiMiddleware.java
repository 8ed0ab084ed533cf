/*
 * Forwards topic V3 requests to a service that ServiceFactory.createV3 builds in the constructor.
 * These cover hot marking and removal, a first-position hot post and recommended goods, with each
 * argument passed unchanged and an unexecuted Call returned.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.TopicV3ApiService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class TopicV3ApiMiddleware implements TopicV3ApiService {

    private TopicV3ApiService topicV3Service;

    public TopicV3ApiMiddleware(){
        topicV3Service = ServiceFactory.getInstance().createV3(TopicV3ApiService.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postHot(@NotNull String id) {
        // postHot and deleteHot take the same id and return Void bodies, so success is all the
        // caller learns.
        return topicV3Service.postHot(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteHot(@NotNull String id) {
        return topicV3Service.deleteHot(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> postHotFirst(@NotNull String horizontalOffset) {
        // horizontalOffset is forwarded exactly as given.
        return topicV3Service.postHotFirst(horizontalOffset);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<GoodsModel>>> getRecommendGoods(@NotNull String id, @NotNull String fields) {
        // The goods list comes wrapped in a BaseBean, not a BaseListBean.
        return topicV3Service.getRecommendGoods(id, fields);
    }
}
