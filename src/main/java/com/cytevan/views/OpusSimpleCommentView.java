/*
 * A compound view that renders one comment as a single line of styled text. init inflates the
 * layout into the view and binds tvContent, so update works only after construction. update builds
 * "author: content" for a plain comment, or author, separator word, reply target and content for a
 * reply. Each name is bolded and made a clickable span that opens that user's details route. The
 * movement method set on the text view lets those spans take taps. Empty content sets nothing, so
 * the view keeps its previous text.
 */
package com.cytevan.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.business_center.widgets.ClickPreventableTextView;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.job.R;

public class OpusSimpleCommentView extends ConstraintLayout{
    public final static String TAG = "OpusSimpleCommentView";

    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;

    public OpusSimpleCommentView(Context context) {
        super(context);
        init();
    }

    public OpusSimpleCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpusSimpleCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this view as root attaches the layout as children, which lets the binding
        // find tv_content inside it.
        View view = ViewGroup.inflate(getContext(), com.cytevan.activity.R.layout.opus_comment_simple_item, this);
        ButterKnife.bind(this, view);
    }

    public void update(final CommentModel commentModel){
         if (commentModel.replyCommentIsNull()) {
            String userNickName = commentModel.getUser().getNickname();
            // With empty content the text view is left untouched and still shows whatever it held
            // before.
            if (!TextUtils.isEmpty(commentModel.getContent())) {
                // Faces are replaced in the content before the spans are placed, so the span
                // offsets are measured on the replaced text. The finished builder is passed
                // through replace once more.
                String str = String.format("%s: %s", userNickName, XFacesUtil.replace(commentModel.getContent()));
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
                // The string starts with "name:", so this finds 0. For example, nickname "Bo" and
                // content "hi" give "Bo: hi" and a span of 0..2 that covers the name but not the
                // colon.
                int startColorpot = str.indexOf(userNickName + ":");
                int endColorpot = startColorpot + userNickName.length();
                ColorClickableSpan nickLive = new ColorClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's context is cast to Activity only when the name is tapped, so
                        // it must be an Activity by then.
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + commentModel.getUser().getUid());
                    }
                }, XResourcesUtil.getColor(com.lorroro.im.R.color.black_333333));
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), startColorpot, endColorpot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableBuilder.setSpan(nickLive, startColorpot, endColorpot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(XFacesUtil.replace(spannableBuilder));
                // Setting a movement method is what lets the clickable spans receive taps in the
                // text view.
                tvContent.setFocusable(true);
                tvContent.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
            }
        } else {
            String nickName = commentModel.getUser().getNickname();
            String replyName = commentModel.getReply_comment().getUser().getNickname();
            String commentContent = commentModel.getContent();
            // Stored in a final local so the anonymous listener on the reply target can read it.
            final String replyCommentUid = commentModel.getReply_comment().getUser().getUid();
            if (!TextUtils.isEmpty(commentContent)) {
                String str = String.format("%s \u56de\u590d %s %s", nickName, replyName, commentContent);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
                int startColorpot = 0;
                int endColorpot;
                ColorClickableSpan nickLive = new ColorClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + commentModel.getUser().getUid());
                    }
                }, XResourcesUtil.getColor(com.lorroro.im.R.color.black_333333));
                // The author's name always opens the string, so its span runs from 0 to the name's
                // length.
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), startColorpot, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableBuilder.setSpan(nickLive, startColorpot, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The search starts after the author's name so the second span lands on the reply
                // target, even when its name equals or is part of the author's. With separator X,
                // "Amy X Amy hi" searched from 3 finds 6, giving span 6..9.
                startColorpot = str.indexOf(replyName, nickName.length());
                endColorpot = startColorpot + replyName.length();
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), startColorpot, endColorpot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // No color is passed here, so the reply target's span keeps the default main
                // color, while the author's span is black.
                spannableBuilder.setSpan(new ColorClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + replyCommentUid);
                    }
                }), startColorpot, endColorpot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(XFacesUtil.replace(spannableBuilder));
                tvContent.setFocusable(true);
                tvContent.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
            }
        }
    }


    /**
     * 带颜色点击
     */
    class ColorClickableSpan extends ClickableSpan {

        /**
         * Receives every tap on the span; a null listener would throw when the span is clicked.
         */
        private final View.OnClickListener clickListener;
        /**
         * Starts as the main color; the two-argument constructor replaces it.
         */
        private int color = XResourcesUtil.getColor(com.lorroro.im.R.color.main_color);

        public ColorClickableSpan(View.OnClickListener l) {
            this.clickListener = l;
        }

        public ColorClickableSpan(View.OnClickListener l, int color) {
            this.clickListener = l;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        /**
         * The base method is not called, so the default link color and underline are not applied;
         * only this color is set.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
        }
    }
}
