/*
 * Runs a paged search of ShareModel works through ShareApi and keeps the results in opusList,
 * which the view reads through getData and redraws on notifyDataSetChange. loadOpus sets
 * pageIndex: Top resets it to 0 and any other update adds one. fetchOpus then builds the offset,
 * limit, keyword and sortby parameters. Its callbacks replace or extend the list, show or hide the
 * empty and loading views, and step pageIndex back when a page other than Top fails. requestParams
 * is one map that is cleared and refilled for every request.
 */
package com.cytevan.community.presenter;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchOpusPresenter extends BasePresenterImpl<SearchOpusProtocol.View> implements SearchOpusProtocol.Presenter {

    private List<ShareModel> opusList = new ArrayList<>();
    /**
     * Starts at -1, so a first non-Top load moves it to 0 and requests offset 0.
     */
    private int pageIndex = -1;// 用来记录第几页加载 0 表示第1页,第1次加载；1表示第2页,第2次加载
    private Map<String, String> requestParams = new ArrayMap<>();
    /**
     * The loading message appears only on a Top load that starts with an empty list and while this
     * flag is true.
     */
    private boolean needShowLoading = true;

    /**
     * 排序 - 最新
     */
    public static final int NEWEST_SELECTED = 0;
    /**
     * 排序 - 最热
     */
    public static final int HOTTEST_SELECTED = 1;

    public SearchOpusPresenter(@NonNull SearchOpusProtocol.View view) {
        super(view);
    }

    @Override
    public List<ShareModel> getData() {
        return this.opusList;
    }

    @Override
    public void loadOpus(Update update, String keyword) {
        if (update == Update.Top) {
            XLogUtil.log().e("");
            this.pageIndex = 0;
            if (opusList.isEmpty() && needShowLoading) {
                view.showLoading("正在拼命搜索...");
            }
        } else {
            // For example, pageIndex 1 becomes 2, and fetchOpus then sends offset 48.
            this.pageIndex += 1;
        }
        fetchOpus(keyword, update);
    }

    public void setNeedShowLoading(boolean needShowLoading) {
        this.needShowLoading = needShowLoading;
    }

    private void fetchOpus(String keyword, final Update update) {
        requestParams.clear();
        // Pages are 24 items, so offset is pageIndex * 24; page index 2 gives "48".
        requestParams.put("offset", "" + pageIndex * 24);
        requestParams.put("limit", "" + 24);
        if (!XTextUtil.isEmpty(keyword)) {
            requestParams.put("keyword", "" + keyword);
        }

        // A non-empty sort string from the view takes precedence. Otherwise NEWEST_SELECTED maps
        // to "newest" and any other checked value maps to "hotest".
        if (!StringUtil.isEmpty(view.getSort())){
            requestParams.put("sortby", view.getSort());
        }
        else {
            if (view.getCheckedSortType() == NEWEST_SELECTED) {
                requestParams.put("sortby", "newest");
            } else {
                requestParams.put("sortby", "hotest");
            }
        }

        ShareApi.getShareList(context, requestParams, new CallbackResponseHandler<List<ShareModel>>(ShareModel.class) {

            @Override
            public boolean onError(int errCode, String errMsg) {
                // Stepping back a failed non-Top page makes the next load ask for the same offset
                // again. Top is already fixed at 0.
                if (update != Update.Top) {
                    pageIndex -= 1;
                }
                if (opusList.isEmpty()) {
                    view.showEmptyView();
                }
                view.dismissLoading();
                // The result comes from the base handler's own onError.
                return super.onError(errCode, errMsg);
            }

            @Override
            public void onHttpComplete() {
                view.onLoadDataComplete();
            }

            @Override
            public void onJsonDataNoFound(int jsonCode, String jsonMessage) {
                // On a Top load with no data, the old results are cleared so they are not shown
                // under the new query. After that, an empty list shows the empty view, and a
                // non-empty one (a later page) gets a toast instead.
                if (update == Update.Top) {
                    opusList.clear();
                    view.notifyDataSetChange(true);
                }
                if (opusList.isEmpty()) {
                    view.showEmptyView();
                } else {
                    XToastUtil.showToast("没有找到更多美图~");
                }
                view.dismissLoading();
            }

            @Override
            public void onJsonDataSuccess(List<ShareModel> data) {
                view.onLoadDataComplete();
                // Top replaces the list: the old items are dropped and a full redraw is requested
                // before the new page is added.
                if (update == Update.Top) {
                    pageIndex = 0;
                    opusList.clear();
                    view.notifyDataSetChange(true);
                    view.hideEmptyView();
                }
                opusList.addAll(data);
                // The merged list goes through Util.removeDuplicateList before the view is
                // notified of the change.
                Util.removeDuplicateList(opusList);
                view.notifyDataSetChange(false);
                view.dismissLoading();
            }
        });
    }
}
