/*
 * Shows a horizontal strip of course topic tags with a title, subtitle and a "more" link. The
 * constructor builds the strip around the tags list, which the adapter shares, and reads the title
 * texts from online config; onBindView later refills that same list and notifies the adapter.
 * Tapping "more" logs a page hit and opens the tutorials screen. Instances come only from create,
 * since the constructor is private.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.view.adapters.CourseSubjectAdapter;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.education.view.activity.WonderfulTutorialsActivity;
import com.cytevan.lame.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public final class CourseSubjectViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<CourseTagModel>> {
    public static final String TAG = "CourseSubjectViewHolder";
    private Context context;
    private CourseSubjectAdapter adapter;
    /**
     * Owned here but handed to the adapter at setup, so it must be changed in place, never
     * reassigned, for the adapter to see new data.
     */
    private List<CourseTagModel> tags = new ArrayList<>();

    private CourseSubjectViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        setupViews(itemView);
        updateOnlineParameters(itemView);
    }

    private void updateOnlineParameters(View itemView) {
        try {
            TextView title = itemView.findViewById(R.id.tv_title);
            TextView sub_title = itemView.findViewById(R.id.tv_sub_title);
            // Each config value must hold at least four comma-separated fields, and the fourth is
            // shown. With fewer fields the index throws, the catch logs it and both titles keep
            // the layout's text. Example: "a,b,c,d" shows "d".
            String jsonTitle = OnlineConfigUtil.getParams(context, "course_navigator_title", "专题教学");
            String jsonSubTitle = OnlineConfigUtil.getParams(context, "course_navigator_sub_title", "专题突破 提升薄弱点");
            String jpzl = jsonTitle.split(",")[3];
            String zttp = jsonSubTitle.split(",")[3];
            title.setText(jpzl);
            sub_title.setText(zttp);
        } catch (Exception e) {
            XLogUtil.log().e("updateOnlineParameters error : " + e.getLocalizedMessage());
        }
    }

    public static CourseSubjectViewHolder create(Context context, ViewGroup parent) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(com.cytevan.activity.R.layout.item_course_home_course_subject, parent, false);
        return new CourseSubjectViewHolder(itemView, context);
    }

    private void setupViews(View itemView) {
        RecyclerView mRecyclerView = itemView.findViewById(com.cytevan.job.R.id.rv_banners);
        adapter = new CourseSubjectAdapter(context, tags);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                final int lrDpWidth = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12);
                final int bDpWidth = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp15);
                final int spaceDpWidth = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp8);

                // Every tag gets dp12 above and dp15 below; the first tag gets dp12 on its left to
                // line up with the section edge, and later tags get dp8 as the gap to their
                // neighbour. Nothing is added on the right.
                outRect.top = lrDpWidth;
                outRect.bottom = bDpWidth;

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = lrDpWidth;
                } else {
                    outRect.left = spaceDpWidth;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);

        TextView moreText = itemView.findViewById(com.cytevan.activity.R.id.tv_more);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页").action("点击专题教学入口查看更多").build());
                WonderfulTutorialsActivity.goActivity(context);
            }
        });
    }

    @Override
    public void onBindView(View itemView, List<CourseTagModel> tags, boolean forceRefresh) {
        // Copies into the shared list rather than keeping the caller's list, so the adapter keeps
        // its own list between binds.
        this.tags.clear();
        this.tags.addAll(tags);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

}
