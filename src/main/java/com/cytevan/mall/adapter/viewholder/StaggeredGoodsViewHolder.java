/*
 * Binds one goods card in a two-column staggered grid from a StaggeredGoodsBean's GoodsModel. The
 * constructor derives the card width from the screen and gives the cover a fixed square size with
 * 10 dp margins. onBindViewHolder fills the sold count, status mark, promotion and attribute tags,
 * bottom mark, cover, prices and name. Each optional view is shown on one branch and hidden on
 * another, so a recycled holder keeps nothing from the goods it showed before.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.ImgHolderOption;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.StaggeredGoodsBean;

public class StaggeredGoodsViewHolder extends RecyclerArrayAdapter.MyHolder {

    private boolean showSoldCount = true;
    private ImageView coverImage;
    private TextView descText,promotionText,attrTagText,priceText,vipPriceText,priceLabelText;

    private ImageView markImage, bottomMarkImage, cartImage;

    private RelativeLayout.LayoutParams coverLayoutParams;

    /**
     * Two cards share the screen width less 27 dp. If dp27 resolves to 81 px on a 1080 px screen,
     * each card is (1080 - 81) / 2 = 499 px after integer division.
     */
    private int itemWidth = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp27))/2;
    private int cachedHeight;
    /**
     * This is the width available for the price and VIP price text, 30 dp less than the card.
     */
    private int textWidth = itemWidth - XResourcesUtil.getDimensionPixelSize(R.dimen.dp30);
    private TextView soldCountText;

    public StaggeredGoodsViewHolder(View itemView) {
        super(itemView);
        // The cover is square and 20 dp narrower than the card, which matches the 10 dp left and
        // right margins set below.
        int coverWidth = itemWidth- XResourcesUtil.getDimensionPixelSize(R.dimen.dp20);
        coverLayoutParams = new RelativeLayout.LayoutParams(coverWidth, coverWidth);
        coverLayoutParams.topMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        coverLayoutParams.leftMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        coverLayoutParams.rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        coverLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        placeholderOption = new ImgHolderOption(R.drawable.ic_mall_goods_place_holder);
        descText = (TextView) XViewUtil.findById(itemView,R.id.tv_desc);
        promotionText = (TextView) XViewUtil.findById(itemView,R.id.tv_promotion_tips);
        attrTagText = (TextView) XViewUtil.findById(itemView,R.id.tv_attr_tag);
        priceText = (TextView) XViewUtil.findById(itemView,R.id.tv_price);
        vipPriceText = (TextView) XViewUtil.findById(itemView,R.id.tvVipPrice);
        priceLabelText = (TextView) XViewUtil.findById(itemView,R.id.tv_price_label);
        coverImage = (ImageView) XViewUtil.findById(itemView,R.id.iv_cover);
        markImage = (ImageView) XViewUtil.findById(itemView, R.id.iv_mark);
        bottomMarkImage = (ImageView) XViewUtil.findById(itemView, R.id.iv_bottom_mark);
        cartImage  = (ImageView) XViewUtil.findById(itemView, R.id.iv_cart);
        coverImage.setLayoutParams(coverLayoutParams);
        // Caps the attribute tag's height at the card width.
        attrTagText.setMaxHeight(itemWidth);
        soldCountText = XViewUtil.findById(itemView,R.id.tv_monthly_sold_count);
    }

    public static StaggeredGoodsViewHolder onCreateViewHolder(ViewGroup parent){
        return new StaggeredGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.staggered_goods_item, parent, false));
    }

    /**
     * Created in the constructor and reused for every cover load of this holder.
     */
    private ImgHolderOption placeholderOption;

    public void onBindViewHolder(BaseAdapterBean dataBean, int position) {
        GoodsModel goodsModel = ((StaggeredGoodsBean) dataBean).goods;
        // A bean without goods leaves the card as it was last bound.
        if (goodsModel == null) {
            return;
        }
        String monthly_sold_count = goodsModel.getMonthlySoldCount();

        soldCountText.setText(monthly_sold_count);
        soldCountText.setVisibility(XTextUtil.isNotEmpty(monthly_sold_count) && showSoldCount ? View.VISIBLE : View.GONE);
        // Goods count as sold out when status is 2, or when sale mode is 2 and the preview stock
        // is zero. Status 3 is checked first, so its mark wins over the sold-out mark.
        boolean isSoldOut = goodsModel.getStatus() == 2 || (goodsModel.getSale_mode() == 2 && goodsModel.getPreview().getStock() == 0);
        if (goodsModel.getStatus() == 3) {
            markImage.setVisibility(View.VISIBLE);
            markImage.setImageResource(R.drawable.ico_goods_undercarriage);
        } else if (isSoldOut) {
            markImage.setVisibility(View.VISIBLE);
            markImage.setImageResource(R.drawable.ico_sale_out);
        } else {
            markImage.setVisibility(View.GONE);
        }

        if(XTextUtil.isEmpty(goodsModel.getPromotion_tips())){
            promotionText.setVisibility(View.GONE);
        }else {
            promotionText.setText(goodsModel.getPromotion_tips());
            promotionText.setVisibility(View.VISIBLE);
        }

        if(XTextUtil.isEmpty(goodsModel.getAttribute_tag())){
            attrTagText.setVisibility(View.GONE);
        }else{
            attrTagText.setVisibility(View.VISIBLE);
            attrTagText.setText(goodsModel.getAttribute_tag());
        }

        // The null test reads the field directly, but the load goes through the getter chain.
        // INVISIBLE rather than GONE keeps the mark's space, so the card layout does not shift.
        if (goodsModel.bottom_mark_image != null) {
            XImageLoader.get().load(bottomMarkImage, goodsModel.getBottom_mark_image().getM().getUrl());
            bottomMarkImage.setVisibility(View.VISIBLE);
        } else {
            bottomMarkImage.setVisibility(View.INVISIBLE);
        }

        // An empty cover URL sets the placeholder drawable directly. Otherwise the loader gets
        // placeholderOption, which uses the same drawable while the image loads.
        if (!XTextUtil.isEmpty(goodsModel.getPreview().getCover())) {
            XImageLoader.get().load(coverImage, goodsModel.getPreview().getCover(), placeholderOption);
        } else {
            coverImage.setImageResource(R.drawable.ic_mall_goods_place_holder);
        }

        // Sale mode 2 uses the deposit label with presale_info's deposit price, or the preview
        // sale price when presale_info is null. In this mode the VIP price is always hidden.
        if (goodsModel.getSale_mode() == 2) {
            priceLabelText.setText("定金:￥");
            if (goodsModel.presale_info != null) {
                priceText.setText(goodsModel.presale_info.getDepositPriceString() + "");
            } else {
                priceText.setText(XDecimalUtil.priceString(goodsModel.getPreview().getSale_price()) + "");
            }
            vipPriceText.setVisibility(View.GONE);
        } else {
            priceLabelText.setText("￥");
            String mallPrice = XDecimalUtil.priceString(goodsModel.getPreview().getMall_price());
            priceText.setText(mallPrice + "");
            // The VIP price shows only if both prices' text widths together are strictly less than
            // textWidth. With textWidth 300, a VIP width of 120 and a price width of 150 leave 30,
            // so it shows; a total of 300 or more hides it.
            if (goodsModel.getPreview().getLowest_price() != null) {
                String vipPrice = "￥" + XDecimalUtil.priceString(goodsModel.getPreview().getLowest_price());
                float wVip = XViewUtil.getTextWidth(vipPrice,vipPriceText.getTextSize());
                float wPrice = XViewUtil.getTextWidth(mallPrice, priceText.getTextSize());
                float w = wVip+wPrice;
                if(textWidth - w>0){
                    vipPriceText.setText(vipPrice);
                    vipPriceText.setVisibility(View.VISIBLE);
                }else{
                    vipPriceText.setVisibility(View.GONE);
                }
            } else {
                vipPriceText.setVisibility(View.GONE);
            }
        }
        descText.setText(goodsModel.getPreview().getName());
    }


}
