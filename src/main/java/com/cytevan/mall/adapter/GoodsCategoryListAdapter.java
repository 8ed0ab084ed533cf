/*
 * Shows a flat category list in a RecyclerView where each entry is either a section title or a
 * clickable level-3 category with an image. The shared items list decides both. getItemViewType
 * picks a title when firstData is set, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then dispatches to bindTitle or bindItem by the holder's type. Clicking a
 * category opens its app route and then logs a statistics event.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.model.GoodsCategoryLevel3Model;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class GoodsCategoryListAdapter extends RecyclerView.Adapter<GoodsCategoryListAdapter.CategoryViewHolder2> {
    /**
     * A title row uses firstData and a category row uses secondData. The list is used as given, so
     * changes to it need a RecyclerView notify call before the screen reflects them.
     */
    private List<CombineBean2<String, GoodsCategoryLevel3Model>> items;

    private static final int viewTypeTitle = 1;
    private static final int viewTypeItem = 2;

    class CategoryViewHolder2 extends RecyclerView.ViewHolder {
        CategoryViewHolder2(View itemView) {
            super(itemView);
        }
    }

    private Activity activity;

    public GoodsCategoryListAdapter(Activity activity, List<CombineBean2<String, GoodsCategoryLevel3Model>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public CategoryViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View itemView;
        // Unknown view types fall through to the category layout, so only type 1 gets the title
        // layout.
        switch (viewType) {
            case viewTypeTitle:
                itemView = inflater.inflate(R.layout.item_goods_category_title, parent, false);
                break;
            case viewTypeItem:
            default:
                itemView = inflater.inflate(R.layout.item_goods_category, parent, false);
                break;
        }
        return new CategoryViewHolder2(itemView);
    }

    private void bindTitle(int position, View holder) {
        TextView title = holder.findViewById(R.id.tv_category_level2_title);
        // A null title leaves the text view untouched, so a recycled title row keeps its earlier
        // text.
        if (this.items.get(position).firstData != null) {
            title.setText(this.items.get(position).firstData);
        }
    }

    private void bindItem(final int position, View holder) {
        TextView title = holder.findViewById(R.id.tv_category_level3_title);
        ImageView imageView = holder.findViewById(R.id.iv_category_image);
        // With no secondData nothing is set and no click listener is attached, so a recycled view
        // keeps whatever it showed before.
        if (this.items.get(position).secondData != null) {
            final GoodsCategoryLevel3Model model = this.items.get(position).secondData;
            title.setText(model.getTitle());
            // getImage() must be non-null for category rows, because its URL is read without a
            // check.
            XImageLoader.get().load(imageView, model.getImage().getUrl());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation runs first; the tracking event then records the category's title
                    // and route.
                    RouteProxy.goActivity(activity, model.getApp_route());
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城全部分类")
                            .action("点击三级分类")
                            .pageParam("品类")
                            .actionParam("name", model.getTitle())
                            .actionParam("app_route", model.getApp_route())
                            .isOutpoint("1")
                            .build());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // firstData takes priority: an entry with both fields set is shown as a title, and its
        // secondData is ignored.
        if (this.items.get(position).firstData != null) {
            return viewTypeTitle;
        } else return viewTypeItem;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(GoodsCategoryListAdapter.CategoryViewHolder2 holder, int position) {

        final View itemView = holder.itemView;
        // Dispatch uses the type the holder was created with. Any value other than the two
        // constants binds nothing.
        final int viewType = holder.getItemViewType();

        switch (viewType) {
            case viewTypeTitle:
                this.bindTitle(position, itemView);
                break;
            case viewTypeItem:
                this.bindItem(position, itemView);
                break;
        }
    }
}
