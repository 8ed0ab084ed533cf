/*
 * Shows course search results as rows with a cover, a title and a source line. The title is
 * matched against the keyword set through setKeyword, so setKeyword must be called before the rows
 * are bound for highlighting to apply. The source line gives the author's nickname and, when the
 * course has tags, its first tag. That tag is clickable and opens the list of courses carrying it.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;
import java.util.regex.Pattern;

public class CourseSearchResultAdapter extends BaseRecyclerAdapter<CourseModel> {

    /**
     * Stays null until setKeyword is called, and while it is null no highlighting is done.
     */
    private String keyword;

    public CourseSearchResultAdapter(Context context, List<CourseModel> list) {
        super(context, list, R.layout.course_search_result_adapter_item);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void convert(View view, final CourseModel item, int position) {
        ImageView ivCover = ViewHolder.get(view,R.id.iv_course_search_result_adapter_item_cover);
        TextView tvTitle = ViewHolder.get(view,R.id.tv_course_search_result_adapter_item_title);
        TextView tvSource = ViewHolder.get(view,R.id.tv_course_search_result_adapter_item_source);
        // A null or empty keyword skips highlighting. Otherwise every occurrence is wrapped with
        // the keyword_highlight resource, and the whole title, its text escaped, is then parsed
        // as HTML.
        if (!XTextUtil.isEmpty(keyword)){
            // keyword is user input: match and substitute it literally
            String[] parts = item.getTitle().split(Pattern.quote(keyword), -1);
            // Only the title's own text is escaped, so characters such as < in a title show as
            // text while the inserted highlight markup is still read as HTML.
            for (int i = 0; i < parts.length; i++) {
                parts[i] = TextUtils.htmlEncode(parts[i]);
            }
            // The keyword is also HTML-escaped before it goes into the highlight format, and the
            // joined string is then parsed once by Html.fromHtml.
            tvTitle.setText(Html.fromHtml(TextUtils.join(getResources().getString(R.string.keyword_highlight, TextUtils.htmlEncode(keyword)), parts)));
        } else {
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            tvTitle.setText(item.getTitle() + "");
        }

        // With a null or empty tag list, course_tag is filled with the nickname and two empty
        // strings. The click listener is cleared so that a recycled view does not keep the
        // previous row's tag link.
        if (item.course_tags == null || item.course_tags.size() == 0){
            tvSource.setText(Html.fromHtml(getResources().getString(R.string.course_tag, item.getAuthor().getNickname() + "", "",  "")));
            tvSource.setOnClickListener(null);
        } else {
            // Only the first tag is shown and linked. Appending "" turns a null nickname into
            // "null".
            tvSource.setText(Html.fromHtml(getResources().getString(R.string.course_tag, item.getAuthor().getNickname() + "", "来自",  item.course_tags.get(0).getName())));
            tvSource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context is cast to Activity, so the adapter must be created with one.
                    // The tag name is URI-encoded before it is put into the route query.
                    RouteProxy.goActivity((Activity) getContext(),
                            "lorroro://courses_in_tag?tag=" + Uri.encode(item.course_tags.get(0).getName()));
                }
            });
        }
        // A gray placeholder is shown while the M-size front cover loads.
        XImageLoader.get().load(ivCover,item.getFront_cover().getM().getUrl(), GrayPlaceHolderOption.get());
    }
}
