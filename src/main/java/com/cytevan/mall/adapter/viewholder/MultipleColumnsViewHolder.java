/*
 * Lays out an ad section as a row of equal-width images over an optional background image.
 * onBindViewHolder picks how many PlaceHolderImageViews to show from the item count. It sizes them
 * to a share of the screen width, with a height taken from the group's ratio, and shows or hides
 * the background. It then binds each image and its click through bindImageItem.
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

public class MultipleColumnsViewHolder extends BaseAdViewHolder {
    private ImageView backgroundImage;
    private PlaceHolderImageView image1;
    private PlaceHolderImageView image2;
    private PlaceHolderImageView image3;
    private PlaceHolderImageView image4;

    public MultipleColumnsViewHolder(View itemView) {
        super(itemView);
        backgroundImage = XViewUtil.findById(itemView, R.id.ivGroupBackground);
        image1 = XViewUtil.findById(itemView, R.id.iv1);
        image2 = XViewUtil.findById(itemView, R.id.iv2);
        image3 = XViewUtil.findById(itemView, R.id.iv3);
        image4 = XViewUtil.findById(itemView, R.id.iv4);
    }

    /**
     * The hasBackground flag goes on to PlaceHolderImageView.bindData so each image can render
     * with or without the group background.
     */
    private void bindImageItem(PlaceHolderImageView image, MallAdItemModel itemModel, boolean hasBackground) {
        image.bindData(itemModel.getImage().getUrl(),itemModel.getTitle(),itemModel.getDesc(),hasBackground);
        setAdItemOnClick(image, itemModel);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent){
        return new MultipleColumnsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_columns_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataBean) {
        BaseAdSectionBean baseAdSectionBean = (BaseAdSectionBean) dataBean;
        List<MallAdItemModel> adItemList = baseAdSectionBean.adGroup.getItems();
        int imageCount = adItemList.size();
        // The height is the full screen width divided by the group's ratio, not the column width.
        // With a 1080 px screen and ratio 2.0, every image is 540 px tall; with three items, each
        // is 360 px wide.
        int imageHeight = (int) (XScreenUtil.getScreenWidth() / baseAdSectionBean.adGroup.getRatio());
        // Only counts 2, 3 and 4 change visibility and size. With one item or more than four, the
        // views keep what they had from this recycled holder's previous bind.
        switch (imageCount) {
            case 2:
                setViewsVisible(true, image1, image2);
                setViewsVisible(false, image3, image4);
                setViewsSize((XScreenUtil.getScreenWidth() / 2), imageHeight, image1, image2);
                break;

            case 3:
                setViewsVisible(true, image1, image2, image3);
                setViewsVisible(false, image4);
                setViewsSize((XScreenUtil.getScreenWidth() / 3), imageHeight, image1, image2, image3);
                break;

            case 4:
                setViewsVisible(true, image1, image2, image3, image4);
                setViewsSize((XScreenUtil.getScreenWidth() / 4), imageHeight, image1, image2, image3, image4);
                break;
        }
        // A non-empty URL shows and loads the background. An empty one hides it with GONE and
        // tells each image it has no background.
        String backgroundUrl = baseAdSectionBean.adGroup.getBackground().getUrl();
        boolean backgroundImageIsNotEmpty = XTextUtil.isNotEmpty(backgroundUrl);
        if (backgroundImageIsNotEmpty) {
            XViewUtil.setVisibility(View.VISIBLE, backgroundImage);
            XImageLoader.get().load(backgroundImage, backgroundUrl);
        }else {
            XViewUtil.setVisibility(View.GONE, backgroundImage);
        }
        // The first item is always bound, so an empty list throws IndexOutOfBoundsException here.
        // The guards below bind at most four items and ignore any beyond that.
        bindImageItem(image1, adItemList.get(0), backgroundImageIsNotEmpty);
        if (imageCount > 1) {
            bindImageItem(image2, adItemList.get(1), backgroundImageIsNotEmpty);
        }
        if (imageCount > 2) {
            bindImageItem(image3, adItemList.get(2), backgroundImageIsNotEmpty);
        }
        if (imageCount > 3) {
            bindImageItem(image4, adItemList.get(3), backgroundImageIsNotEmpty);
        }

    }

    private void setViewsVisible(boolean visible, View... views){
        int visibility = visible ? View.VISIBLE:View.GONE;
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Writes the size into the existing layout params of both the wrapper view and its inner iv,
     * so the image fills the wrapper on the next layout pass.
     */
    private void setViewsSize(int width, int height, PlaceHolderImageView... imageViews){
        for (PlaceHolderImageView imageView : imageViews) {
            imageView.getLayoutParams().height = height;
            imageView.getLayoutParams().width = width;
            imageView.iv.getLayoutParams().height = height;
            imageView.iv.getLayoutParams().width = width;
        }
    }
}
