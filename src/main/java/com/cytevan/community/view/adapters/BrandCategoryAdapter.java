/*
 * Feeds a sticky-header grid of brand icons. getHeaderId gives each item's group number, and
 * getHeaderView shows that group's name above its run of icons. convert sizes each cell as a
 * square, a quarter of the screen wide, and loads the brand icon into it.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.mall.BrandModelResult;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.stickygridheaders.lib.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class BrandCategoryAdapter extends SimpleAdapter<BrandModelResult> implements StickyGridHeadersSimpleAdapter{

    private Context context;
    /**
     * Computed once, when the adapter is built. With a 1080 px wide screen each cell is 270 px, so
     * four cells fill a row.
     */
    private int width = XScreenUtil.getScreenWidth() / 4;


    public BrandCategoryAdapter(Context context, List<BrandModelResult> list) {
        super(context, list, R.layout.brandcategory_adapter_item);
        this.context = context;

    }

    @Override
    public long getHeaderId(int i) {
        // Items in a row with the same group number share one header, so the list should be
        // ordered by group for each group to get a single header.
        return getItem(i).getGroup();
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // A header view is inflated only when no recycled one is passed in; a reused view just
        // gets its text replaced.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.header, viewGroup, false);
        }

        TextView headerTextView = ViewHolder.get(view,R.id.header);
        headerTextView.setText(getItem(i).getGroup_name());
        return view;
    }

    @Override
    public View convert(View view, BrandModelResult result, int index) {
        // Giving the same value for width and height makes every cell square, whatever size the
        // layout file sets.
        view.setLayoutParams(new AbsListView.LayoutParams(width, width));
        ImageView imageView = ViewHolder.get(view,R.id.iv_brandcategory_adapter_item_icon);
        XImageLoader.get().load(imageView,result.getIcon());

        return view;
    }

}
