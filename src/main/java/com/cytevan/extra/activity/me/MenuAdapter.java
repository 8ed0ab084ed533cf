/*
 * Recycler adapter for the menu cells at the top of the profile page. Each row fills a Cell with
 * the title, tips text and icon, and a tap opens the menu's app route.
 */
package com.cytevan.extra.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.MyConfigModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.adapter.SimpleRecyclerAdapter;
import com.cytevan.views.widgets.Cell;

import java.util.List;

/**
 * 我的页面首部新扩展Cell适配器
 */

class MenuAdapter extends SimpleRecyclerAdapter<MyConfigModel.Menu> {
    public MenuAdapter(Context context, List<MyConfigModel.Menu> banners) {
        super(context, banners, R.layout.item_me_menu);

        setOnItemClickListener((view, position) -> {
            // Looks up the item in the constructor's list (named banners here). The context must
            // be an Activity for the cast to succeed.
            MyConfigModel.Menu menu = banners.get(position);
            RouteProxy.goActivity((Activity) context, menu.getAppRoute());
        });
    }

    @Override
    public void convert(View view, MyConfigModel.Menu item, int position) {
        Cell cell = view.findViewById(R.id.item_me_cell);
        View divider = view.findViewById(R.id.item_me_divider);

        cell.setTitle(item.getTitle());
        cell.setDesc(item.getTips());
        cell.loadLeftIcon(item.getIcon());

        // Only the last row hides its divider: with 3 items, position 2 is GONE while positions 0
        // and 1 stay VISIBLE.
        if (position == getItemCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
