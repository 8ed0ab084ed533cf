/*
 * Binds live-stream goods rows: convert fills each row from a GoodsReferenceModel with its serial
 * number, title, price, optional VIP price, tag chips, a live-sale badge and a sold-out mark, then
 * loads the images. The isHost flag is fixed at construction and picks one of two row kinds. On a
 * host row the action button reports the row position to the OnAddToCartClickListener. On a viewer
 * row the code only restyles that button. setRecommendGoodsPosition marks one row that shows the
 * recommendation title, and both setters affect only rows bound after they are called.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.mall.GoodsMixedRecommendationInfo;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.utils.StringsKt;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.AutoFlowLayout;

import java.util.List;

public class LiveGoodsAdapter extends BaseRecyclerAdapter<GoodsReferenceModel> {

    /**
     * Optional; while it is null, a host's taps on the action button do nothing.
     */
    private OnAddToCartClickListener mOnAddToCartClickListener;
    private boolean isHost;
    /**
     * -1 matches no row index counted from zero, so no recommendation title shows until a position
     * is set.
     */
    private int recommendGoodsPosition = -1;

    /**
     * Callback for the host action button; showGoods receives the adapter position captured when
     * the row was bound, not the position at tap time.
     */
    public interface OnAddToCartClickListener {
        void showGoods(int position);
    }

    public LiveGoodsAdapter(Context context, List<GoodsReferenceModel> list, boolean isHost) {
        super(context, list, R.layout.live_goods_adapter_item);
        this.isHost = isHost;
    }

    /**
     * Coupon-style chip built from its own layout with only the title filled in; the parent
     * supplies the Context but is not the inflation root, so the layout params declared on that
     * layout's root element are dropped.
     */
    private View generateGoodsCouponTagView(final ViewGroup parent, final GoodsMixedRecommendationInfo info) {
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_coupon_tag_view, null, false);
        final TextView tvTag = tagView.findViewById(R.id.tvTag);
        tvTag.setText(info.getTitle());
        return tagView;
    }

    private View generateGoodsTagView(ViewGroup parent, GoodsMixedRecommendationInfo info) {
        Context context = parent.getContext();
        final TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setBackgroundResource(R.drawable.corners_r2_solid_ffe9e9);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp3);
        textView.setPadding(padding, 0, padding, 0);
        textView.setSingleLine(true);
        // Resources.getColor with a Theme argument exists from API 23; older releases fall back to
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(context.getResources().getColor(R.color.pink_ff4747, context.getTheme()));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.pink_ff4747));
        }
        textView.setTextSize(12F);
        textView.setText(info.getTitle());
        return textView;
    }

    public void setOnAddToCartClickListener(OnAddToCartClickListener onAddToCartClickListener) {
        this.mOnAddToCartClickListener = onAddToCartClickListener;
    }

    public void setRecommendGoodsPosition(int recommendGoodsPosition) {
        this.recommendGoodsPosition = recommendGoodsPosition;
    }

    @Override
    public void convert(View contentView, final GoodsReferenceModel goodsGroup, final int position) {
        TextView tvAddToCart = ViewHolder.get(contentView, R.id.tv_live_goods_adapter_item_action);
        TextView tvGoodsPrice = ViewHolder.get(contentView, R.id.tv_live_goods_adapter_item_price);
        TextView tvGoodTitle = ViewHolder.get(contentView, R.id.tv_live_goods_adapter_item_title);
        ImageView ivGoodsCover = ViewHolder.get(contentView, R.id.iv_live_goods_adapter_item);
        ConstraintLayout clGoodsLiveSale = ViewHolder.get(contentView, R.id.clGoodsLiveSaleLayout);
        ImageView ivGoodsLiveSale = ViewHolder.get(contentView, R.id.ivGoodsLiveSale);
        ImageView ivSoldOut = ViewHolder.get(contentView, R.id.ivSoldOut);
        TextView tvNo = ViewHolder.get(contentView, R.id.tvNo);
        TextView tv_live_goods_adapter_item_vip_price = ViewHolder.get(contentView, R.id.tv_live_goods_adapter_item_vip_price);
        final TextView tvRecommendTitle = ViewHolder.get(contentView, R.id.tvRecommendTitle);
        final AutoFlowLayout mFlowLayout = ViewHolder.get(contentView, R.id.vTagLayout);
        // Only the row equal to recommendGoodsPosition shows the title, and every other row hides
        // it, which also clears it from a recycled view.
        if (position == recommendGoodsPosition) {
            tvRecommendTitle.setVisibility(View.VISIBLE);
        } else {
            tvRecommendTitle.setVisibility(View.GONE);
        }
        tvNo.setText(String.valueOf(goodsGroup.getSerial_number()));
        tvGoodTitle.setText(goodsGroup.getTitle());

        // Chips are rebuilt on each bind: removeAllViews drops the previous item's chips from a
        // recycled row before the new ones are added in list order.
        if (XUtil.isNotEmpty(goodsGroup.getMixedRecommendationInfoList())) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (GoodsMixedRecommendationInfo info : goodsGroup.getMixedRecommendationInfoList()) {
                // Type 2 gets the coupon chip layout; every other type falls back to the plain
                // text chip.
                if (info.getType() == 2) {
                    mFlowLayout.addView(this.generateGoodsCouponTagView(mFlowLayout, info));
                } else {
                    mFlowLayout.addView(this.generateGoodsTagView(mFlowLayout, info));
                }
            }

        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        tvGoodsPrice.setText(String.format("￥%s", XDecimalUtil.fractionDigits(goodsGroup.getPrice())));

        // isHost never changes after construction, so every row of this adapter takes the same
        // branch.
        if (isHost) {
            tvAddToCart.setText("弹出");
            tvAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks run again at tap time, so a listener set after binding is still
                    // used.
                    if (LiveGoodsAdapter.this.mOnAddToCartClickListener != null) {
                        if (isHost) {
                            LiveGoodsAdapter.this.mOnAddToCartClickListener.showGoods(position);
                        }
                    }

                }
            });
        } else {
            // A non-empty goods_item_groups list gives one background and an empty one gives the
            // other; the label text is the same either way.
            if (goodsGroup.getGoods_item_groups().size() != 0) {
                tvAddToCart.setBackgroundResource(R.drawable.corners_r25_solid_ff5577);
            } else {
                tvAddToCart.setBackgroundResource(R.drawable.corners_r25_solid_b2ff5577);
            }
            tvAddToCart.setText("去购买");
        }


        // A null VIP price hides the view and clears its text; otherwise the string is parsed to a
        // double, with 0.0 passed as the default, and shown with the same currency prefix as the
        // main price.
        if (goodsGroup.getVip_price() != null) {
            tv_live_goods_adapter_item_vip_price.setText(String.format("￥%s", XDecimalUtil.fractionDigits(StringsKt.toDouble(goodsGroup.getVip_price(), 0.0))));
            tv_live_goods_adapter_item_vip_price.setVisibility(View.VISIBLE);
        } else {
            tv_live_goods_adapter_item_vip_price.setText("");
            tv_live_goods_adapter_item_vip_price.setVisibility(View.GONE);
        }


        // Each badge is set in both branches, so a recycled row never keeps the previous item's
        // state.
        if (goodsGroup.isIs_explaining()) {
            clGoodsLiveSale.setVisibility(View.VISIBLE);
        } else {
            clGoodsLiveSale.setVisibility(View.GONE);
        }

        if (goodsGroup.isIs_sold_out()) {
            ivSoldOut.setVisibility(View.VISIBLE);
        } else {
            ivSoldOut.setVisibility(View.GONE);
        }
        // The live-sale icon is set on every bind, even while its layout is hidden.
        XImageLoader.get().show(ivGoodsLiveSale, R.drawable.icon_live_goods_salling);
        XImageLoader.get().load(ivGoodsCover, goodsGroup.getCover().getM().getUrl());
    }

}
