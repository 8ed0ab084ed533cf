/*
 * Fills one cell of a goods list from a GoodsModel: cover image, status mark, price, an optional
 * member price, name and an optional cart button. The constructor derives a square image size from
 * the screen width once, and from it two text-width budgets. convert is then called for each cell
 * and finds child views through ViewHolder.get. setCartButton decides whether cells show a cart
 * button and which width budget applies. A listener set after cells were bound only affects later
 * convert calls.
 */
package com.cytevan.mall.adapter.index_section;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

public class GoodsViewHolder {

    private RelativeLayout.LayoutParams imageLayoutParams;
    private int maxTextWidthWithCart;
    private int maxTextWidth;
    private OnCartButtonListener cartButtonListener;

    public GoodsViewHolder(){
        // Two columns share the screen width minus 80dp; at 3x density on a 1080px screen that is
        // (1080 - 240) / 2 = 420px.
        int imageSize = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp80))/2;
        // This single LayoutParams instance is applied to every cell's image view.
        imageLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // Width left for the price texts: 30dp is held back when the cart button shows, 10dp
        // otherwise; at 3x that gives 330px and 390px for a 420px image.
        maxTextWidthWithCart = imageSize - XResourcesUtil.getDimensionPixelSize(R.dimen.dp30);
        maxTextWidth = imageSize - XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        imageLayoutParams.topMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20);
        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    public void convert(View convertView, final GoodsModel goods, final int position) {
        TextView tvGoodsDesc = ViewHolder.get(convertView, R.id.tv_goods_list_desc);
        TextView tvPrice = ViewHolder.get(convertView, R.id.tv_goods_list_adapter_price);
        TextView tvVipPrice = ViewHolder.get(convertView, R.id.tvVipPrice);

        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_goods_list_image);
        ImageView ivMark = ViewHolder.get(convertView, R.id.iv_goods_list_mark);
        ImageView ivBottomMark = ViewHolder.get(convertView, R.id.iv_goods_list_bottom_mark);
        ImageView ivCart = ViewHolder.get(convertView, R.id.iv_goods_list_cart);
        ivImage.setLayoutParams(imageLayoutParams);

        // A null goods leaves every view as an earlier bind left it.
        if (goods!=null){
            if(goods.getStatus() == 3) {//下架
                ivMark.setVisibility(View.VISIBLE);
                ivMark.setImageResource(R.drawable.ico_goods_undercarriage);
            }else if(goods.getStatus() == 2 || (goods.getSale_mode() == 2 && goods.getPreview().getStock() == 0)){//已售完
                ivMark.setVisibility(View.VISIBLE);
                ivMark.setImageResource(R.drawable.ico_sale_out);
            }else{
                ivMark.setVisibility(View.GONE);
                // The bottom mark is hidden only in this branch; the marked branches leave it
                // unchanged.
                ivBottomMark.setVisibility(View.GONE);
            }

            // An empty cover clears the image view; no load is started.
            if (!XTextUtil.isEmpty(goods.getPreview().getCover())){
                XImageLoader.get().load(ivImage,goods.getPreview().getCover());
            }else{
                ivImage.setImageDrawable(null);
            }

            String price,vipPrice;
            if (goods.getSale_mode()==2){//预售情况不显示所谓的会员价，只显示定金
                tvVipPrice.setVisibility(View.GONE);
                // The deposit text comes from presale_info when present, else from the preview's
                // sale price.
                if(goods.presale_info != null){
                    price = "定金:￥" + goods.presale_info.getDepositPriceString();
                }else{
                    price = "定金:￥" + XDecimalUtil.priceString(goods.getPreview().getSale_price());
                }
                tvPrice.setText(price);
            }else{//普通情况，如果有所谓的会员价且文字长度可以显示下，显示所谓的会员价
                price = "￥" + XDecimalUtil.priceString(goods.getPreview().getMall_price());
                tvPrice.setText(price);
                if (goods.getPreview().getLowest_price()!=null){
                    tvVipPrice.setVisibility(View.VISIBLE);
                    vipPrice = "￥" + XDecimalUtil.priceString(goods.getPreview().getLowest_price());
                    tvVipPrice.setText(vipPrice);
                    // Both texts are measured at their own view's text size.
                    float priceWidth = XViewUtil.getTextWidth(price, tvPrice.getTextSize());
                    float vipPriceWidth = XViewUtil.getTextWidth(vipPrice, tvVipPrice.getTextSize());
                    int maxWidth = cartButtonListener == null ? maxTextWidth : maxTextWidthWithCart;
                    // The member price stays visible only if both prices fit the budget; for
                    // example a 390px budget with 150px and 200px texts leaves 40, so it shows,
                    // while a 250px member price leaves -10 and hides it.
                    tvVipPrice.setVisibility(maxWidth - vipPriceWidth - priceWidth > 0? View.VISIBLE:View.GONE);
                }else{
                    tvVipPrice.setVisibility(View.GONE);
                }
            }

            tvGoodsDesc.setText(goods.getPreview().getName());

            if (cartButtonListener != null){
                ivCart.setVisibility(View.VISIBLE);
                // Only status 1 or 4 gets the active cart icon and a click handler; any other
                // status gets the gray icon and is made unclickable.
                if(goods.getStatus() == 1 || goods.getStatus() == 4) {
                    ivCart.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.circle_cart));
                    // Setting a click listener also makes the view clickable again, undoing an
                    // earlier setClickable(false) on a recycled cell.
                    ivCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cartButtonListener.onClickCart(view,goods,position);
                        }
                    });
                }else{
                    ivCart.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.circle_cart_gray));
                    ivCart.setOnClickListener(null);
                    ivCart.setClickable(false);
                }
            }else{
                ivCart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passing null hides the cart button on later binds and restores the wider text budget.
     */
    public void setCartButton(OnCartButtonListener cartButtonListener) {
        this.cartButtonListener = cartButtonListener;
    }

    public interface OnCartButtonListener{
        void onClickCart(View view,GoodsModel model,int position);
    }
}
