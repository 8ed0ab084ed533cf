/*
 * Binds trade-in goods rows, each showing the goods image, name, price, spec, quantity, a status
 * mark and a checkbox whose state comes from the model. Enabled goods get normal colours and a
 * live checkbox that reports its position and new state to OnCheckedChangeListener. Disabled goods
 * are greyed out, with a desaturated image and a disabled checkbox, and show their label text when
 * one is present.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.model.PromotionGoodsItemModel;

import java.util.List;

public class PremiumGoodsAdapter extends BaseRecyclerAdapter<PromotionGoodsItemModel> {

    public PremiumGoodsAdapter(Context context, List<PromotionGoodsItemModel> data) {
        super(context, data, R.layout.premiumgoods_item);
    }

    @Override
    public void convert(View itemView, final PromotionGoodsItemModel goodsPremiumModel, final int position) {
        CheckBox checkBox = XViewUtil.findById(itemView, R.id.cb_premiumgoods_item_chose);
        ImageView imageView = XViewUtil.findById(itemView, R.id.iv_premiumgoods_item_select);
        TextView title = XViewUtil.findById(itemView, R.id.tv_premiumgoods_item_title);
        TextView price = XViewUtil.findById(itemView, R.id.tv_premiumgoods_item_price);
        TextView spec = XViewUtil.findById(itemView, R.id.tv_premiumgoods_item_spec);
        TextView count = XViewUtil.findById(itemView, R.id.tv_premiumgoods_item_count);
        TextView tvLable = XViewUtil.findById(itemView, R.id.tv_premiumgoods_item_label);
        ImageView mark = XViewUtil.findById(itemView, R.id.iv_premiumgoods_item_mark);

        // The old listener is dropped before setChecked. Otherwise restoring the state of a
        // recycled row would report a change for the row it last showed.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(goodsPremiumModel.is_selected());
        count.setText("x" + goodsPremiumModel.getQuantity());
        XImageLoader.get().load(imageView, goodsPremiumModel.getGoods_image().getUrl());
        title.setText(goodsPremiumModel.getGoods_name());
        price.setText("换购价：￥" + goodsPremiumModel.getPromotion_price());
        spec.setText(goodsPremiumModel.getGoods_spec_name());
        // Status 2 and 3 each show their own mark; any other status hides it.
        if(goodsPremiumModel.getGoods_status() == 2){
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(R.drawable.ico_goods_sale_out);
        }else if(goodsPremiumModel.getGoods_status() == 3){
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(R.drawable.ico_goods_undercarriage);
        }else{
            mark.setVisibility(View.GONE);
        }
        if (goodsPremiumModel.isEnabled()) {
            title.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
            price.setTextColor(XResourcesUtil.getColor(R.color.pink_ff5577));
            // Clearing the filter undoes the grayscale that a recycled row may still carry from a
            // disabled goods.
            imageView.setColorFilter(null);
            checkBox.setEnabled(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only the position and new state are passed on; the model's selection flag is
                    // not changed here.
                    if(onCheckedChangeListener != null){
                        onCheckedChangeListener.onCheckedChanged(position, isChecked);
                    }
                }
            });
            tvLable.setVisibility(View.GONE);
        }else {
            title.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
            price.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 renders the goods image in grayscale.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imageView.setColorFilter(filter);
            checkBox.setEnabled(false);
            // With the checkbox disabled and no listener, a disabled row cannot report changes.
            checkBox.setOnCheckedChangeListener(null);
            // The label is shown only for disabled goods whose label string is not empty.
            if (XTextUtil.isEmpty(goodsPremiumModel.getLabel_string())) {
                tvLable.setVisibility(View.GONE);
            }else {
                tvLable.setText(goodsPremiumModel.getLabel_string());
                tvLable.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stays null until set, and while null, checkbox changes are ignored.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(int position, boolean isChecked);
    }
}
