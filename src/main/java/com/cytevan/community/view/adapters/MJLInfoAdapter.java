/*
 * Binds one grouped information card for each list position: a date, a main entry built from the
 * group's first navigator, and a column of sub views for the other navigators. The sub views sit
 * in child_root from index 1 on and are kept across binds. convert reuses, inflates or hides them
 * so the visible count matches the navigators. The main entry and every sub view log the same
 * click event and open the navigator's app_route, but only when that route is non-empty.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.NavigatorGroupModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

/**
 * des：资讯
 */
public class MJLInfoAdapter extends BaseRecyclerAdapter<NavigatorGroupModel> {
    public MJLInfoAdapter(Context context, List<NavigatorGroupModel> datas) {
        super(context, datas, R.layout.mjl_info_adapter_item);
    }

    @Override
    public void convert(View view, final NavigatorGroupModel item, int position) {
        final ViewGroup child_root = (ViewGroup) ViewHolder.get(view, R.id.ll_mjl_info_adapter_item_root);
        TextView date = (TextView) ViewHolder.get(view, R.id.tv_mjl_info_adapter_item_time);
        View main = ViewHolder.get(view, R.id.fl_mjl_info_adapter_item_main);
        final ImageView main_image = (ImageView) ViewHolder.get(view, R.id.iv_mjl_info_adapter_item_main_image);
        TextView main_title = (TextView) ViewHolder.get(view, R.id.tv_mjl_info_adapter_item_main_title);

        date.setText(XTimeUtil.getTimeStringForDayFromTimestamp(item.getCreate_time()));

        // A group with no navigators returns here. Its title, image and click handler are cleared
        // and the sub views of child_root are hidden first.
        if (item.getNavigators() == null || item.getNavigators().isEmpty()) {
            main_title.setText(null);
            main_image.setImageDrawable(null);
            main.setOnClickListener(null);
            // Index 0 of child_root is never touched here or below. Only children from index 1 on
            // count as sub views, so index 0 stays visible even for an empty group.
            for (int i = 1; i < child_root.getChildCount(); i++) {
                child_root.getChildAt(i).setVisibility(View.GONE);
            }
            return;
        }

        // The first navigator fills the main entry. Navigators from index 1 on are rendered by the
        // loop further down.
        final NavigatorModel navigatorModel = item.getNavigators().get(0);
        // The image is loaded only when image, M and a non-empty URL are all present. Otherwise
        // the ImageView is cleared.
        if (navigatorModel.getImage()!=null&&navigatorModel.getImage().getM()!=null&&!XTextUtil.isEmpty(navigatorModel.getImage().getM().getUrl())){
            XImageLoader.get().load(main_image, navigatorModel.getImage().getM().getUrl());
        } else {
            main_image.setImageDrawable(null);
        }

        // An empty name leaves main_title with whatever text it already had. The empty-group
        // branch above is the only place this method clears it.
        if (!XTextUtil.isEmpty(navigatorModel.getName())) {
            main_title.setText(navigatorModel.getName());
        }

        // The listener captures this bind's navigatorModel and item. A click with an empty
        // app_route does nothing. Otherwise it logs the name and group id and then routes.
        // getContext() must be an Activity for the cast to succeed.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!XTextUtil.isEmpty(navigatorModel.getApp_route())){
                    EventStatisticsUtil.onEvent("clickItemOnNailInformationsPage",
                            "title", navigatorModel.getName(),
                            "groupId", item.getGroup_id());
                    RouteProxy.goActivity((Activity) getContext(), navigatorModel.getApp_route());
                }
            }
        });

        // currentViewIndex is the next child_root slot to fill. It starts at 1 because slot 0 is
        // not a sub view.
        int currentViewIndex = 1;
        if (item.getNavigators().size() > 1) {
            int size = item.getNavigators().size();
            for (int i = 1; i < size; i++) {
                NavigatorModel group_item = item.getNavigators().get(i);
                View child_view = null;
                // Existing slots are reused and made visible again, and a null child_view makes
                // the helper inflate a new one. For example, 3 navigators with child_root holding
                // 2 children reuses slot 1 and inflates a view for slot 2.
                if (child_root.getChildCount() > currentViewIndex) {
                    child_view = child_root.getChildAt(currentViewIndex);
                    child_view.setVisibility(View.VISIBLE);
                }

                child_view = bindNavigatorViewAndData(child_view, child_root, group_item, item.getGroup_id());
                // A freshly inflated view has no parent, so only that view is added. A reused view
                // is already a child of child_root.
                if (child_view.getParent() == null) {
                    child_root.addView(child_view);
                }
                currentViewIndex++;
            }
        }

        // Surplus slots are hidden rather than removed so a later bind with more navigators can
        // reuse them. For example, 4 children and 2 navigators leave currentViewIndex at 2, so
        // slots 2 and 3 become GONE.
        if (child_root.getChildCount() > currentViewIndex) {
            int count = child_root.getChildCount();
            for (int i = currentViewIndex; i < count; i++) {
                child_root.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the given view or, when it is null, a new sub_info layout. The new layout is
     * inflated against parent without being attached, so the caller must add it. In both cases the
     * title, image and click handler are bound to this navigator.
     */
    private View bindNavigatorViewAndData(View view, ViewGroup parent, final NavigatorModel navigator, final String groupId) {
        View sub_info = view;
        if (sub_info == null) {
            sub_info = LayoutInflater.from(getContext()).inflate(R.layout.mjl_info_adapter_item_sub_info, parent, false);
        }
        TextView title = (TextView) ViewHolder.get(sub_info, R.id.tv_mjl_info_adapter_item_sub_info_title);
        ImageView image = (ImageView) ViewHolder.get(sub_info, R.id.iv_mjl_info_adapter_item_sub_info_image);

        title.setText(navigator.getName());

        if (navigator.getImage()!=null&&navigator.getImage().getM()!=null&&!XTextUtil.isEmpty(navigator.getImage().getM().getUrl())){
            XImageLoader.get().load(image, navigator.getImage().getM().getUrl());
        }

        // groupId is passed in because the sub view has no other access to the group. The event
        // name matches the main entry's, so both kinds of click are logged under the same event.
        sub_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!XTextUtil.isEmpty(navigator.getApp_route())){
                    EventStatisticsUtil.onEvent("clickItemOnNailInformationsPage",
                            "title", navigator.getName(), "groupId", groupId);
                    RouteProxy.goActivity((Activity) getContext(), navigator.getApp_route());
                }
            }
        });

        return sub_info;
    }
}
