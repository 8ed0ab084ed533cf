/*
 * Binds a C2 section as a list of goods rows plus an optional 'more' button. Items of type "more"
 * are split off to drive the button, and the rest go to bindGoodsList. That method reuses row
 * views kept in goodsViews across binds, hiding spare ones and inflating new ones only when the
 * list grows. Each row and the button use the base class's setAdItemOnClick for tracking and
 * routing.
 */
package com.cytevan.mall.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.widgets.GoodsPriceLineView;
import com.cytevan.core.business_center.widgets.GoodsPromotionsLineView;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 商城模块 C2 类型
 */
public class C2ViewHolder extends BaseAdViewHolder {

    /**
     * Only grows: rows are never removed, just hidden, so it holds as many views as the largest
     * list bound so far.
     */
    private List<View> goodsViews = new ArrayList<>();
    private LinearLayout goodsContainer;
    private View moreGoodsLayout;

    public C2ViewHolder(View itemRootView) {
        super(itemRootView);
        goodsContainer = XViewUtil.findById(itemRootView, R.id.llGoodsList);
        moreGoodsLayout = itemRootView.findViewById(R.id.layoutMoreGoods);
    }

    private void bindGoodsList(List<MallAdItemModel> goodsList) {
        View goodsView;
        int currentAllViewCount = goodsViews.size();
        int newItemCount = goodsList.size();
        // For example, with 5 existing rows and 3 goods, rows 3 and 4 are hidden, nothing is
        // inflated and rows 0 to 2 are rebound; with 2 rows and 4 goods, 2 rows are added first.
        for (int i = newItemCount; i < currentAllViewCount; i++) {
            goodsView = goodsViews.get(i);
            goodsView.setVisibility(View.GONE);
        }
        for (int i = currentAllViewCount; i < newItemCount; i++) {
            addGoodsView();
        }
        currentAllViewCount = goodsViews.size();
        for (int i = 0; i < currentAllViewCount && i < newItemCount; i++) {
            goodsView = goodsViews.get(i);
            goodsView.setVisibility(View.VISIBLE);
            MallAdItemModel item = goodsList.get(i);
            RoundedView iv1 = XViewUtil.findById(goodsView, R.id.iv1);
            TextView tvName = XViewUtil.findById(goodsView, R.id.tv_name);
            GoodsPriceLineView layoutPrice = XViewUtil.findById(goodsView, R.id.layoutPrice);
            GoodsPromotionsLineView layoutPromotion = XViewUtil.findById(goodsView, R.id.layoutPromotion);
            iv1.setImageURL(item.getImage().getUrl());
            tvName.setText(item.getTitle());
            layoutPrice.setGoods(item.getGoods());
            layoutPromotion.setPromotions(item.getGoods().getPromotions());
            setAdItemOnClick(goodsView,item);
        }
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_c2, parent, false);
        return new C2ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataItem) {
        BaseAdSectionBean adSectionBean = (BaseAdSectionBean) dataItem;
        List<MallAdItemModel> items = adSectionBean.adGroup.getItems();
        // When the group's item list is empty, the whole row is hidden and the rest of the bind is
        // skipped.
        if (XUtil.isEmpty(adSectionBean.adGroup.getItems())) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        List<MallAdItemModel> realGoodsItems = new ArrayList<>();
        MallAdItemModel moreItem = null;
        // Reset on every bind so a button from an earlier section does not stay visible; if
        // several items are "more", the last one wins.
        moreGoodsLayout.setVisibility(View.GONE);
        for (MallAdItemModel item : items) {
            if (TextUtils.equals("more", item.getType())) {
                moreItem = item;
            } else {
                realGoodsItems.add(item);
            }
        }
        if (null != moreItem) {
            bindMoreButton(moreItem);
        }
        bindGoodsList(realGoodsItems);
    }

    private void bindMoreButton(final MallAdItemModel item) {
        moreGoodsLayout.setVisibility(View.VISIBLE);
        // This overwrites the title on the item model itself, not on a copy.
        item.setTitle("查看更多");
        setAdItemOnClick(moreGoodsLayout,item);
    }

    private void addGoodsView() {
        View goodsView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_c2_goods_item, goodsContainer, false);
        // Inserts each new row just before the container's current last child, so that child stays
        // at the end below the goods.
        goodsContainer.addView(goodsView, goodsContainer.getChildCount() - 1);
        goodsViews.add(goodsView);
    }
}
