/*
 * Binds tags into a recycler list using a fixed item layout: the name text, an optional mark image
 * and an optional click that follows the tag's route. The base adapter calls convert for each
 * position with a recycled item view. Image visibility and the click listener are set on every
 * bind of a non-null tag, so no earlier tag's state carries over.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.listeners.AppRouteOnClickListener;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class InterludeTagsAdapter extends BaseRecyclerAdapter<TagModel> {

    public InterludeTagsAdapter(Context context, List<TagModel> list) {
        super(context, list, R.layout.b1_adsense_tags_item);
    }

    @Override
    public void convert(View view, TagModel model, int position) {
        // A null entry skips all binding, so a reused view keeps its earlier text, image and
        // listener.
        if (model != null) {
            TextView textView = ViewHolder.get(view, R.id.tv_interlude_tag);
            textView.setText(model.getName());
            ImageView imageView = ViewHolder.get(view, R.id.iv_interlude_tag);
            // Visibility is set in both branches so that a reused view hides an earlier tag's mark
            // when this tag has none.
            if (!XTextUtil.isEmpty(model.getMark_image())) {
                imageView.setVisibility(View.VISIBLE);
                XImageLoader.get().load(imageView, model.getMark_image());
            } else {
                imageView.setVisibility(View.GONE);
            }
            // A tag without a route has its listener cleared, so a reused view never keeps a
            // previous tag's route.
            if (!XTextUtil.isEmpty(model.getApp_route())) {
                // The name and route listener are captured per bind; a click logs the statistics
                // event with the tag name first and then hands the view to
                // AppRouteOnClickListener.
                final String tagName = model.getName();
                final AppRouteOnClickListener routeListener = new AppRouteOnClickListener(getContext(), model.getApp_route());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventStatisticsUtil.onEvent("clickTagsAtFlowOnRecommendPage", "tag", tagName);
                        routeListener.onClick(v);
                    }
                });
            } else {
                view.setOnClickListener(null);
            }
        }
    }
}
