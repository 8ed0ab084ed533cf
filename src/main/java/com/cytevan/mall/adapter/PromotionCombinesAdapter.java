/*
 * Renders combination goods sets as one flat list of CombineGoodsSetModel rows, each tagged as a
 * set head, a goods item or an add-to-cart footer. getItemSubViewType maps that tag to a view
 * type. Head and footer rows get their own layouts in onCreateSubViewHolder and are filled in
 * onBindSubViewHolder; goods rows are filled in convert. Every row reads the set's
 * GoodsSetInfoModel validity, so an invalid set is shown disabled throughout. Taps on goods rows
 * and on the cart button go out through OnCombinesClickListener.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.model.CombineGoodsSetModel;
import com.cytevan.mall.model.GoodsSetInfoModel;
import com.cytevan.mall.model.PromotionGoodsItemModel;

import java.util.List;

public class PromotionCombinesAdapter extends BaseRecyclerAdapter<CombineGoodsSetModel> {

    /**
     * Goods items use 0; head and footer use separate values that onCreateSubViewHolder checks
     * for.
     */
    private static final int VIEW_TYPE_GOODSITEM = 0;
    private static final int VIEW_TYPE_HEAD = 102;
    private static final int VIEW_TYPE_CART = 103;

    public PromotionCombinesAdapter(Context context, List<CombineGoodsSetModel> data) {
        super(context, data, R.layout.promotion_combine_goods_item);
    }

    private OnCombinesClickListener onCombinesClickListener;

    public void setOnCombinesClickListener(OnCombinesClickListener onCombinesClickListener) {
        this.onCombinesClickListener = onCombinesClickListener;
    }

    @Override
    public int getItemSubViewType(int position) {
        CombineGoodsSetModel combineGoodsSetModel = getItem(position);
        // A type that matches none of the cases stays a goods item.
        int viewType = VIEW_TYPE_GOODSITEM;
        switch(combineGoodsSetModel.getType()){
            case Head:
                viewType = VIEW_TYPE_HEAD;
                break;
            case GoodsItem:
                viewType = VIEW_TYPE_GOODSITEM;
                break;
            case CartBtn:
                viewType = VIEW_TYPE_CART;
                break;
        }
        return viewType;
    }

    @Override
    public void convert(View itemView, final CombineGoodsSetModel combineGoodsSetModel, int position) {

        ImageView ivCover = ViewHolder.get(itemView, R.id.iv_cover);
        ImageView ivStatus = ViewHolder.get(itemView, R.id.iv_status);
        TextView title = ViewHolder.get(itemView, R.id.tv_goods_title);
        TextView spec = ViewHolder.get(itemView, R.id.tv_spec);
        TextView price = ViewHolder.get(itemView, R.id.tv_sale_price);
        TextView originalPrice = ViewHolder.get(itemView, R.id.tv_original_price);
        TextView count = ViewHolder.get(itemView, R.id.tv_count);

        // Validity belongs to the whole set, so every row of an invalid set is disabled together.
        boolean isValid = combineGoodsSetModel.getGoodsSetInfoModel().is_valid();

        final PromotionGoodsItemModel goodsItemModel = combineGoodsSetModel.getPromotionGoodsItemModelBean();
        // Without an image URL the cover becomes INVISIBLE, which keeps its layout space.
        if (!XTextUtil.isEmpty(goodsItemModel.getGoods_image().getUrl())) {
            XImageLoader.get().load(ivCover, goodsItemModel.getGoods_image().getUrl());
            ivCover.setVisibility(View.VISIBLE);
        } else {
            ivCover.setVisibility(View.INVISIBLE);
        }
        spec.setText("规格:" + goodsItemModel.getGoods_spec_name());
        title.setText(goodsItemModel.getGoods_name());
        // OR-ing in the strike-through flag keeps the other paint flags and is unchanged on a
        // repeat bind.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice.setText("￥" + XDecimalUtil.fractionDigits(goodsItemModel.getOriginal_price()));
        price.setText("￥" + XDecimalUtil.fractionDigits(goodsItemModel.getPromotion_price()));
        // The quantity fills the origin_present_count string, with an empty string as the second
        // argument.
        count.setText(XResourcesUtil.getString(R.string.origin_present_count, goodsItemModel.getQuantity(), ""));

        // The enabled state of each text view mirrors set validity.
        title.setEnabled(isValid);
        spec.setEnabled(isValid);
        price.setEnabled(isValid);
        originalPrice.setEnabled(isValid);
        count.setEnabled(isValid);
        if (isValid) {
            // Clearing the filter removes grayscale left on a recycled view by an invalid set.
            ivStatus.setVisibility(View.GONE);
            ivCover.setColorFilter(null);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            ivCover.setColorFilter(filter);
            // Status 2 and 3 have their own icons; any other status leaves the icon visible but
            // empty.
            if (goodsItemModel.getGoods_status() == 2) {
                ivStatus.setImageResource(R.drawable.ico_sale_out);
            } else if (goodsItemModel.getGoods_status() == 3) {
                ivStatus.setImageResource(R.drawable.ico_sale_off);
            } else {
                ivStatus.setImageDrawable(null);
            }
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing; otherwise only the goods id is passed on.
                if (onCombinesClickListener != null) {
                    onCombinesClickListener.toGoodsDetailActivity(goodsItemModel.getGoods_id());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // Only head and footer types get a holder here; any other type returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_HEAD) {
            holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.promotion_combine_head_item, parent, false));
        } else if (viewType == VIEW_TYPE_CART) {
            holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.promotion_combine_foot_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindSubViewHolder(View holder, CombineGoodsSetModel combineGoodsSetModel, int position) {
        // A row is at most one of head or footer; goods rows match neither and are not touched
        // here.
        if (getItemSubViewType(position) == VIEW_TYPE_HEAD) {
            initHeadLayout(holder, combineGoodsSetModel.getGoodsSetInfoModel());
        }
        if (getItemSubViewType(position) == VIEW_TYPE_CART) {
            initFootLayout(holder, combineGoodsSetModel.getGoodsSetInfoModel());
        }
    }

    /**
     * Fills the set title, combined price and saving, all enabled only when the set is valid.
     */
    private void initHeadLayout(View itemView, GoodsSetInfoModel goodsSetInfoModel) {
        boolean isValid = goodsSetInfoModel.is_valid();

        TextView title = ViewHolder.get(itemView, R.id.tv_head_title);
        TextView combinePrice = ViewHolder.get(itemView, R.id.tv_combine_price);
        TextView savePrice = ViewHolder.get(itemView, R.id.tv_save_money);

        title.setText(goodsSetInfoModel.getTitle());
        savePrice.setText("立省 ￥" + XDecimalUtil.fractionDigits(goodsSetInfoModel.getSave_price()));
        combinePrice.setText("￥" + XDecimalUtil.fractionDigits(goodsSetInfoModel.getCombine_price()));

        combinePrice.setEnabled(isValid);
        savePrice.setEnabled(isValid);
        title.setEnabled(isValid);
    }

    private void initFootLayout(View itemView, final GoodsSetInfoModel goodsSetInfoModel) {
        TextView addCart = ViewHolder.get(itemView, R.id.tv_add_cart);
        TextView refundsTip = ViewHolder.get(itemView, R.id.tv_refunds_tip);
        // The refund tip is shown only when the set cannot be returned item by item.
        refundsTip.setVisibility(goodsSetInfoModel.isCan_return_separately() ? View.GONE : View.VISIBLE);

        boolean isValid = goodsSetInfoModel.is_valid();
        addCart.setEnabled(isValid);
        // Only a valid set gets a click listener. Otherwise the listener is removed, so a recycled
        // footer from a valid set stops sending add-to-cart.
        if (isValid) {
            addCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCombinesClickListener != null) {
                        onCombinesClickListener.toAddCart(goodsSetInfoModel);
                    }
                }
            });
        } else {
            addCart.setOnClickListener(null);
        }
    }

    /**
     * Callbacks for the two taps: a goods row passes its goods id, and the cart button passes the
     * whole set.
     */
    public interface OnCombinesClickListener {
        void toGoodsDetailActivity(String goods_id);

        void toAddCart(GoodsSetInfoModel goodsSetInfoModel);
    }
}
