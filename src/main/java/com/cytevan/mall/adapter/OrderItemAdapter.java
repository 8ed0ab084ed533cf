/*
 * Drives a mixed order-and-goods list in which each entry's type() is a layout resource id that
 * picks its cell: a normal order row, a presale order row, a recommended goods card, a goods ad,
 * or the recommendation header or footer. getItemSubViewType passes that id to
 * onCreateSubViewHolder, which builds the matching holder. onBindSubViewHolder then tells holders
 * apart by class and lets each fill its own view. For goods cards and both order rows it also
 * attaches a click listener that routes to the item, and goods card clicks send a tracking event
 * before navigating.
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
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.GoodsAdViewHolder;
import com.cytevan.mall.adapter.viewholder.NormalOrderItemViewHolder;
import com.cytevan.mall.adapter.viewholder.PreOrderItemViewHolder;
import com.cytevan.mall.adapter.viewholder.RecommendGoodsFootViewHolder;
import com.cytevan.mall.adapter.viewholder.RecommendGoodsHeadViewHolder;
import com.cytevan.mall.adapter.viewholder.StaggeredGoodsViewHolder;
import com.cytevan.mall.adapter.viewholder.model.NormalOrderItemBean;
import com.cytevan.mall.adapter.viewholder.model.PreOrderItemBean;
import com.cytevan.mall.adapter.viewholder.model.StaggeredGoodsBean;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class OrderItemAdapter extends BaseRecyclerAdapter<BaseAdapterBean> {

    /**
     * Each view type is the layout id of its cell, so an entry's type() must equal exactly one of
     * these values for a holder to be built.
     */
    public static int TYPE_ITEM = R.layout.order_item_view2;
    public static int TYPE_ITEM_PRE = R.layout.presale_order_item_view;
    public static int TYPE_GOODS = R.layout.staggered_goods_item;
    public static int TYPE_GOODS_AD = R.layout.goods_ad_adapter_item;
    public static int TYPE_GOODS_HEAD = R.layout.item_recommend_goods_head;
    public static int TYPE_GOODS_FOOT = R.layout.item_recommend_goods_foot;

    public OrderItemAdapter(Context mContext, List<BaseAdapterBean> mDatas) {
        super(mContext, mDatas, R.layout.item_undefined);
    }

    @Override
    public int getItemSubViewType(int position) {
        // The item decides its own cell: an entry whose type() equals TYPE_ITEM is given a
        // NormalOrderItemViewHolder, one equal to TYPE_GOODS a StaggeredGoodsViewHolder, and so
        // on.
        return getItem(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // A view type that matches none of the six constants leaves this null, and null is what
        // gets returned.
        RecyclerArrayAdapter.MyHolder subViewHolder = null;
        if (viewType == TYPE_GOODS) {
            subViewHolder = StaggeredGoodsViewHolder.onCreateViewHolder(parent);
        } else if (viewType == TYPE_GOODS_AD) {
            subViewHolder = GoodsAdViewHolder.onCreateViewHolder(parent);
        } else if (viewType == TYPE_GOODS_HEAD) {
            subViewHolder = RecommendGoodsHeadViewHolder.onCreateViewHolder(parent);
            // Header, footer and both order rows go through handleLayoutIfStaggeredGridLayout,
            // while goods cards and ads are returned without it.
            handleLayoutIfStaggeredGridLayout(subViewHolder);
        } else if (viewType == TYPE_GOODS_FOOT) {
            subViewHolder = RecommendGoodsFootViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(subViewHolder);
        } else if (viewType == TYPE_ITEM) {
            subViewHolder = NormalOrderItemViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(subViewHolder);
        } else if (viewType == TYPE_ITEM_PRE) {
            subViewHolder = PreOrderItemViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(subViewHolder);
        }
        return subViewHolder;
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, final BaseAdapterBean bean, int position) {
        if (holder instanceof StaggeredGoodsViewHolder) {
            ((StaggeredGoodsViewHolder) holder).onBindViewHolder(bean, position);
            // This cast needs every TYPE_GOODS entry to be a StaggeredGoodsBean, because only that
            // view type produces this holder.
            final StaggeredGoodsBean staggeredGoodsBean = (StaggeredGoodsBean) bean;
            // Id, trace id and route are read once at bind time and captured by the listener, so a
            // click uses the values of the item most recently bound to this view.
            final String goodsId = staggeredGoodsBean.goods.getGoods_id();
            final String traceId = staggeredGoodsBean.goods.getTrace_id();
            final String appRoute = staggeredGoodsBean.goods.getApp_route();

            // The listener is set on every bind, which replaces the one left by whatever item this
            // recycled view showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("商品清单")
                            .action("点击猜你喜欢商品")
                            .actionParam("goods_id", goodsId)
                            .isOutpoint("1")
                            .build();
                    EventStatisticsUtil.onPageHit(userTrackerModel);
                    // A non-empty app route wins; otherwise the goods detail page opens by goods
                    // id, with the trace id passed along.
                    if (XTextUtil.isNotEmpty(appRoute)) {
                        RouteProxy.goActivity((Activity) getContext(), appRoute);
                    } else {
                        RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), goodsId, "", 0, traceId);
                    }
                }
            });
        }

        // Ad cells get no click listener here; only their holder binds them.
        if (holder instanceof GoodsAdViewHolder) {
            ((GoodsAdViewHolder) holder).onBindViewHolder(bean, position);
        }

        if (holder instanceof NormalOrderItemViewHolder) {
            ((NormalOrderItemViewHolder) holder).onBindViewHolder(bean, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the goods card, the bean is read inside onClick, so the route is
                    // decided from its state at click time.
                    final NormalOrderItemBean normalOrderItemBean = (NormalOrderItemBean) bean;
                    // An empty app route falls back to the goods detail page by goods id with an
                    // empty trace id; otherwise the route opens through the activity obtained from
                    // the context.
                    if (XTextUtil.isEmpty(normalOrderItemBean.itemModel.getApp_route())) {
                        RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), normalOrderItemBean.itemModel.getGoods_id(), "", 0, "");
                    } else {
                        RouteProxy.goActivity(XViewUtil.getContextActivity(getContext()), normalOrderItemBean.itemModel.getApp_route());
                    }
                }
            });
        }

        if (holder instanceof PreOrderItemViewHolder) {
            ((PreOrderItemViewHolder) holder).onBindViewHolder(bean, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same routing as the normal order row, applied to a
                    // PreOrderItemBean, so TYPE_ITEM_PRE entries must be of that class.
                    final PreOrderItemBean preOrderItemBean = (PreOrderItemBean) bean;
                    if (XTextUtil.isEmpty(preOrderItemBean.itemModel.getApp_route())) {
                        RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), preOrderItemBean.itemModel.getGoods_id(), "", 0, "");
                    } else {
                        RouteProxy.goActivity(XViewUtil.getContextActivity(getContext()), preOrderItemBean.itemModel.getApp_route());
                    }
                }
            });
        }
    }

    @Override
    public void convert(View convertView, BaseAdapterBean bean, int position) {

    }
}
