/*
 * Binds a row of two advertisement cards under an optional section heading. The constructor looks
 * up every view once into fields. onBindViewHolder casts the bean to BaseAdSectionBean, sets up
 * the heading and its link, and calls bindAdItem for the first two items with each card's own
 * views. bindAdItem fills the title, description, text, goods image, optional label and background
 * image, and attaches the item click to the background image.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

/**
 * 两个广告项
 * <p/>
 * - 图片+标签
 * - 标题
 * - 描述
 * - 文字
 * - 背景图
 */
public class L2BViewHolder extends BaseAdViewHolder {


    /**
     * Section heading text; the numbered fields below belong to card 1 and card 2.
     */
    TextView title;
    //广告1
    TextView title1;
    TextView desc1;
    TextView text1;
    ImageView goodImage1;
    ImageView labelImage1;
    ImageView backgroundImage1;

    //广告2
    TextView title2;
    TextView desc2;
    TextView text2;
    ImageView goodImage2;
    ImageView labelImage2;
    ImageView backgroundImage2;

    /**
     * titleLink opens the group's route; titleLayout wraps the heading and is hidden when there is
     * no title.
     */
    TextView titleLink;
    ViewGroup titleLayout;

    public L2BViewHolder(View itemView) {
        super(itemView);
        title = XViewUtil.findById(itemView, R.id.tv_title);
        //广告1
        title1 = XViewUtil.findById(itemView, R.id.tv_title1);
        title2 = XViewUtil.findById(itemView, R.id.tv_title2);
        desc1 = XViewUtil.findById(itemView, R.id.tv_desc1);
        desc2 = XViewUtil.findById(itemView, R.id.tv_desc2);
        text1 = XViewUtil.findById(itemView, R.id.tv_text1);
        text2 = XViewUtil.findById(itemView, R.id.tv_text2);
        goodImage1 = XViewUtil.findById(itemView, R.id.iv_good_1);
        goodImage2 = XViewUtil.findById(itemView, R.id.iv_good_2);
        labelImage1 = XViewUtil.findById(itemView, R.id.iv_label1);
        labelImage2 = XViewUtil.findById(itemView, R.id.iv_label2);
        backgroundImage1 = XViewUtil.findById(itemView, R.id.iv_background1);
        backgroundImage2 = XViewUtil.findById(itemView, R.id.iv_background2);

        //标题
        titleLink = XViewUtil.findById(itemView, R.id.tv_title_link);
        titleLayout = XViewUtil.findById(itemView, R.id.layout_title);
    }

    /**
     * Fills one card from adItem; its image and background must be non-null because their URLs are
     * read directly.
     */
    private void bindAdItem(MallAdItemModel adItem,TextView titleText , TextView descText,TextView textView,ImageView goodsImage,ImageView labelImage,ImageView backImage ){
        titleText.setText(adItem.getTitle());
        descText.setText(adItem.getDesc());
        textView.setText(adItem.getText());
        XImageLoader.get().load(goodsImage, adItem.getImage().getUrl());
        // An empty label leaves the label image INVISIBLE, which keeps its space, and skips
        // loading.
        if (XTextUtil.isEmpty(adItem.getLabel())) {
            labelImage.setVisibility(View.INVISIBLE);
        } else {
            XImageLoader.get().load(labelImage, adItem.getLabel());
            labelImage.setVisibility(View.VISIBLE);
        }
        XImageLoader.get().load(backImage, adItem.getBackground().getUrl());
        // Only the background image receives the click handler from setAdItemOnClick, bound to
        // this item.
        setAdItemOnClick(backImage,adItem);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new L2BViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_l2_b, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final BaseAdapterBean baseAdapterBean) {
        final BaseAdSectionBean adSectionBean = (BaseAdSectionBean) baseAdapterBean;
        // adGroup must be non-null and its item list must hold at least two entries, because both
        // cards are bound with get(0) and get(1).
        List<MallAdItemModel> adItems = adSectionBean.adGroup.getItems();
        // The heading shows only when the group title is non-empty, and its link only when the
        // group also has an app route.
        if (!XTextUtil.isEmpty(adSectionBean.adGroup.title)) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(adSectionBean.adGroup.title);

            if (!XTextUtil.isEmpty(adSectionBean.adGroup.app_route)) {
                titleLink.setVisibility(View.VISIBLE);
                titleLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Report param and route are read from the bean when the link is tapped,
                        // not at bind time.
                        setEvent(adSectionBean.adGroup.report_param);
                        RouteProxy.goActivity(activity, adSectionBean.adGroup.getApp_route());
                    }
                });
            } else {
                // Clearing the listener stops a recycled row from keeping a previous group's link.
                titleLink.setOnClickListener(null);
                titleLink.setVisibility(View.GONE);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        //广告1
        bindAdItem(adItems.get(0),title1,desc1,text1,goodImage1,labelImage1,backgroundImage1);

        //广告2
        bindAdItem(adItems.get(1),title2,desc2,text2,goodImage2,labelImage2,backgroundImage2);
    }
}
