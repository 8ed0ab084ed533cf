/*
 * Turns each comment into one line of styled text in a list row. A plain comment reads as the
 * sender's nickname in bold, a colon and the content. A reply reads as sender, 回复, the replied-to
 * user and the content, with both names in bold. Each name carries a ColoredClickSpan whose
 * listener opens the user_details route for that user's uid through RouteProxy.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.business_center.widgets.ClickPreventableTextView;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.List;

public class SimpleOpusCommentAdapter extends SimpleAdapter<CommentModel> {

    /**
     * Every click listener casts this to Activity, so the adapter must be built with an Activity
     * context or a tap on a name throws a ClassCastException.
     */
    private Context mContext;
    public final static String TAG = "ShareCommentAdapter";

    public SimpleOpusCommentAdapter(Context context, List<CommentModel> items) {
        super(context, items, R.layout.opus_comment_simple_item);
        this.mContext = context;
    }

    @Override
    public View convert(View convertView, final CommentModel model, int position) {
        // A line is built only when the content is non-empty. With empty content the text view is
        // left cleared.
        TextView mContentView = ViewHolder.get(convertView, R.id.tv_content);
        mContentView.setText(null);
        //评论
        if (model.replyCommentIsNull()) {
            final String sendUserUname = model.getUser().getNickname();
            if (!TextUtils.isEmpty(model.getContent())) {
                // Example: nickname Ann and content hi give "Ann: hi". The content passes through
                // XFacesUtil.replace first and the nickname does not.
                String nickNameAndContent = String.format("%s: %s", sendUserUname, XFacesUtil.replace(model.getContent()));
                SpannableStringBuilder builder = new SpannableStringBuilder(nickNameAndContent);
                // Searching for the name plus colon matches at index 0, because the string starts
                // that way. endIndex stops before the colon, so for "Ann: hi" the span covers 0 to
                // 3, which is just "Ann".
                int startIndex = nickNameAndContent.indexOf(sendUserUname + ":");
                int endIndex = startIndex + sendUserUname.length();
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Covers the same range as the bold span. The explicit black_333333 replaces the
                // span's default main_color, and a tap opens the sender's profile.
                builder.setSpan(new ColoredClickSpan(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity context = (Activity) mContext;
                                RouteProxy.goActivity(context, "lorroro://user_details?uid=" + model.getUser().getUid());
                            }
                        }, XResourcesUtil.getColor(R.color.black_333333)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContentView.setText(XFacesUtil.replace(builder));
                mContentView.setFocusable(true);
                // A ClickableSpan only receives taps when the TextView has a movement method that
                // dispatches them, so without this line the name would not respond.
                mContentView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());

            }
        } else {
            //回复
            String sendUserName = model.getUser().getNickname();
            String replyUserName = model.getReply_comment().getUser().getNickname();
            String content = model.getContent();
            // Kept in a final local because the listener for the replied-to name reads it only
            // when the span is tapped.
            final String user_id = model.getReply_comment().getUser().getUid();
            if (!TextUtils.isEmpty(content)) {
                // Example: Ann replying to Bob with ok gives "Ann 回复 Bob ok". Here the content
                // goes into the format as it is, without XFacesUtil.replace.
                String nickNameAndContent = String.format("%s 回复 %s %s", sendUserName, replyUserName, content);
                SpannableStringBuilder builder = new SpannableStringBuilder(nickNameAndContent);
                //第一个用户名
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sendUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The sender's name always starts at 0, so no search is needed. This span uses
                // black_333333 and opens the sender's uid.
                builder.setSpan(new ColoredClickSpan(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity context = (Activity) mContext;
                                RouteProxy.goActivity(context,"lorroro://user_details?uid=" + model.getUser().getUid());
                            }
                        }, XResourcesUtil.getColor(R.color.black_333333)), 0, sendUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int startIndex, endIndex;
                //第二个用户名如果和第一个相同 找到开始位置
                if (!sendUserName.equals(replyUserName)) {
                    // With distinct names, the second name sits right after the sender and " 回复 ",
                    // which is four characters. For Ann and Bob, startIndex is 3 + 4 = 7 and
                    // endIndex is 10.
                    startIndex = sendUserName.length() + " 回复 ".length();
                    endIndex = startIndex + replyUserName.length();
                } else {
                    // Searching from the end of the first name skips its occurrence at 0. For Ann
                    // replying to Ann, the match is again at 7.
                    startIndex = nickNameAndContent.indexOf(replyUserName, sendUserName.length());
                    endIndex = startIndex + replyUserName.length();
                }
                // Bold plus a click span for the replied-to name. Its click span uses the
                // one-argument constructor, so it keeps the default main_color and differs in
                // color from the sender's black_333333.
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置被回复者
                builder.setSpan(new ColoredClickSpan(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity context = (Activity) mContext;
                                RouteProxy.goActivity(context,"lorroro://user_details?uid=" + user_id);
                            }
                        }), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContentView.setText(XFacesUtil.replace(builder));
                mContentView.setFocusable(true);
                mContentView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
            }
        }
        return convertView;
    }

    /**
     * A clickable span that hands each tap to its listener and paints its text in a single color.
     */
    class ColoredClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;
        /**
         * Default color for spans built with the one-argument constructor; the two-argument
         * constructor replaces it.
         */
        private int textColor = XResourcesUtil.getColor(R.color.main_color);

        public ColoredClickSpan (View.OnClickListener listener) {
            this.listener = listener;
        }

        public ColoredClickSpan(View.OnClickListener listener, int clr) {
            this.listener = listener;
            this.textColor = clr;
        }
        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the color and does not call super, so the underline and link color that
            // ClickableSpan normally applies are not drawn.
            ds.setColor(textColor);
        }
    }

}
