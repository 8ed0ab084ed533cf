/*
 * Shows a titled row of navigator cards, one per NavigatorModel, each opening its own route. The
 * constructor finds the container and title views, then overwrites the titles from online
 * configuration. Binding rebuilds the container from the list on every call. Each card's click
 * records a page-hit with the card's one-based position, then routes through an Activity cast of
 * the stored context.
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
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SeriesTutorialsViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<NavigatorModel>> {

    public static final String TAG = "CoursesHomeNavigatorViewHolder";
    private Context context;
    private LinearLayout navigatorsContainer;
    private TextView titleText;
    private TextView subTitleText;

    public SeriesTutorialsViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        navigatorsContainer = (LinearLayout) itemView.findViewById(R.id.ll_navigators);
        titleText = (TextView) itemView.findViewById(com.cytevan.lame.R.id.tv_title);
        subTitleText = (TextView) itemView.findViewById(com.cytevan.lame.R.id.tv_sub_title);
        updateOnlineParameters();
    }

    public static SeriesTutorialsViewHolder create(Context context, ViewGroup parent) {
        return new SeriesTutorialsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_series_tutorials, parent, false), context);
    }

    /**
     * Each config value is split on commas and only its third part is shown, so a value with fewer
     * than three parts, such as either default here, throws inside the try; the catch logs it and
     * the title views keep their layout text.
     */
    private void updateOnlineParameters() {
        try {
            String titleStr = OnlineConfigUtil.getParams(context, "course_navigator_title", "系统化学习").split(",")[2];
            String subTitleStr = OnlineConfigUtil.getParams(context, "course_navigator_sub_title", "极具针对性的深度教学").split(",")[2];
            titleText.setText(titleStr);
            subTitleText.setText(subTitleStr);
        } catch (Exception e) {
            XLogUtil.log().e("updateOnlineParameters error : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onBindView(View view, List<NavigatorModel> navigators, boolean isNewSectionOpened) {
        // With no context, or with a null or empty list, the method returns before clearing, so
        // any cards from an earlier bind stay visible.
        if (this.context == null || navigators == null || navigators.isEmpty()) return;
        // The same holder is rebound, so old cards are removed first; without this each bind would
        // append a second set.
        navigatorsContainer.removeAllViews();
        for (int i = 0; i < navigators.size(); i++) {
            View navigatorView;
            // One-based for the analytics event: the first card, i = 0, reports position "1".
            final int position = i + 1;
            final NavigatorModel navigator = navigators.get(i);
            navigatorView = View.inflate(context, R.layout.item_series_tutorials_navigator, null);
            ((TextView) navigatorView.findViewById(com.cytevan.svideo.R.id.tv_name)).setText(navigator.getName());
            ((TextView) navigatorView.findViewById(com.cytevan.svideo.R.id.tv_desc)).setText(navigator.getDesc());
            ((TextView) navigatorView.findViewById(R.id.tv_label)).setText(navigator.getLabel());
            ImageView imageView = (ImageView) navigatorView.findViewById(com.cytevan.job.R.id.iv_image);
            // The chain dereferences the image and its M entry, so each navigator must carry both.
            XImageLoader.get().load(imageView, navigator.getImage().getM().getUrl(), GrayPlaceHolderOption.get());
            // Weight 1 on every card gives each an equal share of the container's spare space.
            navigatorsContainer.addView(navigatorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            navigatorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                            .action("点击技能路径入口")
                            .actionParam("position", String.valueOf(position))
                            .build());
                    RouteProxy.goActivity((Activity) context, navigator.getApp_route());
                }
            });
        }
    }

    @Override
    public void onDestroy() {

    }
}
