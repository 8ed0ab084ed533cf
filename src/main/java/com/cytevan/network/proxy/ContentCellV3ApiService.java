/*
 * Implements ContentCellService by forwarding each call unchanged to a ContentCellService proxy
 * built from ServiceFactory's V3 setup. Both methods return the Retrofit Call without running it,
 * so the caller chooses whether to execute or enqueue it.
 */
package com.cytevan.network.proxy;

import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.model.pojo.ContentSpecialPoJo;
import com.cytevan.model.repository.service.ContentCellService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class ContentCellV3ApiService implements ContentCellService {

    private ContentCellService contentCellService;

    public ContentCellV3ApiService() {
        // Built per instance, so each new ContentCellV3ApiService creates its own proxy.
        contentCellService = ServiceFactory.getInstance().createV3(ContentCellService.class);
    }


    @NotNull
    @Override
    public Call<BaseBean<ContentSpecialPoJo>> loadContentDetail(@NotNull String id, @NotNull String type) {
        return contentCellService.loadContentDetail(id, type);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<ShareModel>>> loadOpusList(@NotNull String productId, int page, int perPage, @NotNull String straightPrice) {
        return contentCellService.loadOpusList(productId, page, perPage, straightPrice);
    }
}
