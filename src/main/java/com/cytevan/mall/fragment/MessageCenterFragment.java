/*
 * Builds one list from two requests: the newest message of each kind from getNewestMessages, and
 * paged information from getMallInformations. Each response rewrites only its own list
 * (messageRows or informationRows), then showRows rebuilds the adapter's shared rows from both, so
 * either request may finish first. Refresh reloads both and restarts the paging; load more fetches
 * only the next information page from informationOffset. Each request is added to the inherited
 * subscriptions.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.fragment.base.NewBaseFragment;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.InformationAdapter;
import com.cytevan.mall.model.CombineInformationModel;
import com.cytevan.mall.model.InformationModel;
import com.cytevan.mall.model.MallMessageModel;
import com.cytevan.mall.model.NewestMessagesModel;
import com.cytevan.mall.network.MallApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall message center: the newest message of each kind (assets, logistics, subscriptions,
 * promotions) and the online service, then the promotion information, six a page; a foot row
 * marks the end of the information.
 */
public class MessageCenterFragment extends NewBaseFragment {
    /**
     * The paging assumes this size: the offset grows by it after each page, and a shorter page
     * ends load more.
     */
    private static final int INFORMATION_PAGE_SIZE = 6;

    /**
     * The two parts are kept apart so each response can replace its own part without touching the
     * other; rows is the only list the adapter sees.
     */
    private final List<CombineInformationModel> messageRows = new ArrayList<>();
    private final List<CombineInformationModel> informationRows = new ArrayList<>();
    private final List<CombineInformationModel> rows = new ArrayList<>();
    private InformationAdapter adapter;
    private BaseRefreshLayout refreshLayout;
    /**
     * Offset of the next information page; it only moves forward after a page arrives.
     */
    private int informationOffset = 0;

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void initView(@NonNull View view) {
        RecyclerView rvList = view.findViewById(R.id.rvList);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        adapter = new InformationAdapter(mActivity, rows);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter);
        refreshLayout.setEnableMode(true, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh reloads both parts, and the information starts again from offset 0.
                loadMessages();
                loadInformations(false);
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadInformations(true);
            }
        });
    }

    @Override
    protected void initData() {
        loadMessages();
        loadInformations(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城消息中心").action("enter").build());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城消息中心").action("out").build());
    }

    private void loadMessages() {
        subscriptions.add(RxRetrofit.Builder.newBuilder(mActivity).build()
                .load(MallApi.getNewestMessages())
                .compose(RxHelper.<NewestMessagesModel>applySchedule())
                .subscribe(new RxSubscriber<NewestMessagesModel>() {
                    @Override
                    public void onNext(NewestMessagesModel model) {
                        messageRows.clear();
                        // The assets, logistics and subscription rows are added on every response,
                        // the promotion row only when the server sent one, and the online service
                        // row last.
                        messageRows.add(new CombineInformationModel(typed(model.getMall_property(), MessageType.mallProperty)));
                        messageRows.add(new CombineInformationModel(typed(model.getMall_waybill(), MessageType.mallWaybill)));
                        messageRows.add(new CombineInformationModel(typed(model.getMall_subscription(), MessageType.mallSubscription)));
                        if (model.mall_promotion != null) {
                            messageRows.add(new CombineInformationModel(typed(model.mall_promotion, MessageType.mallPromotion)));
                        }
                        // The online service row comes from no server data: its name is a string
                        // resource and its type is YWIM.
                        MallMessageModel service = new MallMessageModel();
                        service.setName(XResourcesUtil.getString(R.string.mall_online_service));
                        service.setMsg_type(MessageType.YWIM);
                        messageRows.add(new CombineInformationModel(service));
                        showRows();
                    }
                }));
    }

    /**
     * When the message reports no type, it takes the type of the field it was read from; a type it
     * already has is kept.
     */
    private MallMessageModel typed(MallMessageModel message, MessageType type) {
        if (message.getMessageType() == null) message.setMsg_type(type);
        return message;
    }

    private void loadInformations(final boolean loadMore) {
        // A refresh starts from 0 and load more from the stored offset; capturing it here means
        // the callback uses the offset this request was made with.
        final int offset = loadMore ? informationOffset : 0;
        subscriptions.add(RxRetrofit.Builder.newBuilder(mActivity).build()
                .load(MallApi.getMallInformations(offset))
                .compose(RxHelper.<List<InformationModel>>applySchedule())
                .subscribe(new RxSubscriber<List<InformationModel>>() {
                    @Override
                    public void onNext(List<InformationModel> informationModels) {
                        // A refresh replaces the information rows, while load more appends to
                        // them.
                        if (!loadMore) informationRows.clear();
                        for (InformationModel model : informationModels) {
                            informationRows.add(new CombineInformationModel(model));
                        }
                        // For example, a load more at offset 12 sets the next offset to 18,
                        // however many items came back.
                        informationOffset = offset + INFORMATION_PAGE_SIZE;
                        // A page shorter than six, for example four items, is taken as the last
                        // one and turns load more off.
                        refreshLayout.setEnableMode(true, informationModels.size() >= INFORMATION_PAGE_SIZE);
                        showRows();
                    }

                    @Override
                    protected void onDataNotFound() {
                        // With no data, a refresh empties the information while load more keeps
                        // what is shown; in both cases paging stops.
                        if (!loadMore) informationRows.clear();
                        refreshLayout.setEnableMode(true, false);
                        showRows();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Stops the refresh or load-more indicator once the request ends.
                        refreshLayout.finishRefreshOrLoadMore();
                    }
                }));
    }

    /**
     * The head and foot rows are added only around non-empty information, so with no information
     * only the message rows show.
     */
    private void showRows() {
        rows.clear();
        rows.addAll(messageRows);
        if (!informationRows.isEmpty()) {
            rows.add(new CombineInformationModel(CombineInformationModel.Type.InformationHead));
            rows.addAll(informationRows);
            rows.add(new CombineInformationModel(CombineInformationModel.Type.InformationFoot));
        }
        adapter.notifyDataSetChanged();
    }
}
