/*
 * Renders a row of navigator entries from a list of models and makes each entry open its route
 * when tapped. The factory inflates the item layout, and the constructor looks up the LinearLayout
 * that holds the entries. Each bind clears that container and inflates one entry per model,
 * showing its name and image. The entries share the row equally, and each entry's click listener
 * logs a page hit with its zero-based position before routing.
 */
package com.cytevan.views.adapters.main_course;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class CoursesHomeNavigatorViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<NavigatorModel>> {

    public final static String TAG = "CoursesHomeNavigatorViewHolder";

    private Context context;

    private LinearLayout navigatorContainer;

    /**
     * The context is stored for inflating entries and is later cast to Activity in the click
     * handler, so it must be an Activity.
     */
    public CoursesHomeNavigatorViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        navigatorContainer = (LinearLayout) itemView.findViewById(R.id.ll_navigators);
    }

    public static CoursesHomeNavigatorViewHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false so RecyclerView can attach the view itself; the parent is only
        // used to resolve layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_home_navigators, parent, false);
        return new CoursesHomeNavigatorViewHolder(view, context);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onBindView(View footView, List<NavigatorModel> navigators, boolean isForceRefresh) {
        // A null context, or a null or empty list, returns before removeAllViews, so entries from
        // the previous bind stay on screen.
        if (context == null) return;
        if (navigators == null || navigators.isEmpty()) return;

        // Without clearing, every rebind would append a second copy of all entries.
        navigatorContainer.removeAllViews();

        for (int i = 0; i < navigators.size(); i++) {
            // A final copy of the loop counter is needed for the anonymous listener to capture; it
            // is the zero-based position sent as "position".
            final int index = i;
            final NavigatorModel navigator = navigators.get(index);
            View navigatorItemView = View.inflate(context, R.layout.course_home_navigator_item, null);
            TextView titleTextView = (TextView) navigatorItemView.findViewById(R.id.iv_navigatoritem_text);
            titleTextView.setText(navigator.getName());
            ImageView navigatorIconImageView = (ImageView) navigatorItemView.findViewById(R.id.iv_navigatoritem_image);
            XImageLoader.get().load(navigatorIconImageView,navigator.getImage().getM().getUrl());
            // Every entry gets weight 1, so the entries split the container's space evenly; for
            // example, four models give each entry a quarter.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            navigatorContainer.addView(navigatorItemView, layoutParams);

            navigatorItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                            .action("点击头部入口").actionParam("position", String.valueOf(index))
                            .build());
                    // The Activity cast throws ClassCastException if the holder was created with a
                    // non-Activity context.
                    RouteProxy.goActivity((Activity) context, navigator.getApp_route());
                }
            });
        }
    }
}
