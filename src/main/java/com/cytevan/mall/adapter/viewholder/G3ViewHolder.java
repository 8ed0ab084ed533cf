/*
 * Binds one recycler row that shows up to three goods cells side by side under an optional section
 * heading. onBindViewHolder casts the adapter bean to BaseAdSectionBean and sets up the heading
 * and its link. It then calls bindGoodsItem once for each cell index 0 to 2, passing the matching
 * item or null. bindGoodsItem picks the cell's view ids by index and fills the title, image,
 * corner label, prices and either promotion tags or the description; with a null item it hides the
 * cell. The constructor sizes the three images and styles the three promotion lines once, because
 * every later bind reuses those views.
 */
package com.cytevan.mall.adapter.viewholder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevan.core.business_center.model.bean.G3UiBean;
import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.GoodsPromotionsLineView;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.AutoFlowLayout;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * goods
 * 一行三格
 * <p>
 * - 商品图
 * - 标题
 * - 描述
 * - 活动信息
 */
public class G3ViewHolder extends BaseAdViewHolder {

    /**
     * Number of cells in the row; onBindViewHolder binds exactly this many, so any items past the
     * third are not shown.
     */
    private static final int ITEM_COUNT = 3;


    /**
     * Cell indexes passed to bindGoodsItem, matching the layout's id suffixes 1, 2 and 3.
     */
    private static final int POSITION_FIRST = 0;
    private static final int POSITION_SECOND = 1;
    private static final int POSITION_THIRD = 2;

