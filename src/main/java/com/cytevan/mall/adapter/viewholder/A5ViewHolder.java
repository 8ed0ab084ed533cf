/*
 * Lays out an ad group of up to three images over an optional background image. Binding takes the
 * row height from screen width divided by the group's ratio and gives half of it to each of the
 * second and third slots. It then shows the background only when its URL is non-empty and binds
 * each present item through bindAdItem. bindAdItem passes image URL, title, description and the
 * background flag to the image view and attaches the shared ad click handler.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.mall.view.PlaceHolderImageView;

import java.util.List;

/**
 * A5ViewHolder
 */

public class A5ViewHolder extends BaseAdViewHolder{

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new A5ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a5_item,parent,false));
    }

    private ImageView backgroundView;
    private PlaceHolderImageView firstImage;
    private PlaceHolderImageView secondImage;
    private PlaceHolderImageView thirdImage;

    public A5ViewHolder(View itemView) {
        super(itemView);

        backgroundView = (ImageView) XViewUtil.findById(itemView, R.id.ivGroupBackground);

        firstImage = (PlaceHolderImageView) XViewUtil.findById(itemView, R.id.iv1);
        secondImage = (PlaceHolderImageView) XViewUtil.findById(itemView, R.id.iv2);
        thirdImage = (PlaceHolderImageView) XViewUtil.findById(itemView, R.id.iv3);
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean data) {
        BaseAdSectionBean sectionBean = (BaseAdSectionBean) data;

        List<MallAdItemModel> items = sectionBean.adGroup.items;

        // The cast truncates before halving: a 1080 px screen with ratio 2.0 gives 540, so each
        // slot is 270; with ratio 1.6, 675 becomes 337.
        int divideTwoHeight = (int) (XScreenUtil.getScreenWidth()/sectionBean.adGroup.getRatio())/2;

        setViewsHeight(divideTwoHeight,secondImage,thirdImage);

        int imgSize = items.size();

        // The group must have a background object; only its URL may be empty.
        String imageUrl = sectionBean.adGroup.getBackground().getUrl();
        // The flag also goes to every item, so each image view knows whether a background sits
        // behind it.
        boolean hasUrl = XTextUtil.isNotEmpty(imageUrl);
        if (hasUrl) {
            XViewUtil.setVisibility(View.VISIBLE, backgroundView);
            XImageLoader.get().load(backgroundView,imageUrl);
        } else {
            XViewUtil.setVisibility(View.GONE, backgroundView);
        }


        // The first item is read unconditionally, so items needs at least one entry. Slots beyond
        // the list size are hidden.
        bindAdItem(firstImage,items.get(0),hasUrl);
        if(imgSize > 1) {
            XViewUtil.setVisibility(View.VISIBLE, secondImage);
            bindAdItem(secondImage,items.get(1),hasUrl);
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so the remaining images keep
            // their positions.
            XViewUtil.setVisibility(View.INVISIBLE, secondImage);
        }
        if(imgSize > 2) {
            XViewUtil.setVisibility(View.VISIBLE, thirdImage);
            bindAdItem(thirdImage,items.get(2),hasUrl);
        } else {
            XViewUtil.setVisibility(View.INVISIBLE, thirdImage);
        }

    }

    /**
     * Edits each view's existing LayoutParams in place, so the views must already have params, as
     * inflated children do.
     */
    private void setViewsHeight(int height,View ...views){
        for (View v : views){
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = height;
        }
    }

    private void bindAdItem(PlaceHolderImageView imageLayout, MallAdItemModel adItem, boolean isHasBgUrl) {
        imageLayout.bindData(adItem.getImage().getUrl(),adItem.getTitle(),adItem.getDesc(),isHasBgUrl);
        setAdItemOnClick(imageLayout,adItem);
    }


}
