/*
 * Shows a gift-by-threshold promotion as one flat RecyclerView list. Row 0 is a banner with the
 * promotion text and a preheat icon. After it, each GiftReachLevelModel adds a level head row
 * followed by one row per gift goods. notifyData stores in itemSteps the flat position of every
 * level head, and getItemViewType and onBindViewHolder turn a flat position back into a group and
 * child index with a binary search over those steps. Tapping a goods row opens its detail page;
 * tapping an enabled checkbox builds the group's intended selection into params and passes it to
 * OnChangeGiftListener.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.view.activity.GoodsDetailActivity;
import com.cytevan.mall.model.GiftReachLevelModel;
import com.cytevan.mall.model.PromotionGoodsItemModel;

import java.util.ArrayList;
import java.util.List;

public class FullGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation and also cast to Activity when opening the detail or login screen, so it
     * must be an Activity.
     */
    private Context                         context;
    /**
     * The constructor replaces this empty list with the caller's list; any later change to that
     * list must be followed by notifyData.
     */
    private List<GiftReachLevelModel>       data = new ArrayList<>();
    /**
     * Flat position of each group's level head, in ascending order. Example: groups with 2 and 3
     * goods give [1, 4].
     */
    private ArrayList<Integer>              itemSteps = new ArrayList<>();
    private String                          promotionDesc;
    /**
     * Promotion start in epoch seconds, since it is compared with currentTimeMillis()/1000; a
     * start still in the future means preheat.
     */
    private long                            startTime;
    private static int                      VIEW_GIFT_LEVEL_HEAD = 0;
    private static int                      VIEW_GIFT_LEVEL_ITEM = 1;
    private static int                      VIEW_HEAD            = 2;
    private OnChangeGiftListener            onChangeGiftListener;
    /**
     * Reused for every checkbox click: it is cleared, refilled, and then the same instance is
     * passed to the listener.
     */
    ArrayMap<String,String>                 params = new ArrayMap<>();

    public void setOnChangeGiftListener(OnChangeGiftListener onChangeGiftListener) {
        this.onChangeGiftListener = onChangeGiftListener;
    }

    /**
     * Only stores the values; the banner row reads them on its next bind, so the list still needs
     * a refresh.
     */
    public void setViewHeadData(String promotionDesc,long startTime){
        this.promotionDesc = promotionDesc;
        this.startTime = startTime;
    }

    /**
     * Rebuilds itemSteps from data, then refreshes the list. Call it after data changes and before
     * the first layout of non-empty data, because the constructor does not build itemSteps and
     * every position lookup reads it. Trace for goods counts 2 and 3: size 1 gives step 1, size 4
     * gives step 4, and size ends at 8.
     */
    public void notifyData(){
        int size = 1;
        itemSteps.clear();
        for (GiftReachLevelModel giftReachLevelModels:data){
            int goodsSize = giftReachLevelModels.getGoods().size();
            itemSteps.add(size);
            size += goodsSize + 1;
        }
        notifyDataSetChanged();
    }

    public interface OnChangeGiftListener{
        void changeSelected(ArrayMap<String,String> params);
    }

    public FullGiftAdapter(Context context,List<GiftReachLevelModel> data){
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type gives null, but getItemViewType only returns the three types
        // handled here.
        return viewType == VIEW_HEAD ? createGiftHeadViewHolder(parent) :
                viewType == VIEW_GIFT_LEVEL_HEAD ? createGiftLevelHeadViewHolder(parent) :
                viewType == VIEW_GIFT_LEVEL_ITEM ? createGiftItemViewHolder(parent) : null;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return VIEW_HEAD;
        } else{
            // With steps [1, 4], position 4 maps to group 1 and child 4-(4+1) = -1, so it is a
            // level head; position 5 gives child 0.
            int groupPosition = getGroupPosition(position);
            int childPosition = getChildPosition(position, groupPosition);
            // a child position of -1 is the level head itself
            return childPosition == -1 ? VIEW_GIFT_LEVEL_HEAD : VIEW_GIFT_LEVEL_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the type chosen in getItemViewType.
        if (holder instanceof GiftHeadViewHolder) {
            onBindGiftHeadViewHolder(holder);
        } else if (holder instanceof GiftViewHolder) {
            int groupPosition = getGroupPosition(position);
            int childPosition = getChildPosition(position,groupPosition);
            onBindGiftItemView(holder,data.get(groupPosition),childPosition);
        } else if (holder instanceof GiftLevelHeadViewHolder) {
            int groupPosition = getGroupPosition(position);
            onBindGiftLevelHeadViewHolder(holder, data.get(groupPosition).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // Counted directly from data: one banner, plus one head and its goods per group. The count
        // must agree with itemSteps. With no groups only the banner exists and no step lookup
        // happens.
        int totalCount = 1;
        for (GiftReachLevelModel model:data){
            int goodsSize = model.getGoods().size();
            totalCount += goodsSize + 1;
        }
        return totalCount;
    }

    public GiftViewHolder createGiftItemViewHolder(ViewGroup parent){
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.full_gift_goods_item,parent,false));
    }

    public GiftLevelHeadViewHolder createGiftLevelHeadViewHolder(ViewGroup parent){
        return new GiftLevelHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.full_gift_level_head,parent,false));
    }

    public GiftHeadViewHolder createGiftHeadViewHolder(ViewGroup parent){
        return new GiftHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.full_gift_head,parent,false));
    }

    public void onBindGiftItemView(RecyclerView.ViewHolder holder,final GiftReachLevelModel giftReachLevelModel , int position){
        // position here is the child index within this group, not the adapter position.
        final PromotionGoodsItemModel goods = giftReachLevelModel.getGoods().get(position);
        GiftViewHolder noWrapViewHolder = (GiftViewHolder) holder;
        XImageLoader.get().load(noWrapViewHolder.ivGoods,goods.getGoods_image().getUrl());
        noWrapViewHolder.tvPrice.setText("￥" + XDecimalUtil.fractionDigits(goods.getPromotion_price()));
        // OR-ing in the strike-through flag keeps the other paint flags, and a repeat bind leaves
        // the flag unchanged.
        noWrapViewHolder.tvOriginalPrice.getPaint().setFlags(noWrapViewHolder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        noWrapViewHolder.tvOriginalPrice.setText("￥" + XDecimalUtil.fractionDigits(goods.getOriginal_price()));
        noWrapViewHolder.tvName.setText(goods.getGoods_name());
        noWrapViewHolder.tvSpec.setText(goods.getGoods_spec_name());
        noWrapViewHolder.tvPremiumCount.setText("x" + goods.getQuantity());

        // The divider is hidden above the first goods of each group.
        noWrapViewHolder.vLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // Preheat holds while the start time is still ahead. A goods is selectable only when its
        // status is 1 and the promotion has started.
        boolean isPreHeat = (startTime - System.currentTimeMillis() / 1000) > 0 ;
        boolean isSelectable = goods.getGoods_status() == 1;
        isSelectable = isSelectable && !isPreHeat;

        // Status 4 or preheat shows the preheat icon, status 2 and 3 show their own icons, and any
        // other status clears it.
        if(goods.getGoods_status() == 4 || isPreHeat){
            noWrapViewHolder.ivStatus.setImageResource(R.drawable.ic_preheat);
        }else{
            if(goods.getGoods_status() == 2 ){
                noWrapViewHolder.ivStatus.setImageResource(R.drawable.icon_gift_out);
            }else if(goods.getGoods_status() == 3 ){
                noWrapViewHolder.ivStatus.setImageResource(R.drawable.icon_label_sale_off);
            }else{
                noWrapViewHolder.ivStatus.setImageResource(0);
            }
        }

        // The status icon and the checkbox are exclusive: exactly one of them is shown.
        noWrapViewHolder.ivStatus.setVisibility(isSelectable ? View.GONE : View.VISIBLE);
        noWrapViewHolder.checkBox.setVisibility(isSelectable ? View.VISIBLE : View.GONE);
        // The checkbox is an ImageView, so its look follows the selected and enabled states rather
        // than a checked state.
        noWrapViewHolder.checkBox.setSelected(goods.is_selected());
        noWrapViewHolder.checkBox.setEnabled(goods.isEnabled());
        noWrapViewHolder.checkBox.setClickable(goods.isEnabled());
        noWrapViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast fails unless the adapter was built with an Activity.
                GoodsDetailActivity.goActivity((Activity)context,goods.getGoods_id(), null, 0, null, null);
            }
        });
        if(goods.isEnabled()){
            noWrapViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener the click does nothing, and a logged-out user is sent to
                    // login before params is touched.
                    if(onChangeGiftListener == null){
                        return;
                    }
                    if(!UserDataUtil.getInstance().getLoginStatus()){
                        LoginActivity.goActivity((Activity)context);
                        return;
                    }
                    // params becomes the group's selection after this tap: the other selected
                    // goods with "1", plus this goods if it was unselected. Example: A and C
                    // selected, tapping B sends A, C and B; tapping A sends only C.
                    boolean select = goods.is_selected();
                    params.clear();
                    for (PromotionGoodsItemModel goodsModel : giftReachLevelModel.getGoods()){
                        if (!goodsModel.getId().equals(goods.getId()) && goodsModel.is_selected()){
                            params.put("gift_reach_id[" + goodsModel.getId() + "]", "1");
                        }
                    }
                    if (select) {
                        // Deselecting the only selected goods would leave the map empty, so the
                        // first goods of the first group is sent with "0" instead. That group is
                        // not necessarily this one.
                        if(params.isEmpty()){
                            params.put("gift_reach_id[" + data.get(0).getGoods().get(0).getId() + "]", "0");
                        }
                    } else {
                        params.put("gift_reach_id[" + goods.getId() + "]", "1");
                    }
                    onChangeGiftListener.changeSelected(params);
                }
            });
        }else{
            // A recycled holder may still carry an earlier row's listener, so it is removed for
            // disabled goods.
            noWrapViewHolder.checkBox.setOnClickListener(null);
        }
    }

    public void onBindGiftLevelHeadViewHolder(RecyclerView.ViewHolder holder, String content) {
        GiftLevelHeadViewHolder levelHeadViewHolder = (GiftLevelHeadViewHolder) holder;
        levelHeadViewHolder.tvDesc.setText(content);
    }

    public void onBindGiftHeadViewHolder(RecyclerView.ViewHolder holder){
        GiftHeadViewHolder headViewHolder = (GiftHeadViewHolder) holder;
        headViewHolder.tvDesc.setText(promotionDesc);
        // Same preheat test as the goods rows: the banner icon shows only before startTime.
        boolean isPreHeat = (startTime - System.currentTimeMillis() / 1000) > 0 ;
        headViewHolder.ivPre.setVisibility(isPreHeat ? View.VISIBLE : View.GONE);
    }

    /**
     * Binary search over ascending steps: returns the index of the last value not above key, or 0
     * when key is below all values. l + h >> 1 parses as (l + h) >> 1. Trace for [1, 4] with key
     * 5: m = 1, 5 > 4 so l = 1, and the loop ends returning 1. With key 2, h becomes 1 and 0 is
     * returned.
     */
    private int getSelectPosition(Integer[] before,int key) {
        int l = 0;
        int h = before.length;
        while (h - l > 1) {
            int m = l + h >> 1;
            int target = before[m];
            if (key <= target) {
                if (key < target) {
                    h = m;
                } else {
                    return m;
                }
            } else {
                l = m;
            }
        }
        return l;
    }

    private int getGroupPosition(int position) {
        Integer[] stepArray = new Integer[itemSteps.size()];
        itemSteps.toArray(stepArray);
        return getSelectPosition(stepArray, position);
    }

    private int getChildPosition(int position,int groupPosition){
        // Offset past the group's level head: -1 for the head itself, 0 for its first goods.
        return position - (itemSteps.get(groupPosition) + 1);
    }

    /**
     * Holds the views of one gift goods row, looked up once when the holder is created.
     */
    private static class GiftViewHolder extends RecyclerView.ViewHolder{
        ImageView ivGoods;
        ImageView ivStatus;
        TextView  tvName;
        TextView  tvPrice;
        TextView  tvSpec;
        ImageView checkBox;
        TextView  tvOriginalPrice;
        TextView  tvPremiumCount;
        View      vLine;

        GiftViewHolder(View view) {
            super(view);
            ivGoods = (ImageView) XViewUtil.findById(view, R.id.iv_cover);
            ivStatus = (ImageView) XViewUtil.findById(view, R.id.iv_status);
            tvPremiumCount = (TextView) XViewUtil.findById(view, R.id.tv_premium_count);
            tvName = (TextView) XViewUtil.findById(view, R.id.tv_goods_title);
            tvSpec = (TextView) XViewUtil.findById(view, R.id.tv_spec);
            tvPrice = (TextView) XViewUtil.findById(view, R.id.tv_sale_price);
            checkBox = (ImageView) XViewUtil.findById(view, R.id.cb_select);
            vLine = XViewUtil.findById(view,R.id.v_line);
            tvOriginalPrice = (TextView) XViewUtil.findById(view,R.id.tv_original_price);
        }
    }

    private static class GiftLevelHeadViewHolder extends RecyclerView.ViewHolder{
        TextView tvDesc;

        GiftLevelHeadViewHolder(View view) {
            super(view);
            tvDesc = (TextView) XViewUtil.findById(view, R.id.tv_level_desc);
        }
    }

    private static class GiftHeadViewHolder extends RecyclerView.ViewHolder{
        TextView tvDesc;
        ImageView ivPre;

        GiftHeadViewHolder(View view) {
            super(view);
            tvDesc = (TextView) XViewUtil.findById(view, R.id.tv_desc);
            ivPre = (ImageView) XViewUtil.findById(view, R.id.iv_pre);
        }
    }
}
