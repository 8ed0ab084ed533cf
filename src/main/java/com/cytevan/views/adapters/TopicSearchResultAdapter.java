/*
 * Binds topic search results: cover, title, summary and an author-and-time line, with keyword
 * matches in title and summary highlighted through HTML built by highlight. setKeyword must be
 * called before binding for highlighting to apply; with an empty or unset keyword plain text is
 * shown. A short video's cover replaces the topic cover and shows the video flag.
 */
package com.cytevan.views.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class TopicSearchResultAdapter extends BaseRecyclerAdapter<TopicModel> {
    private String keyword;

    public TopicSearchResultAdapter(Context context, List<TopicModel> dataList) {
        super(context, dataList, R.layout.topic_search_result_adapter_item);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void convert(View convertView, TopicModel topic, int position) {
        ImageView iv_cover = (ImageView) ViewHolder.get(convertView, R.id.iv_topic_search_result_adapter_item_cover);
        TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_topic_search_result_adapter_item_title);
        TextView tv_summary = (TextView) ViewHolder.get(convertView, R.id.tv_topic_search_result_adapter_item_summary);
        TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_topic_search_result_adapter_item_time);

        /** 标题高亮处理 */
        if(!XTextUtil.isEmpty(keyword)){
            tv_title.setText(Html.fromHtml(highlight(topic.getTitle())));
            tv_summary.setText(Html.fromHtml(highlight(topic.getSummary())));
        }else {
            tv_title.setText(topic.getTitle());
            tv_summary.setText(topic.getSummary());
        }
        // Nickname and a time string without the year, separated by two spaces.
        tv_time.setText(String.format("%s  %s",topic.getAuthor().getNickname(), XTimeUtil.getTimeStringNoYearFromTimestamp(topic.getCreate_time())));

        String imageUrl = topic.getFront_cover().getM().getUrl();
        // Both branches set the video flag because rows are recycled.
        if(topic.getShortVideo() != null){
            imageUrl = topic.getShortVideo().getCover().getM().getUrl();
            ViewHolder.get(convertView,R.id.ivVideoFlag).setVisibility(View.VISIBLE);
        }else {
            ViewHolder.get(convertView,R.id.ivVideoFlag).setVisibility(View.GONE);
        }
        if (!XTextUtil.isEmpty(imageUrl)) {
            XImageLoader.get().load(iv_cover, imageUrl);
        }else {
            // Clearing the image keeps a recycled row from showing the previous topic's cover.
            iv_cover.setImageBitmap(null);
        }
    }

    private String highlight(String text) {
        // The keyword is HTML-escaped and formatted into the keyword_highlight string resource;
        // that markup replaces each match.
        String highlighted = getResources().getString(R.string.keyword_highlight, TextUtils.htmlEncode(keyword));
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int index;
        // Matching is case-sensitive and non-overlapping, since start moves past each match; for
        // text "a<b cat" and keyword "cat" the result is "a&lt;b " followed by the highlight
        // markup.
        while ((index = text.indexOf(keyword, start)) >= 0) {
            sb.append(TextUtils.htmlEncode(text.substring(start, index))).append(highlighted);
            start = index + keyword.length();
        }
        // Escapes whatever follows the last match, or the whole text when nothing matched.
        sb.append(TextUtils.htmlEncode(text.substring(start)));
        return sb.toString();
    }
}
