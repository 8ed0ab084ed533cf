/*
 * Section row showing a horizontally scrolling list of goods cards. The title, "more" text and
 * arrow each open a route read from online config and then log a tracking event, and onBindView
 * installs a fresh GoodsAdapter on every call. Each card shows the goods preview's cover, name and
 * starting price. A tap logs the card position and opens the goods' own app route, or the goods
 * detail page by id when that route is empty. The recycling and destroy hooks do nothing, and the
 * view type is 0.
 */
package com.cytevan.views.adapters.index_recommend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.model.GoodsRecommendItemModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class GoodsRecommendViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<GoodsRecommendItemModel>> {

    public static final String TAG = "GoodsRecommendViewHolder";

    private RecyclerView goodsList;
    private GoodsAdapter goodsAdapter;
    private Context mContext;
    private TextView titleView;

    public static GoodsRecommendViewHolder create(Context context, ViewGroup parent) {
        return new GoodsRecommendViewHolder(
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_index_recommend_goods_recommend, parent, false),
                context);
    }

    /**
     * mContext must be an Activity, because routing casts it both in openGoodsPage and in each
     * card's listener.
     */
    public GoodsRecommendViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;


        TextView moreView = itemView.findViewById(R.id.tv_more);
        ImageView arrowView = itemView.findViewById(R.id.iv_arrow);
        goodsList = itemView.findViewById(R.id.rv_goods);
        titleView = itemView.findViewById(R.id.tv_title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsPage();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsPage();
            }
        });

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsPage();
            }
        });

        //规定排版方向
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(mContext);
        // Cards lay out left to right and scroll sideways.
        goodsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(goodsLayoutManager);
        //对每个Item的大小位置的处理
        goodsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemSpace = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
                int firstItemSpace = XResourcesUtil.getDimensionPixelSize(R.dimen.dp9);
                // itemSpace (dp12) is the first card's left inset and every card's bottom inset,
                // while firstItemSpace (dp9) is every card's right inset. Adjacent cards are
                // therefore dp9 apart, and the last card ends dp9 before the list's end.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = itemSpace;
                }
                outRect.bottom = itemSpace;
                outRect.right = firstItemSpace;
            }
        });
    }

    @Override
    public void onBindView(View headerView, List<GoodsRecommendItemModel> goodsRecommendItemModels, boolean hasHeader) {
        // Replaces the adapter on each bind so the cards reflect the latest list; goodsAdapter
        // holds only the newest one.
        goodsAdapter = new GoodsAdapter(mContext, goodsRecommendItemModels);
        goodsList.setAdapter(goodsAdapter);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder itemHolder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * 热卖商品适配器
     */
    private class GoodsAdapter extends BaseRecyclerAdapter<GoodsRecommendItemModel> {

        public static final String TAG = "GoodsAdapter";

        private GoodsAdapter(Context context, List<GoodsRecommendItemModel> items) {
            super(context, items, R.layout.item_index_recommend_adapter_goods_item);
        }

        @Override
        public void convert(View convertView, final GoodsRecommendItemModel item, final int position) {
            RoundedView goodsImageView = convertView.findViewById(R.id.iv_cover);

            TextView nameView = convertView.findViewById(R.id.tv_name);
            TextView salePriceView = convertView.findViewById(R.id.tv_sale_price);

            // Cover, name and price are set when a preview exists and cleared otherwise. The click
            // handler is bound either way.
            if (item.getGoods().getPreview() != null) {
                goodsImageView.setVisibility(View.VISIBLE);
                goodsImageView.setImageURL(item.getGoods().getPreview().getCover());
                nameView.setText(item.getGoods().getPreview().getName());
                // Example: a sale price of 99 shows as "¥99起".
                salePriceView.setText(String.format("¥%s起", item.getGoods().getPreview().getSale_price()));
            } else {
                // INVISIBLE rather than GONE keeps the cover's space, so a card without a preview
                // keeps the same size.
                goodsImageView.setVisibility(View.INVISIBLE);
                nameView.setText("");
                salePriceView.setText("");
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is logged before navigation, using the position captured at bind
                    // time.
                    trackPositionClick(position);
                    // A non-empty app_route takes priority. Otherwise the goods detail page opens
                    // by goods_id, with the remaining arguments passed as empty strings and 0.
                    if (XTextUtil.isNotEmpty(item.getGoods().getApp_route())) {
                        RouteProxy.goActivity((Activity) mContext, item.getGoods().getApp_route());
                    } else {
                        RouteUtil.Companion.gotoGoodsDetail((Activity) mContext, item.getGoods().getGoods_id(), "", 0, "");
                    }
                }
            });
        }
    }


    /**
     * Same event shape as the companies row but with the 点击热卖商品 action, and the position is sent
     * as a string.
     */
    private void trackPositionClick(int position) {
        UserTrackerModel model = new UserTrackerModel.Builder("发现-tab1")
                .action("点击热卖商品")
                .actionParam("position", String.valueOf(position))
                .isOutpoint("1")
                .build();
        EventStatisticsUtil.onPageHit(model);
    }

    private void openGoodsPage() {
        // The target comes from the online config key home_test_goods_h5, with an empty string
        // passed as the default.
        String appRoute = OnlineConfigUtil.getParams(mContext, "home_test_goods_h5", "");
        RouteProxy.goActivity((Activity) mContext,appRoute);
        // Unlike the other openers in these rows, this one navigates first and logs the event
        // afterwards.
        UserTrackerModel model = new UserTrackerModel.Builder("发现-tab1")
                .action("点击热卖商品-更多")
                .isOutpoint("1")
                .build();
        EventStatisticsUtil.onPageHit(model);
    }
}
