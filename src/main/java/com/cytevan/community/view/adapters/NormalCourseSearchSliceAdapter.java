/*
 * Binds course search results: a thumbnail, a title with the search keyword highlighted in
 * main_color, and an author line that may end with a clickable tag. Tapping the row opens the
 * course page by course_id and then notifies the optional item listener. Tapping the tag notifies
 * the optional tag listener and then opens a tag search. mKeyword is read on every bind, so
 * setKeyword only affects rows bound after it is called.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class NormalCourseSearchSliceAdapter extends SimpleAdapter<CourseModel> {
    public static final String TAG = "CourseSearchSliceAdapter";
    private String mKeyword;
    private Context mContext;
    private OnCourseItemClickListener onCourseItemClickListener;
    private OnCourseTagClickListener onTagClickListener;

    public NormalCourseSearchSliceAdapter(Context context, List<CourseModel> datas) {
        super(context, datas, R.layout.search_slice_sub_item_course);
        mContext = context;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setOnCourseItemClickListener(OnCourseItemClickListener onCourseItemClickListener) {
        this.onCourseItemClickListener = onCourseItemClickListener;
    }
    public void setOnTagClickListener(OnCourseTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public View convert(View view, final CourseModel course, int position) {
        final RoundedView iv = (RoundedView) ViewHolder.get(view, R.id.iv_thumbnail);
        iv.setImageURL(course.getFront_cover().getM().getUrl());

        TextView tv_course_title = (TextView) ViewHolder.get(view, R.id.tv_course_title);
        tv_course_title.setText(XTextUtil.convertKeywordColorSpan(course.getTitle(), mKeyword, R.color.main_color));

        TextView tv_author = (TextView) ViewHolder.get(view, R.id.tv_author);
        // The "教师: " prefix is added only when the author's nickname is non-empty. Otherwise the
        // line holds just the tag part or stays empty.
        StringBuilder storeNames = new StringBuilder();
        if(!TextUtils.isEmpty(course.getAuthor().getNickname())){
            storeNames.append("教师: ");
            storeNames.append(course.getAuthor().getNickname());
        }
        // The tag part appears only when course_tags is non-empty, its first entry is non-null and
        // that entry's name is non-empty. Only the first tag is ever shown.
        boolean hasStoreNamesLabel = XUtil.isNotEmpty(course.getCourse_tags())
                && course.getCourse_tags().get(0) != null
                && XTextUtil.isNotEmpty(course.getCourse_tags().get(0).getName()).booleanValue();
        if(hasStoreNamesLabel){
            tv_author.setText(getClickableSpan(storeNames.append("  来自 "), course.getCourse_tags().get(0).getName()));
            // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
            // Without it the tag would not respond.
            tv_author.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            tv_author.setText(storeNames.toString());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course route is opened first, and the optional item listener is called
                // afterwards.
                RouteProxy.goActivity((Activity)mContext, "lorroro://course?id=" + course.getCourse_id());
                if(onCourseItemClickListener != null){
                    onCourseItemClickListener.onCourseItemClick(course);
                }
            }
        });
        return view;
    }

    /**
     * Concatenates the builder's text and the tag, and makes only the tag portion clickable. For
     * example, "教师: A  来自 " is 10 characters, so the tag "Nails" is spanned over 10 to 15. The
     * click notifies onTagClickListener with the raw tag and then opens the search with the tag
     * URI-encoded.
     */
    private SpannableString getClickableSpan(StringBuilder stringBuilder, final String tag) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTagClickListener != null){
                    onTagClickListener.onTagClick(tag);
                }
                // The tag text is URI-encoded before it is placed into the route's query string.
                RouteProxy.goActivity((Activity) mContext,  String.format("lorroro://course_search_by_tag?tag=%s&type=normal_course", Uri.encode(tag)));
            }
        };
        SpannableString spanableInfo = new SpannableString(stringBuilder + tag);
        int start = stringBuilder.length();
        int end = spanableInfo.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tag outside the span.
        spanableInfo.setSpan(new ClickListenerSpan(clickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * A ClickableSpan that forwards clicks to the wrapped listener. It draws the link in
     * blue_5c7099 and turns off the default underline.
     */
    private class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public ClickListenerSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(XResourcesUtil.getColor(R.color.blue_5c7099));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Called after the course route has already been opened, with the tapped course.
     */
    public interface OnCourseItemClickListener {
        void onCourseItemClick(CourseModel course);
    }

    /**
     * Receives the tag exactly as shown, before any URI encoding.
     */
    public interface OnCourseTagClickListener {
        void onTagClick(String tag);
    }
}