    public G3ViewHolder(View convertView) {
        super(convertView);
        // Both margins use the same dimension, and the width left after them is shared by the
        // three images.
        int marginLeft = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24);
        int marginRight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24);
        // Each image gets a third of the remaining width, truncated by integer division; for
        // example a 1080 px screen with 72 px margins gives (1080 - 72 - 72) / 3 = 312 px.
        XViewUtil.setLayoutParamsWidth(
                (XScreenUtil.getScreenWidth() - marginLeft - marginRight) / 3,
                XViewUtil.findById(convertView, R.id.ivFirst),
                XViewUtil.findById(convertView, R.id.ivSecond),
                XViewUtil.findById(convertView, R.id.ivThird));
        GoodsPromotionsLineView vPromotionFirst = XViewUtil.findById(convertView, R.id.vPromotion1);
        GoodsPromotionsLineView vPromotionSecond = XViewUtil.findById(convertView, R.id.vPromotion2);
        GoodsPromotionsLineView vPromotionThird = XViewUtil.findById(convertView, R.id.vPromotion3);

        // Promotion line styling is set here rather than in bindGoodsItem because it is the same
        // for every bind.
        vPromotionFirst.setItemBackgroundResource(R.drawable.corners_r2_solid_ff5577);
        vPromotionFirst.setItemTextColor(R.color.white);

        vPromotionSecond.setItemBackgroundResource(R.drawable.corners_r2_solid_ff5577);
        vPromotionSecond.setItemTextColor(R.color.white);

        vPromotionThird.setItemBackgroundResource(R.drawable.corners_r2_solid_ff5577);
        vPromotionThird.setItemTextColor(R.color.white);

    }

    /**
     * Fills one cell of the row, chosen by itemIndex, from model; a null model hides the cell
     * instead.
     */
    private void bindGoodsItem(View convertView, MallAdItemModel model, int itemIndex) {
        int titleId, descId,imageId,promoteId,promotionPriceId,priceId,vipPriceId, promotionsId, labelIconId ;
        // Maps the cell index to that cell's view ids; the default branch falls into the first
        // cell, so any index other than 1 or 2 binds the first cell's views.
        switch (itemIndex) {
            case POSITION_SECOND:
                titleId = R.id.tvTitle2;
                descId = R.id.tvDesc2;
                imageId = R.id.ivSecond;
                promoteId = R.id.lytPrice2;
                promotionPriceId = R.id.tvPromotionPrice2;
                priceId = R.id.tvPrice2;
                promotionsId = R.id.vPromotion2;
                labelIconId = R.id.ivLabel2;
                vipPriceId = R.id.tvVipPrice2;
                break;
            case POSITION_THIRD:
                titleId = R.id.tvTitle3;
                descId = R.id.tvDesc3;
                imageId = R.id.ivThird;
                promoteId = R.id.lytPrice3;
                promotionPriceId = R.id.tvPromotionPrice3;
                priceId = R.id.tvPrice3;
                promotionsId = R.id.vPromotion3;
                labelIconId = R.id.ivLabel3;
                vipPriceId = R.id.tvVipPrice3;
                break;
            default:
            case POSITION_FIRST:
                titleId = R.id.tvTitle1;
                descId = R.id.tvDesc1;
                imageId = R.id.ivFirst;
                promoteId = R.id.lytPrice1;
                promotionPriceId = R.id.tvPromotionPrice1;
                priceId = R.id.tvPrice1;
                promotionsId = R.id.vPromotion1;
                labelIconId = R.id.ivLabel1;
                vipPriceId = R.id.tvVipPrice1;
        }

        TextView title = XViewUtil.findById(convertView, titleId);
        TextView desc = XViewUtil.findById(convertView, descId);
        RoundedView image = XViewUtil.findById(convertView, imageId);
        AutoFlowLayout lytPrice = XViewUtil.findById(convertView, promoteId);
        TextView promotionPrice = XViewUtil.findById(convertView, promotionPriceId);
        TextView price = XViewUtil.findById(convertView, priceId);
        TextView vipPrice = XViewUtil.findById(convertView, vipPriceId);
        GoodsPromotionsLineView vPromotion = XViewUtil.findById(convertView, promotionsId);
        RoundedView ivLabel = XViewUtil.findById(convertView, labelIconId);


        // An empty slot keeps title, image and label INVISIBLE so they still take up space and the
        // other cells keep their column positions, while the price row, promotions and description
        // collapse with GONE; the return skips all binding and click setup below.
        if (model == null) {
            XViewUtil.setVisibility(View.INVISIBLE, title, image,ivLabel);
            XViewUtil.setVisibility(View.GONE, lytPrice,vPromotion, desc);
            XViewUtil.disableAndEmptyClickListener(image,title);
            return;
        }


        title.setText(model.getTitle());
        image.setImageURL(model.getImage().getUrl());

        // The corner label is loaded only when a label string is present; otherwise it is made
        // INVISIBLE so the image area keeps its size.
        if(XTextUtil.isNotEmpty(model.getLabel())){
            ivLabel.setImageURL(model.getLabel());
            ivLabel.setVisibility(View.VISIBLE);
        }else{
            ivLabel.setVisibility(View.INVISIBLE);
        }

        // All three price texts are reset to GONE first and then shown one by one below, so a
        // recycled cell never keeps a price that the current goods lacks.
        XViewUtil.setVisibility(View.VISIBLE, title, image, lytPrice);
        XViewUtil.setVisibility(View.GONE, promotionPrice, price, vipPrice);

        // setFlags replaces the paint's flags, leaving anti-aliasing plus strike-through on the
        // regular price text.
        price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // Builds the tag list as the UI bean's labels followed by the goods promotions; for labels
        // [A] and promotions [B, C] the list becomes [A, B, C], since addAll at index 0 inserts
        // the labels ahead in their own order.
        ArrayList<String> promotionsText = new ArrayList<>();
        if (XUtil.isNotEmpty(model.getGoods().getPromotions()))
            promotionsText.addAll(model.getGoods().getPromotions());
        G3UiBean goodsUiBean = GoodsBeanKt.toUiBean(model.getGoods());
        if (!goodsUiBean.getLabels().isEmpty()) {
            promotionsText.addAll(0, goodsUiBean.getLabels());
        }

        // normalPrice, when present, goes to the promotion price text.
        if (goodsUiBean.getNormalPrice() != null) {
            promotionPrice.setText(goodsUiBean.getNormalPrice());
            promotionPrice.setVisibility(View.VISIBLE);
        }
        // subPrice goes to the VIP price text when isShowVip is true and otherwise to the
        // struck-through price; when subPrice is null, neither shows.
        if(goodsUiBean.getSubPrice() != null) {
            if(goodsUiBean.isShowVip()) {
                vipPrice.setVisibility(View.VISIBLE);
                vipPrice.setText(goodsUiBean.getSubPrice());
            }else{
                price.setText(goodsUiBean.getSubPrice());
                price.setVisibility(View.VISIBLE);
            }
        }

        // Promotion tags take priority over the description: the description shows only when the
        // tag list is empty and the model has a non-empty desc, and with neither, both are hidden.
        if (XUtil.isNotEmpty(promotionsText)) {
            vPromotion.setPromotions(promotionsText);
            vPromotion.setVisibility(View.VISIBLE);
            desc.setVisibility(View.GONE);
        } else if (XTextUtil.isNotEmpty(model.getDesc())) {
            vPromotion.setVisibility(View.GONE);
            desc.setVisibility(View.VISIBLE);
            desc.setText(model.getDesc());
        } else {
            vPromotion.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
        }
        // Title, image, price row and promotion line share one listener that passes the item's
        // report param to setEvent and then opens its app route through RouteProxy, using the
        // holder's activity.
        XViewUtil.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEvent(model.getReport_param());
                RouteProxy.goActivity(activity, model.getApp_route());
            }
        },title, image, lytPrice, vPromotion);

    }

    /**
     * Inflates the row layout with attachToRoot false, leaving it to the list to attach the view.
     */
    public static BaseAdViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new G3ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mall_recommended_hot_sale, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final BaseAdapterBean baseAdapterBean) {
        // The bean must be a BaseAdSectionBean; any other type fails the cast with
        // ClassCastException.
        BaseAdSectionBean adSectionBean = (BaseAdSectionBean) baseAdapterBean;
        // Without a group or an item list, the method returns before touching any view.
        if (adSectionBean.adGroup == null || adSectionBean.adGroup.getItems() == null) return;

        ViewGroup lytTitle = XViewUtil.findById(itemView, R.id.lytTitle);

        // The heading row shows only when the group title is non-empty, and its link text shows
        // only when the group also has an app route.
        if (XTextUtil.isNotEmpty(adSectionBean.adGroup.title)) {
            TextView tvTitle = XViewUtil.findById(itemView, R.id.tv_title);
            lytTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(adSectionBean.adGroup.title);
            boolean hasRoute = XTextUtil.isNotEmpty(adSectionBean.adGroup.app_route);
            TextView tvTitleLink = XViewUtil.findById(itemView, R.id.tv_title_link);
            if (hasRoute) {
                tvTitleLink.setVisibility(View.VISIBLE);
                // Route and report param are read once at bind time, so the listener keeps the
                // values of this bind.
                final String route = adSectionBean.adGroup.getApp_route();
                final String reportParam = adSectionBean.adGroup.getReport_param();
                tvTitleLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEvent(reportParam);
                        RouteProxy.goActivity(activity, route);
                    }
                });
            } else {
                // Without a route the link is hidden and its listener and clickability are
                // cleared, so a recycled row does not keep the previous group's link.
                tvTitleLink.setVisibility(View.GONE);
                tvTitleLink.setOnClickListener(null);
                tvTitleLink.setClickable(false);
            }
        } else {
            lytTitle.setVisibility(View.GONE);
        }

        List<MallAdItemModel> items = adSectionBean.adGroup.getItems();

        //只取前三个元素
        for(int i = 0 ;i< ITEM_COUNT;i++){
            // Slots past the end of the list get null, so with two items the third cell is hidden
            // by bindGoodsItem.
            MallAdItemModel model = items.size() > i ? items.get(i) : null;
            bindGoodsItem(itemView, model, i);
        }


    }
}
