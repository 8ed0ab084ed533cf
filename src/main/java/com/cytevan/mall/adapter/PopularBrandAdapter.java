/*
 * Shows a sectioned brand list in which each entry is a CombineBean2 holding either a section
 * title (first) or a brand ad (second). CombineBean2 turns each entry into a view type and back
 * into a sub type. From that sub type, onCreateSubViewHolder inflates the title or brand layout,
 * and onBindSubViewHolder sends the view to initTitle or initGoods with the matching data. Brand
 * clicks and the empty-section button both log a tracking event and then navigate by route.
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
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.model.PopularBrandBean;
import com.cytevan.mall.model.PopularTitleBean;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class PopularBrandAdapter extends BaseRecyclerAdapter<CombineBean2<PopularTitleBean, PopularBrandBean>> {

    /**
     * One corner option is built per adapter and reused for every brand image: a fixed radius on
     * all corners with center crop.
     */
    private RoundedCornerOption cornerOption = new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp3), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);

    public PopularBrandAdapter(Context mContext, List<CombineBean2<PopularTitleBean, PopularBrandBean>> mDatas) {
        // No single item layout is given here; every cell is inflated in onCreateSubViewHolder
        // according to its sub type.
        super(mContext, mDatas, 0);
    }

    @Override
    public int getItemSubViewType(int position) {
        // The view type comes from CombineBean2, so whether an entry carries title data or brand
        // data decides its cell.
        return CombineBean2.getItemSubViewType(getItem(position));
    }

    void initGoods(final View rootView, final PopularBrandBean bean, int position) {
        ImageView imageView = (ImageView) XViewUtil.findById(rootView, R.id.iv_cover);
        TextView titleView = (TextView) XViewUtil.findById(rootView, R.id.tv_title);
        TextView tvDate = (TextView) XViewUtil.findById(rootView, R.id.tv_date);
        XImageLoader.get().load(imageView, bean.getMallAdItemModel().getImage().getUrl(), cornerOption);
        titleView.setText(bean.getMallAdItemModel().getTitle());
        // The popular type picks the image backdrop: often_buy_brand gets a ring drawable and any
        // other type gets a plain default color. Both branches set it, so a recycled view never
        // keeps its previous look.
        if (bean.getPopular_type().equals("often_buy_brand")) {
            imageView.setBackground(XResourcesUtil.getDrawable(R.drawable.corners_999999_ring_radius5));
        } else {
            imageView.setBackgroundColor(XResourcesUtil.getColor(R.color.image_default_bg));
        }

        // The date line shows only for brand_conference_tip and is hidden otherwise; it is set on
        // every bind because views are recycled.
        boolean isConferencePopularType = bean.getPopular_type().equals("brand_conference_tip");
        tvDate.setVisibility(isConferencePopularType ? View.VISIBLE : View.GONE);
        if (isConferencePopularType) {
            // start_time is formatted with a month-day pattern and placed into the
            // brand_public_date string resource.
            String startTimeStr = XTimeUtil.getFormatTimeFromTimestamp(bean.getMallAdItemModel().getStart_time(), "MM月dd日");
            tvDate.setText(XResourcesUtil.getString(R.string.brand_public_date, startTimeStr));
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event carries the brand id and its app route, and navigation then
                // follows that same route.
                UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("常购清单")
                        .pageParam("品牌")
                        .action("点击品牌")
                        .actionParam("id", bean.getMallAdItemModel().getId())
                        .actionParam("app_route", bean.getMallAdItemModel().getApp_route())
                        .isOutpoint("1")
                        .build();
                EventStatisticsUtil.onPageHit(userTrackerModel);

                RouteProxy.goActivity((Activity) getContext(), bean.getMallAdItemModel().getApp_route());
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
                        .pageParam("品牌")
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
        // layout, second inflates the brand layout, and any other sub type yields null.
        return CombineBean2.createSubViewHolder(viewType, new CombineBean2.SubTypeListener() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(CombineBean2.SubType subType) {
                switch (subType) {
                    case first:
                        return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.populargoods_title, parent, false));
                    case second:
                        return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.popularbrand_item, parent, false));
                        default:
                            return null;
                }
            }
        });
    }

    @Override
    public void onBindSubViewHolder(final View view, final CombineBean2<PopularTitleBean, PopularBrandBean> bean, final int position) {
        // The base bind runs first, then CombineBean2 calls back with the entry's sub type to
        // choose the init method.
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
    public void convert(View convertView, CombineBean2<PopularTitleBean, PopularBrandBean> bean, int position) {

    }
}
