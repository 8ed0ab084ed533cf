/*
 * Adapter for a recommendation list that creates one of four row kinds, chosen by each item's
 * type() value. Goods rows use NormalGoodsItemViewHolder with a NormalGoodsBean. Their tap handler
 * reports the goods id to an optional OnClickGoodsListener, then opens the app route or the goods
 * detail page. Ad rows are bound by GoodsAdViewHolder, while head and foot rows get no binding
 * here. It also declares the click listener interface that StaggeredGoodsAdapter reuses.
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
import com.cytevan.mall.model.view.NormalGoodsBean;
import com.cytevan.mall.view.adapter.viewholder.NormalGoodsItemViewHolder;

import java.util.List;

/**
 * View-type values are layout resource ids, so each item's type() must return one of the constants
 * below.
 */
public class StaggeredGoodsRecommendAdapter extends BaseRecyclerAdapter<BaseAdapterBean> {
    /** 类型:商品 */
    public static int TYPE_GOODS = R.layout.layout_normal_goods_item;
    /** 类型:广告 */
    public static int TYPE_GOODS_AD = R.layout.goods_ad_adapter_item;

    // 标题
    public static int TYPE_GOODS_HEAD = R.layout.item_recommend_goods_head;
    // 底部
    public static int TYPE_GOODS_FOOT = R.layout.item_recommend_goods_foot;
    /**
     * Optional; when it is null, a goods tap only navigates.
     */
    private OnClickGoodsListener onClickGoodsListener;

    public StaggeredGoodsRecommendAdapter(Context context, List<BaseAdapterBean> data) {
        super(context, data, R.layout.item_undefined);
    }

    @Override
    public int getItemSubViewType(int position) {
        // Returns the item's own type value, which is matched against the layout ids in
        // onCreateSubViewHolder.
        return getItem(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerArrayAdapter.MyHolder myHolder=null;

        // Any view type other than the four constants leaves myHolder null, and null is returned.
        if(viewType== TYPE_GOODS){

            myHolder = NormalGoodsItemViewHolder.create(parent);

        }else if(viewType== TYPE_GOODS_AD){


            myHolder = GoodsAdViewHolder.onCreateViewHolder(parent);

        }else if(viewType== TYPE_GOODS_HEAD){


            myHolder = RecommendGoodsHeadViewHolder.onCreateViewHolder(parent);
            // Only head and foot holders are passed to handleLayoutIfStaggeredGridLayout.
            handleLayoutIfStaggeredGridLayout(myHolder);

        }else if(viewType== TYPE_GOODS_FOOT){

            myHolder = RecommendGoodsFootViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(myHolder);
        }

        return myHolder;
    }

    public void setOnClickGoodsListener(OnClickGoodsListener onClickGoodsListener) {
        this.onClickGoodsListener = onClickGoodsListener;
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, BaseAdapterBean itemData, int position) {
        if(holder instanceof NormalGoodsItemViewHolder){
            // The cast assumes every item bound to a NormalGoodsItemViewHolder is a
            // NormalGoodsBean.
            NormalGoodsBean goodsBean= (NormalGoodsBean) itemData;
            ((NormalGoodsItemViewHolder) holder).onBindView(goodsBean.getGoods());

            // Captured at bind time, so a reused view acts on the goods it was bound to last.
            final String goodsId=goodsBean.getGoods().getId();
            final String traceId=goodsBean.getGoods().getTraceId();
            final String appRoute = goodsBean.getGoods().getAppRoute();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onClickGoodsListener!=null){
                        onClickGoodsListener.clickGoods(goodsId);
                    }
                    // A non-empty app route wins. Otherwise the goods detail page opens with the
                    // goods id and trace id.
                    if(XTextUtil.isNotEmpty(appRoute)){
                        RouteProxy.goActivity((Activity) getContext(),appRoute);
                        return;
                    }
                    RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), goodsId,"",0,traceId);
                }
            });
        }

        // Ad rows are bound by their holder with the item and position; no click handler is
        // attached here.
        if(holder instanceof GoodsAdViewHolder){
            ((GoodsAdViewHolder) holder).onBindViewHolder(itemData,position);
        }
    }

    @Override
    public void convert(View itemLayout, BaseAdapterBean data, int position) {

    }

    /**
     * Receives the goods id of a tapped goods row, before navigation starts.
     */
    public interface OnClickGoodsListener{
        void clickGoods(String goodsId);
    }
}
