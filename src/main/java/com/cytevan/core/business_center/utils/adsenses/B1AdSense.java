/*
 * Shows tag ads in a four-wide RecyclerView grid. createView overrides only the sides set through
 * the padding setters and keeps the layout's own padding for any side left at -1. bindView sizes
 * the list and its RelativeLayout container from the row count and installs an AdSenseTagsAdapter.
 * On an item click it first notifies the listener, if one is set, and then routes with the bean's
 * app_route. An empty list returns early and leaves the view untouched.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.adapters.AdSenseTagsAdapter;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.List;

public class B1AdSense implements AdSense {

    AdSense.OnAdClickListener onAdClickListener;

    int paddingLeft = -1;
    int paddingRight = -1;

    @Override
    public String adType() {
        return "B1";
    }

    @Override
    public void setIsRadius(boolean isRadius) {

    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.b1_adsense_item, null);
        // When both sides are -1 the inflated padding stays as it is.
        if (this.paddingLeft != -1 || this.paddingRight != -1) {

            int targetLeftPadding = this.paddingLeft;
            int targetRightPadding = this.paddingRight;

            if (targetLeftPadding == -1) {
                targetLeftPadding = view.getPaddingLeft();
            }

            if (targetRightPadding == -1) {
                targetRightPadding = view.getPaddingRight();
            }

            view.setPadding(targetLeftPadding, view.getPaddingTop(), targetRightPadding, view.getPaddingBottom());
        }

        return view;
    }

    @Override
    public void bindView(View rootView, final List<AdSenseBean> data, float imageHeight) {
        if (data.size() == 0) {
            return;
        }

        RecyclerView rvInterludeTags = ViewHolder.get(rootView, R.id.rv_interlude_tags);
        RelativeLayout rlSubTagsMain = ViewHolder.get(rootView, R.id.rl_section_tags);

        rvInterludeTags.setLayoutManager(new GridLayoutManager(rootView.getContext(), 4));

        // The row count is the ceiling of n / 4, stored in column. For 9 items, 9 / 4 is 2 and the
        // remainder 1 adds a row, giving 3 rows; 8 items give 2 rows.
        int itemSize = data.size() % 4;

        int column = data.size() / 4;

        if (itemSize != 0) {
            ++column;
        }

        // For example, 3 rows give 3 times the dp45 pixel size.
        int rvHeight = column * XResourcesUtil.getDimensionPixelSize(R.dimen.dp45);

        rvInterludeTags.getLayoutParams().height = rvHeight;

        // The container gets a fixed 175 dp plus the list height, so the two heights stay in step.
        rlSubTagsMain.getLayoutParams().height = XDensityUtil.dp2px(175) + rvHeight;
        rlSubTagsMain.invalidate();

        BaseRecyclerAdapter<AdSenseBean> adapter = new AdSenseTagsAdapter(rootView.getContext(), data);
        rvInterludeTags.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops positions outside the bound list before data.get is called.
                if (position < data.size()) {
                    if (onAdClickListener != null) {
                        // The tag goes on the clicked item view before the callback runs, so the
                        // listener can read the ad type from it.
                        view.setTag(R.id.tag_first, adType());
                        onAdClickListener.onClick(view, data.get(position), position);
                    }

                    // Routing runs whether or not a listener is set. The cast requires the root
                    // view's context to be an Activity, otherwise it throws ClassCastException.
                    RouteProxy.goActivity((Activity) rootView.getContext(), data.get(position).getApp_route());
                }

            }
        });
    }

    /**
     * The item click handler reads this field when each click happens, so setting it after
     * bindView still takes effect.
     */
    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {

        this.onAdClickListener = onAdClickListener;
    }

    @Override
    public B1AdSense setPaddingLeft(int paddingPX) {
        this.paddingLeft = paddingPX;
        return this;
    }

    @Override
    public B1AdSense setPaddingRight(int paddingPX) {
        this.paddingRight = paddingPX;
        return this;
    }
}
