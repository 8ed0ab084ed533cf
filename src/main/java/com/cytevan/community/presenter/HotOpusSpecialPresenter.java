/*
 * Backs the hot opus page. It pages hot opus from ShareApi into an in-memory list that the view's
 * adapter reads through getOpus, and separately maps the hot special slots into block view models
 * for the header. refreshAll reloads both from the first page, and loadOpus with any other Update
 * appends the next page. page, opusList and refreshing are shared between the request callbacks
 * and later calls, and a failed append moves page back so the offsets stay aligned.
 */
package com.cytevan.community.presenter;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.data.repository.community.CommunityDataSource;
import com.cytevan.core.business_center.model.pojo.SpecialPojo;
import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo;
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.enums.Update;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Func1;

public class HotOpusSpecialPresenter extends BasePresenterImpl<HotOpusSpecialProtocol.View> implements HotOpusSpecialProtocol.Presenter {
    private List<ShareModel> opusList = new ArrayList<>();
    /**
     * Index of the last page requested. It is -1 before any load and is reset to 0 when a
     * first-page load succeeds.
     */
    private int page = -1;
    private int pageSize = 24;
    private boolean refreshing;

    public HotOpusSpecialPresenter(@NonNull HotOpusSpecialProtocol.View view) {
        super(view);
    }

    @Override
    public List<ShareModel> getOpus() {
        return opusList;
    }

    @Override
    public void loadOpus(Update update) {
        // A top load uses offset 0 and leaves page unchanged. Any other load advances page first:
        // page 0 becomes page 1, so the offset is 1*24 = 24.
        int offset = update == Update.Top?0:(++page)*pageSize;
        loadOpusPage(offset,pageSize,update);
    }

    @Override
    public void refreshAll(boolean fromCache) {
        // Only a refresh that does not come from the cache is flagged, and the flag goes to the
        // view when the opus request completes.
        if(!fromCache) refreshing = true;
        loadOpus(Update.Top);
        loadSpecialSlots();
    }

    private void loadSpecialSlots(){
        CommunityDataSource.Factory.get().getSpecialSlotsOpusHot()
                .map(new Func1<List<SpecialSlotsPojo>, List<HOpusBlockChildViewModel>>() {
                    @Override
                    public List<HOpusBlockChildViewModel> call(List<SpecialSlotsPojo> specialSlotsPojos) {
                        List<HOpusBlockChildViewModel> datas = new ArrayList<>();
                        for (SpecialSlotsPojo specialSlotsPojo : specialSlotsPojos) {
                            SpecialPojo special = specialSlotsPojo.getSpecial();
                            String headUrl="";
                            // A slot without a special gets an empty id in its link, and a missing
                            // cover or background image becomes an empty string.
                            String sepcialId = special != null ? specialSlotsPojo.getSpecial().getId() : "";
                            HOpusBlockChildViewModel hOpusBlockChildViewModel = new HOpusBlockChildViewModel(
                                    String.valueOf(specialSlotsPojo.getId()),
                                    String.valueOf(specialSlotsPojo.getCover() != null ? specialSlotsPojo.getCover().getUrl() : ""),
                                    String.valueOf(specialSlotsPojo.getTitle()),
                                    String.valueOf(specialSlotsPojo.getSub_title()),
                                    "lorroro://opus_special?id=" + sepcialId, false, String.valueOf(specialSlotsPojo.getBackground_color() != null ? specialSlotsPojo.getBackground_color().getUrl() : headUrl));
                            datas.add(hOpusBlockChildViewModel);
                        }
                        return datas;
                    }
                }).subscribe(new Subscriber<List<HOpusBlockChildViewModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<HOpusBlockChildViewModel> hOpusBlockChildViewModels) {
                view.updateSpecialView(hOpusBlockChildViewModels);
            }
        });
    }

    /**
     * @param offset 起始位置
     * @param limit 每页数量
     * @param update 刷新方式
     */
    private void loadOpusPage(final int offset, final int limit, final Update update) {
        Map<String, String> params = new ArrayMap<>();
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        CallbackResponseHandler<List<ShareModel>> replyCallback = new CallbackResponseHandler<List<ShareModel>>(ShareModel.class) {
            @Override
            public void onJsonDataSuccess(List<ShareModel> pojo) {
                // Without a context the response is dropped, and the list and page stay as they
                // were.
                if (context == null) return;

                if (update == Update.Top) {
                    // A top load clears the list and notifies the adapter before adding items,
                    // then resets page so the next append asks for offset 24.
                    opusList.clear();
                    view.notifyAdapter(true);
                    page = 0;
                }

                opusList.addAll(pojo);
                // Duplicates are removed after the merge, so overlapping pages can leave fewer
                // items than the offsets suggest.
                Util.removeDuplicateList(opusList);
                view.notifyAdapter(false);
            }

            @Override
            public boolean onError(int statusCode, String errorMsg) {
                // Undoes the increment made in loadOpus, so the failed page is requested again
                // next time. Top loads never incremented page.
                if (update != Update.Top) page--;
                return super.onError(statusCode, errorMsg);
            }

            @Override
            public void onHttpComplete() {
                view.onLoadOpusSuccess(refreshing);
                // The flag is reported when the load completes and then cleared, so only the
                // refresh that set it is marked.
                refreshing = false;
            }
        };

        // The cache setting passed to the request depends on whether opusList is still empty.
        ShareApi.getHomeHot(context, params, replyCallback.isUserCacheNetwork(opusList.isEmpty()));
    }
}
