/*
 * Shows a course-home header block with a title, a subtitle and a row of tappable navigator
 * entries. Every constructor runs init, which inflates the layout into this view, caches the three
 * child views and fills the title texts from online config. updateData then rebuilds the entries
 * from a list of NavigatorModel. Each entry, when tapped, logs a hit with its 1-based position and
 * routes to that model's app route, using the stored context as the Activity.
 */
package com.cytevan.views.adapters.main_course;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SeriesTutorialsView extends ConstraintLayout implements ICourseIndexHeader<List<NavigatorModel>> {
    public static final String TAG = "SeriesTutorialsView";
    private Context mContext;
    private LinearLayout llNavigators;
    private TextView tvTitle;
    private TextView tvSubTitle;

    public SeriesTutorialsView(Context context) {
        super(context);
        init(context);
    }

    public SeriesTutorialsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeriesTutorialsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // Passing this as root attaches the inflated layout directly to this view, so the
        // findViewById calls on contentView search its new children.
        View contentView = inflate(getContext(), R.layout.item_course_home_series_tutorials, this);
        llNavigators = contentView.findViewById(R.id.ll_navigators);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvSubTitle = contentView.findViewById(R.id.tv_sub_title);

        updateOnlineParameters();
    }

    private void updateOnlineParameters() {
        try {
            String defaultTitle = "系统化学习";
            // Each config value is read as a comma-separated list and only its third entry is
            // used. With fewer than three entries, as with the one-entry defaults, indexing throws
            // and the catch logs it. Neither text view is changed in that case, because both
            // setText calls come after both lookups.
            String title = OnlineConfigUtil.getParams(mContext, "course_navigator_title", defaultTitle);
            String[] titles = title.split(",");
            title = titles[2];
            String defaultSubTitle = "极具针对性的深度教学";
            String subTitle = OnlineConfigUtil.getParams(mContext, "course_navigator_sub_title", defaultSubTitle);
            String[] subTitles = subTitle.split(",");
            subTitle = subTitles[2];
            tvTitle.setText(title);
            tvSubTitle.setText(subTitle);
        } catch (Exception e) {
            XLogUtil.log().e("updateOnlineParameters error : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void updateData(List<NavigatorModel> data) {
        // Null or empty data leaves the current entries in place rather than clearing them.
        if (mContext == null || data == null || data.isEmpty()) return;
        // Clearing first makes repeated calls replace the entries instead of appending to them.
        llNavigators.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            NavigatorModel navigator = data.get(i);
            // Stored 1-based so the click statistic reports the first entry as 1; a per-iteration
            // local is needed because the listener captures it.
            int position = i + 1;
            View itemView = View.inflate(mContext, R.layout.item_series_tutorials_navigator, null);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(navigator.getName());
            TextView tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDesc.setText(navigator.getDesc());
            TextView tvLabel = itemView.findViewById(R.id.tv_label);
            tvLabel.setText(navigator.getLabel());
            ImageView ivImage = itemView.findViewById(R.id.iv_image);
            XImageLoader.get().load(ivImage, navigator.getImage().getM().getUrl(), GrayPlaceHolderOption.get());
            // Weight 1 spreads the entries evenly along the container's orientation.
            llNavigators.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(
                            new UserTrackerModel.Builder("教程首页")
                                    .action("点击技能路径入口")
                                    .actionParam("position", String.valueOf(position))
                                    .build());
                    // The cast requires the view to have been created with an Activity context;
                    // any other context makes the click throw ClassCastException.
                    RouteProxy.goActivity((Activity) mContext, navigator.getApp_route());
                }
            });
        }
    }
}
