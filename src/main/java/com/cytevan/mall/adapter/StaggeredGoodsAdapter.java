/*
 * Adapter for a mixed goods list that creates one of four row kinds, chosen by each item's type()
 * value. Goods rows are bound by StaggeredGoodsViewHolder and get a tap handler. The handler first
 * reports the goods id to an optional listener, then opens the item's app route or, without one,
 * the goods detail page. Ad rows delegate binding to GoodsAdViewHolder. Head and foot rows are
 * created here but get no binding in this adapter.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.GoodsAdViewHolder;
import com.cytevan.mall.adapter.viewholder.RecommendGoodsFootViewHolder;
import com.cytevan.mall.adapter.viewholder.RecommendGoodsHeadViewHolder;
import com.cytevan.mall.adapter.viewholder.StaggeredGoodsViewHolder;
import com.cytevan.mall.adapter.viewholder.model.StaggeredGoodsBean;

import java.util.List;

/**
 * View-type values are layout resource ids held in the static fields below, so each item's type()
 * must return one of them.
 */
public class StaggeredGoodsAdapter extends BaseRecyclerAdapter<BaseAdapterBean> {
    /** 类型:商品 */
    public static int TYPE_GOODS = R.layout.staggered_goods_item;
    /** 类型:广告 */
    public static int TYPE_GOODS_AD = R.layout.goods_ad_adapter_item;

    // 标题
    public static int TYPE_GOODS_HEAD = R.layout.item_recommend_goods_head;
    // 底部
    public static int TYPE_GOODS_FOOT = R.layout.item_recommend_goods_foot;
    /**
     * Optional; when it is null, a tap on a goods row only navigates.
     */
    private StaggeredGoodsRecommendAdapter.OnClickGoodsListener onClickGoodsListener;

    public StaggeredGoodsAdapter(Context context, List<BaseAdapterBean> data) {
        super(context, data, R.layout.item_undefined);
    }

    @Override
    public int getItemSubViewType(int position) {
        // Returns the item's own type value, which onCreateSubViewHolder compares against the four
        // layout ids.
        return getItem(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerArrayAdapter.MyHolder myHolder=null;

        // Any view type other than the four constants leaves myHolder null, and null is returned.
        if(viewType== TYPE_GOODS){
            myHolder = StaggeredGoodsViewHolder.onCreateViewHolder(parent);

        }else if(viewType== TYPE_GOODS_AD){
            myHolder = GoodsAdViewHolder.onCreateViewHolder(parent);

        }else if(viewType== TYPE_GOODS_HEAD){
            myHolder = RecommendGoodsHeadViewHolder.onCreateViewHolder(parent);
            // Head and foot holders, unlike goods and ad holders, are passed to
            // handleLayoutIfStaggeredGridLayout.
            handleLayoutIfStaggeredGridLayout(myHolder);

        }else if(viewType== TYPE_GOODS_FOOT){
            myHolder = RecommendGoodsFootViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(myHolder);
        }

        return myHolder;
    }

    public void setOnClickGoodsListener(StaggeredGoodsRecommendAdapter.OnClickGoodsListener onClickGoodsListener) {
        this.onClickGoodsListener = onClickGoodsListener;
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, BaseAdapterBean itemBean, int position) {
        if(holder instanceof StaggeredGoodsViewHolder){
            ((StaggeredGoodsViewHolder) holder).onBindViewHolder(itemBean,position);
            // The cast assumes every item bound to a StaggeredGoodsViewHolder is a
            // StaggeredGoodsBean.
            StaggeredGoodsBean staggeredGoodsBean= (StaggeredGoodsBean) itemBean;

            // Values are read at bind time and captured by the listener. A reused view therefore
            // always acts on the item it was bound to last.
            final String goodsId=staggeredGoodsBean.goods.getGoods_id();
            final String traceId=staggeredGoodsBean.goods.getTrace_id();
            final String appRoute = staggeredGoodsBean.goods.getApp_route();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onClickGoodsListener!=null){
                        onClickGoodsListener.clickGoods(goodsId);
                    }

                    // A non-empty app route takes precedence. Otherwise the goods detail page
                    // opens with the goods id and trace id.
                    if(XTextUtil.isNotEmpty(appRoute)){
                        RouteProxy.goActivity((Activity) getContext(),appRoute);
                        return;
                    }
                    RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), goodsId,"",0,traceId);
                }
            });

        }

        // Ad rows are bound by their holder with the whole item and its position; no click handler
        // is set here.
        if(holder instanceof GoodsAdViewHolder){
            ((GoodsAdViewHolder) holder).onBindViewHolder(itemBean,position);
        }
    }

    @Override
    public void convert(View itemLayout, BaseAdapterBean data, int position) {

    }


}
