/*
 * Drives the mall home page list, whose rows are normal goods, goods ads, recommend head and foot
 * rows, or other ad sections built by AdListTypeFactory. Each bean's type() is used directly as
 * the view type, and the built-in types are layout resource ids. It also forwards activity pause
 * and resume to each view holder implementing IActivityLifecycle while that holder is attached to
 * the window, tracked in a synchronized list. Binding records view statistics and sets click
 * routes for goods.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.statistics.AliRecommendLogBean;
import com.cytevan.core.business_center.utils.statistics.EventHelper;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder;
import com.cytevan.mall.adapter.viewholder.GoodsAdViewHolder;
import com.cytevan.mall.adapter.viewholder.RecommendGoodsFootViewHolder;
import com.cytevan.mall.adapter.viewholder.RecommendGoodsHeadViewHolder;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.interfaces.IActivityLifecycle;
import com.cytevan.mall.model.view.NormalGoodsBean;
import com.cytevan.mall.view.adapter.viewholder.NormalGoodsItemViewHolder;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class MallIndexAdapter extends BaseRecyclerAdapter<BaseAdapterBean> implements IActivityLifecycle {
    /**
     * View types reuse layout ids, so a bean's type() must return one of these ids or a type the
     * factory can create.
     */
    public static int TYPE_GOODS = R.layout.layout_normal_goods_item;
    public static int TYPE_GOODS_AD = R.layout.goods_ad_adapter_item;
    public static int TYPE_GOODS_HEAD = R.layout.item_recommend_goods_head;
    public static int TYPE_GOODS_FOOT = R.layout.item_recommend_goods_foot;
    /**
     * Holders currently attached to the window that take activity pause and resume; the list is
     * used as its own lock.
     */
    private List<IActivityLifecycle> activityLifecycleList = new ArrayList<>();
    /**
     * Builds holders for every view type not handled explicitly in onCreateSubViewHolder.
     */
    private AdListTypeFactory typeFactory = new AdListTypeFactory();
    public MallIndexAdapter(Context context, List<BaseAdapterBean> models) {
        // The default layout is passed to the base class, but rows are built and bound through the
        // sub-view-holder methods.
        super(context, models, R.layout.item_undefined);
    }

    /**
     * 处理ViewHolder 上的 生命周期 对应View 接口
     *
     * @param add true 绑定ViewHolder, false 解绑ViewHolder
     */
    private void handelViewWithActivityLifecycle(IActivityLifecycle activityLifecycle, boolean add) {
        // The contains checks keep each holder in the list at most once, and a remove of an absent
        // holder does nothing.
        synchronized (activityLifecycleList) {
            if (activityLifecycleList.contains(activityLifecycle) && !add) {
                activityLifecycleList.remove(activityLifecycle);
            }
            if (!activityLifecycleList.contains(activityLifecycle) && add) {
                activityLifecycleList.add(activityLifecycle);
            }
        }
    }

    /**
     * 对ViewHolder 上的 生命周期 对应View 接口 的 pause and resume 处理
     *
     * @param pause true 则pause , false 则 resume
     */
    private void handelActivityLifecycle(boolean pause) {
        // Iterates under the same lock as add and remove, so the list cannot change during the
        // loop.
        synchronized (activityLifecycleList) {
            for (IActivityLifecycle activityLifecycle : activityLifecycleList) {
                if (pause) {
                    activityLifecycle.onPause();
                } else {
                    activityLifecycle.onResume();
                }
            }
        }
    }


    /**
     * Returns the bean's own type() unchanged as the view type.
     */
    @Override public int getItemSubViewType(int position) {
        BaseAdapterBean baseAdRecyclerAdapterItem = getItem(position);
        return baseAdRecyclerAdapterItem.type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerArrayAdapter.MyHolder holder;

        // Only the head, foot and factory-built holders go through
        // handleLayoutIfStaggeredGridLayout; goods and goods-ad holders skip it.
        if (viewType == TYPE_GOODS) {
            holder = NormalGoodsItemViewHolder.create(parent);
        } else if (viewType == TYPE_GOODS_AD) {
            holder = GoodsAdViewHolder.onCreateViewHolder(parent);
        } else if (viewType == TYPE_GOODS_HEAD) {
            holder = RecommendGoodsHeadViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(holder);
        } else if (viewType == TYPE_GOODS_FOOT) {
            holder = RecommendGoodsFootViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(holder);
        } else {
            // The factory may return null for an unknown type, so the layout step runs only on a
            // real holder, and null is returned to the caller.
            holder = typeFactory.onCreateViewHolder(parent, viewType);
            if (holder != null) {
                handleLayoutIfStaggeredGridLayout(holder);
            }
        }
        return holder;
    }

    /**
     * Fans the activity's pause out to all holders in the attached list.
     */
    @Override public void onPause() {
        handelActivityLifecycle(true);
    }

    @Override public void onResume() {
        handelActivityLifecycle(false);
    }

    /**
     * Attach and detach keep the lifecycle list limited to holders that are on screen.
     */
    @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof IActivityLifecycle) {
            handelViewWithActivityLifecycle((IActivityLifecycle) holder, true);
        }
    }

    @Override public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof IActivityLifecycle) {
            handelViewWithActivityLifecycle((IActivityLifecycle) holder, false);
        }
    }

    /**
     * Binds nothing; all binding happens in onBindSubViewHolder.
     */
    @Override
    public void convert(View itemView, BaseAdapterBean baseAdapterBean, int position) {

    }

    /**
     * The three instanceof checks are independent rather than exclusive, so a holder that matches
     * more than one type gets each matching binding in turn.
     */
    @Override public void onBindSubViewHolder(RecyclerView.ViewHolder viewHolder, BaseAdapterBean baseAdRecyclerAdapterItem, int position) {
        if (viewHolder instanceof BaseAdViewHolder) {
            BaseAdViewHolder adViewHolder = (BaseAdViewHolder) viewHolder;
            adViewHolder.setEventParam("商城首页", "点击商城首页组件", "");
            adViewHolder.onBindViewHolder(baseAdRecyclerAdapterItem);
            // A section with a non-empty report_param logs a browse hit on every bind, including
            // rebinds after scrolling.
            if (baseAdRecyclerAdapterItem instanceof BaseAdSectionBean) {
                String report_param = ((BaseAdSectionBean) baseAdRecyclerAdapterItem).adGroup.report_param;
                if (XTextUtil.isNotEmpty(report_param)) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页")
                            .action("浏览商城首页组件")
                            .actionParam("report_param",report_param)
                            .build());
                }
            }
        }

        if (viewHolder instanceof NormalGoodsItemViewHolder) {
            // A NormalGoodsItemViewHolder requires its bean to be a NormalGoodsBean, or this cast
            // throws.
            NormalGoodsBean adItemModel = (NormalGoodsBean) baseAdRecyclerAdapterItem;
            ((NormalGoodsItemViewHolder) viewHolder).onBindView(adItemModel.getGoods());
            String goodsId = adItemModel.getGoods().getId();
            String traceId = adItemModel.getGoods().getTraceId();
            String appRoute = adItemModel.getGoods().getAppRoute();
            // A view behaviour is logged on each bind; the click log below leaves out the
            // behaviour type.
            EventHelper.onEvent(new AliRecommendLogBean()
                    .addActObj(goodsId)
                    .addTraceId(traceId)
                    .addBhvType(AliRecommendLogBean.BHV_TYPE_VIEW));

            // The listener is replaced on each bind, so it always carries the ids and route of the
            // item now shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页")
                            .action("点击热卖推荐")
                            .actionParam("trace_id",traceId)
                            .actionParam("goods_id",goodsId)
                            .isOutpoint("1")
                            .build());
                    EventStatisticsUtil.onEvent("clickGoodsOnMall", "goodsId", goodsId);
                    EventHelper.onEvent(new AliRecommendLogBean().addActObj(goodsId).addTraceId(traceId));
                    // A non-empty app route takes priority; otherwise the goods detail page opens
                    // by goods id and trace id.
                    if (XTextUtil.isNotEmpty(appRoute)){
                        RouteProxy.goActivity((Activity) getContext(),appRoute);
                    }else {
                        RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), goodsId, "", 0, traceId);
                    }
                }
            });

        }
        // Goods-ad holders are bound with the position as well as the bean.
        if (viewHolder instanceof GoodsAdViewHolder) {
            GoodsAdViewHolder adDefaultHolder = (GoodsAdViewHolder) viewHolder;
            adDefaultHolder.onBindViewHolder(baseAdRecyclerAdapterItem, position);
        }
    }



}
