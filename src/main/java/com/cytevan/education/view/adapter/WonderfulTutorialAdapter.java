/*
 * Shows course tags as banner cards with a rounded cover image and the tag name. A tap on a card
 * with a non-empty name records a page-hit event carrying that name and then opens the
 * courses-in-tag route for it. The route call casts the stored context to Activity, so the adapter
 * must be built with an Activity context.
 */
package com.cytevan.education.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class WonderfulTutorialAdapter extends BaseRecyclerAdapter<CourseTagModel> {
    public static final String TAG = "WonderfulTutorialAdapter";

    private int imageRadius = XDensityUtil.dp2px(5);
    /**
     * Kept so the click handler can pass it to the router as an Activity; a context of any other
     * kind would make the cast throw.
     */
    private Context mContext;


    public WonderfulTutorialAdapter(Context context, List data) {
        super(context, data, R.layout.item_woderful_tutorial);
        mContext = context;
    }

    @Override
    public void convert(View convertView, final CourseTagModel model, int position) {
        ImageView ivBanner = ViewHolder.get(convertView, R.id.iv_banner);
        // Loads the getL() variant of the tag cover with a grey placeholder, cropped to fill and
        // rounded by 5dp.
        XImageLoader.get().load(ivBanner,model.getCover().getL().getUrl(),
                GrayPlaceHolderOption.get(), new RoundedCornerOption(imageRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));


        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        tvTitle.setText(model.getName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = model.getName();
                // Taps on a tag whose name is empty are ignored, so neither the event nor the
                // navigation happens.
                if(!name.isEmpty()) {
                    // Records the tap with the tag name as the value of the name parameter before
                    // navigating.
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程专题列表页面").action("点击教程专题入口").isOutpoint("1").actionParam("name", model.getName()).build());
                    // The tag name is appended to the route query URI-encoded.
                    RouteProxy.goActivity((Activity) mContext, "lorroro://courses_in_tag?tag=" + Uri.encode(model.getName()));
                }
            }
        });
    }



}
