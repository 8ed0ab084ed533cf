/*
 * Shows a sectioned goods list in which each entry is a CombineBean2 holding either a section
 * title (first) or a goods item (second). CombineBean2 maps each entry to a view type and back, so
 * onCreateSubViewHolder inflates the title or goods layout and onBindSubViewHolder dispatches to
 * initTitle or initGoods. initGoods fills the image and price, adds the lowest price when there is
 * room, and shows either the name or a purchase-count label depending on the popular type. A goods
 * click logs a tracking event and then opens the goods route or its detail page.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.model.PopularGoodsBean;
import com.cytevan.mall.model.PopularTitleBean;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class PopularGoodsAdapter extends BaseRecyclerAdapter<CombineBean2<PopularTitleBean, PopularGoodsBean>> {

    /**
     * This is the upper bound on the combined character count of the two price strings; at or
     * above it, the lowest price is hidden.
     */
    static int MAX_PRICE_LENGTH = 5;
    /**
     * One corner option is built per adapter and reused for every goods image: a fixed radius on
     * all corners with center crop.
     */
    private RoundedCornerOption cornerOption = new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
    OnCartListener onCartListener;

    public PopularGoodsAdapter(Context mContext, List<CombineBean2<PopularTitleBean, PopularGoodsBean>> mDatas) {
        super(mContext, mDatas, 0);
    }

    @Override
    public int getItemSubViewType(int position) {
        return CombineBean2.getItemSubViewType(getItem(position));
    }

    void initGoods(final View rootView, final PopularGoodsBean bean, int position) {

        ImageView imageView = (ImageView) XViewUtil.findById(rootView, R.id.iv_cover);
        TextView priceView = (TextView) XViewUtil.findById(rootView, R.id.tv_price);
        TextView vipPriceView = (TextView) XViewUtil.findById(rootView, R.id.tvVipPrice);
        TextView iconView = (TextView) XViewUtil.findById(rootView, R.id.tv_desc);
        TextView nameView = (TextView) XViewUtil.findById(rootView, R.id.tv_title);
        // Image, prices, purchase count and name all come from the goods model's preview.
        XImageLoader.get().load(imageView, bean.getGoodsModel().getPreview().getCover(), cornerOption);

        // The mall price is formatted once and reused both for display and for the length check
        // below.
        String priceString = XDecimalUtil.priceString(bean.getGoodsModel().getPreview().getMall_price());
        priceView.setText("￥" + priceString);

        // With no lowest price, only the mall price is shown.
        if (bean.getGoodsModel().getPreview().getLowest_price() == null) {
            vipPriceView.setVisibility(View.GONE);
        } else {
            String lowestPriceString = XDecimalUtil.priceString(bean.getGoodsModel().getPreview().getLowest_price().doubleValue());
            // The lengths of the two formatted strings are summed. With price strings "12" and
            // "9.9", the total of 5 reaches MAX_PRICE_LENGTH and the lowest price is hidden; "12"
            // and "9" give 3, so it is shown. Visibility is set in every branch, so a recycled
            // card never keeps a previous lowest price.
            if (priceString.length() + lowestPriceString.length() >= MAX_PRICE_LENGTH) {
                vipPriceView.setVisibility(View.GONE);
            } else {
                vipPriceView.setVisibility(View.VISIBLE);
                vipPriceView.setText("￥" + lowestPriceString);
            }
        }

        // Both the desc label and the name are filled on every bind; the popular type below then
        // decides which of them is visible.
        iconView.setText(String.format("已购买%s次", String.valueOf(bean.getGoodsModel().getPreview().getDesc())));
        nameView.setText(bean.getGoodsModel().getPreview().getName());

        // often_buy_goods shows the purchase-count label and hides the name, and newest_goods does
        // the reverse. Only these two types set those visibilities; any other type leaves them as
        // the view last had them.
        if (bean.getPopular_type().equals("often_buy_goods")) {
            nameView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
        } else if (bean.getPopular_type().equals("newest_goods")) {
            nameView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event carries the goods id and is sent before navigating.
                UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("常购清单")
                        .pageParam("商品")
                        .action("点击商品")
                        .actionParam("goods_id", bean.getGoodsModel().getGoods_id())
                        .isOutpoint("1")
                        .build();
                EventStatisticsUtil.onPageHit(userTrackerModel);

                // A non-empty app route is opened directly; otherwise the goods detail page opens
                // by goods id with an empty trace id.
                if (XTextUtil.isNotEmpty(bean.getGoodsModel().getApp_route())) {
                    RouteProxy.goActivity((Activity) getContext(), bean.getGoodsModel().getApp_route());
                } else {
                    RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), bean.getGoodsModel().getGoods_id(), "", 0, "");
                }
            }
        });
    }

    void initTitle(View rootView, PopularTitleBean bean, int position) {
        TextView titleView = (TextView) XViewUtil.findById(rootView, R.id.tv_title);
        TextView bgView = (TextView) XViewUtil.findById(rootView, R.id.tv_bg);
        LinearLayout linearLayout = (LinearLayout) XViewUtil.findById(rootView, R.id.ll_popular_empty);
        TextView subTitleView = (TextView) XViewUtil.findById(rootView, R.id.tv_popular_empty_title);
        TextView btnView = (TextView) XViewUtil.findById(rootView, R.id.tv_popular_empty_submit);
        // Only the title at list position 0 hides the background strip; every later section title
        // shows it, which separates it from the section above.
        if (position == 0) {
            bgView.setVisibility(View.GONE);
        } else {
            bgView.setVisibility(View.VISIBLE);
        }
        titleView.setText(String.valueOf(bean.getTitle()));

        // An empty section shows the empty block, with text made of the section title plus a fixed
        // suffix; a non-empty section hides the block.
        if (bean.isEmpty()) {
            linearLayout.setVisibility(View.VISIBLE);
            subTitleView.setText(bean.getTitle() + " 空空如也");
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        // The button listener is set whether or not the empty block is visible; it logs an event
        // and then opens the fixed mall index route.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("常购清单")
                        .pageParam("商品")
                        .action("点击去商城首页")
                        .isOutpoint("1")
                        .build();
                EventStatisticsUtil.onPageHit(userTrackerModel);

                RouteProxy.goActivity((Activity) getContext(), "lorroro://mall_index");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // CombineBean2 maps the view type back to a sub type: first inflates the shared title
        // layout, second inflates the goods layout, and any other sub type yields null.
        return CombineBean2.createSubViewHolder(viewType, new CombineBean2.SubTypeListener() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(CombineBean2.SubType subType) {
                switch (subType) {
                    case first:
                        return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.populargoods_title, parent, false));
                    case second:
                        return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.populargoods_item, parent, false));
                    default:
                        return null;
                }
            }
        });
    }

    /**
     * Calling this replaces any earlier listener, and passing null clears it.
     */
    public void setOnCartListener(OnCartListener onCartListener) {
        this.onCartListener = onCartListener;
    }

    @Override
    public void onBindSubViewHolder(final View view, final CombineBean2<PopularTitleBean, PopularGoodsBean> bean, final int position) {
        // The base bind runs first, then CombineBean2 calls back with the entry's sub type to
        // choose the init method; the callback creates nothing and returns null.
        super.onBindSubViewHolder(view, bean, position);
        CombineBean2.bindSubViewHolder(bean, new CombineBean2.SubTypeListener() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(CombineBean2.SubType subType) {
                switch (subType) {
                    case first:
                        initTitle(view, bean.firstData, position);
                        break;
                    case second:
                        initGoods(view, bean.secondData, position);
                        break;
                }
                return null;
            }
        });
    }

    @Override
    public void convert(View convertView, CombineBean2<PopularTitleBean, PopularGoodsBean> bean, int position) {

    }

    public interface OnCartListener {
        void cart(GoodsModel goodsModel);
    }
}
