/*
 * Binds topic rows in a combined search result slice: thumbnail, title and summary with the
 * keyword colored in main_color, and the author with a yyyy-MM-dd creation date. Short-video
 * topics show the video cover and flag. A tap records two statistics events and then opens the
 * topic: a short video goes to its app route when one is set, otherwise to SvideoActivity, and any
 * other topic goes to TopicActivity. The constructor's context is stored and later cast to
 * Activity, so it must be one.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.SvideoActivity;
import com.cytevan.community.activitys.TopicActivity;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class TopicSearchSliceAdapter extends SimpleAdapter<TopicModel> {
    public static final String TAG = "TopicSearchSliceAdapter";
    private static final String PAGE_NAME = "综合搜索结果页";
    /**
     * Used for coloring in convert; set through setKeyword before items are bound.
     */
    private String mKeyword;
    private Context mContext;

    public TopicSearchSliceAdapter(Context context, List<TopicModel> dataList) {
        super(context, dataList, R.layout.search_slice_sub_item_topic);
        mContext = context;
    }

    public void setKeyword(String keyword){
        mKeyword = keyword;
    }

    @Override
    public View convert(View itemView, final TopicModel topic, final int position) {
        RoundedView thumbnail = (RoundedView) ViewHolder.get(itemView, R.id.iv_thumbnail);
        // The topic cover is the default; a short video's cover replaces it below.
        String imageUrl = topic.getFront_cover().getM().getUrl();
        if (topic.getShortVideo() != null) {
            imageUrl = topic.getShortVideo().getCover().getM().url;
            // Setting visibility in both branches means the result does not depend on the view's
            // earlier state.
            ViewHolder.get(itemView,R.id.ivVideoFlag).setVisibility(View.VISIBLE);
        }else {
            ViewHolder.get(itemView,R.id.ivVideoFlag).setVisibility(View.GONE);
        }
        thumbnail.setImageURL(imageUrl);
        ((TextView) ViewHolder.get(itemView, com.cytevan.lame.R.id.tv_title)).setText(XTextUtil.convertKeywordColorSpan(topic.getTitle(), mKeyword, com.lorroro.im.R.color.main_color));
        ((TextView) ViewHolder.get(itemView, R.id.tv_summary)).setText(XTextUtil.convertKeywordColorSpan(topic.getSummary(), mKeyword, com.lorroro.im.R.color.main_color));
        ((TextView) ViewHolder.get(itemView, R.id.tv_author_and_create_time)).setText(String.format("%s %s", topic.getAuthor().getNickname(), XTimeUtil.getFormatTimeFromTimestamp(topic.getCreate_time(), "yyyy-MM-dd")));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventStatisticsUtil.onUMEvent("clickResultOnIntegratedSearchResultPage");
                // Each tap logs the events before navigating, the page hit tagged with the fixed
                // page name.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击搜索结果").actionParam("type", "帖子结果").build());
                if(topic.getShortVideo() != null){
                   // An empty or missing app route falls back to opening the short video by topic
                   // id.
                   if(XTextUtil.isNotEmpty(topic.getApp_route())){
                       RouteProxy.goActivity((Activity)mContext, topic.getApp_route());
                   }else {
                       SvideoActivity.goActivity((Activity) mContext, topic.getTopic_id());
                   }
                }else {
                    TopicActivity.goActivity((Activity) mContext, topic.getTopic_id());
                }
            }
        });

        // The same view passed in is returned after binding.
        return itemView;
    }
}
