/*
 * Shows course subject tiles, each with a large cover and a name, in a recycler list. Tapping a
 * tile whose name is not empty logs an analytics page hit with its one-based position and name,
 * then routes to the course list for that tag.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class CourseSubjectAdapter extends BaseRecyclerAdapter<CourseTagModel> {

    public static final String TAG = "CourseSubjectAdapter";
    /**
     * Kept so the click handler can cast it to Activity for routing, so the adapter must be built
     * with an Activity context.
     */
    private Context mContext;

    public CourseSubjectAdapter(Context context, List list) {
        super(context, list, R.layout.item_course_subject);
        mContext = context;
    }

    @Override
    public void convert(View view, final CourseTagModel courseTagModel, final int position) {
        RoundedView ivCover = ViewHolder.get(view, R.id.iv_image);
        TextView tvName = ViewHolder.get(view, R.id.tv_title);

        // Subject tiles use the L-size cover URL, and the tag must have a cover with an L entry.
        ivCover.setImageURL(courseTagModel.getCover().getL().getUrl());
        tvName.setText(courseTagModel.getName());

        // A new listener is set on every bind, which replaces the one a recycled view carried from
        // an earlier row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name makes the tap do nothing at all, with no tracking and no
                // navigation. A null name would throw here.
                if (!courseTagModel.getName().isEmpty()) {
                    // The reported position is one-based, so the first tile is sent as "1".
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("\u6559\u7a0b\u9996\u9875").action("\u70b9\u51fb\u4e13\u9898\u6559\u5b66\u5165\u53e3").actionParam("position", position + 1 + "").actionParam("name", courseTagModel.getName()).build());
                    // The tag name is URI-encoded before it is inserted into the route.
                    RouteProxy.goActivity((Activity) mContext, String.format("lorroro://courses_in_tag?tag=%s&source=3", Uri.encode(courseTagModel.getName())));
                }
            }
        });
    }
}
