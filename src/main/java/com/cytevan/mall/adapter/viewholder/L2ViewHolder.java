/*
 * Shows two ad items side by side as cards, each with a title, description, text line and image,
 * and a click target on its container. The constructor looks up all views once into fields, and
 * each bind pushes the first two items of the group into them through bindItem.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

/**
 * 两个商品并排展示
 */
public class L2ViewHolder extends BaseAdViewHolder {

    /**
     * The view references below are found once in the constructor and reused on every bind. The
     * first set is for the left card and the second for the right card.
     */
    View layoutFirst;
    View layoutSecond;
    TextView titleFirst;
    TextView titleSecond;
    TextView descFirst;
    TextView descSecond;
    TextView textFirst;
    TextView textSecond;
    ImageView imageFirst;
    ImageView imageSecond;

    public L2ViewHolder(View itemView) {
        super(itemView);
        layoutFirst =  XViewUtil.findById(itemView, R.id.cl_1);
        layoutSecond =  XViewUtil.findById(itemView, R.id.cl_2);
        titleFirst = (TextView) XViewUtil.findById(itemView, R.id.tv_title1);
        titleSecond = (TextView) XViewUtil.findById(itemView, R.id.tv_title2);
        descFirst = (TextView) XViewUtil.findById(itemView, R.id.tv_desc1);
        descSecond = (TextView) XViewUtil.findById(itemView, R.id.tv_desc2);
        textFirst = (TextView) XViewUtil.findById(itemView, R.id.tv_text1);
        textSecond = (TextView) XViewUtil.findById(itemView, R.id.tv_text2);
        imageFirst = (ImageView) XViewUtil.findById(itemView, R.id.iv_good_1);
        imageSecond = (ImageView) XViewUtil.findById(itemView, R.id.iv_good_2);
    }

    /**
     * Fills one card from an item. setAdItemOnClick attaches the item's click behaviour to the
     * whole container, not just the image.
     */
    private void bindItem(@NonNull MallAdItemModel item, View containerView, TextView title, TextView desc, TextView text, ImageView image){
        title.setText(item.getTitle());
        desc.setText(item.getDesc());
        text.setText(item.getText());
        XImageLoader.get().load(image, item.getImage().getUrl());
        setAdItemOnClick(containerView, item);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new L2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.l2_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean object) {
        BaseAdSectionBean baseAdSectionBean = (BaseAdSectionBean) object;
        List<MallAdItemModel> items = baseAdSectionBean.adGroup.getItems();
        MallAdItemModel item = items.get(0);
        bindItem(item, layoutFirst, titleFirst, descFirst, textFirst, imageFirst);
        item = items.get(1);
        bindItem(item, layoutSecond, titleSecond, descSecond, textSecond, imageSecond);
    }
}
