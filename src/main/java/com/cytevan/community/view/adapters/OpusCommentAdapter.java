/*
 * Binds CommentModel rows in one of two layouts chosen once at construction. The full row has its
 * own avatar, nickname, time and content views. The compact row puts nickname and text together in
 * one TextView. Reply comments get the 回复 prefix with the replied-to user's nickname made into a
 * clickable, coloured span through the inner ClickableLinkSpan, plus a LocalLinkMovementMethod so
 * the span receives touches. Nickname, avatar and span taps open the user-details route through
 * RouteProxy. Taps and long presses on a whole full-layout row go to the registered
 * OnOpusCommentClickListener.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.business_center.widgets.ClickPreventableTextView;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTimeUtil;

import java.util.List;

public class OpusCommentAdapter extends BaseRecyclerAdapter<CommentModel> {
    public static final String TAG = "ShareCommentAdapter";
    /**
     * Set only in the constructor, alongside the layout passed to super, so convert always picks
     * the binder whose view ids belong to the inflated layout.
     */
    private boolean isUseSimpleLayout;

    public OpusCommentAdapter(Context context, List<CommentModel> objects, boolean isUseSimpleLayout) {
        // The layout resource is fixed here for every row this adapter inflates, so the choice
        // cannot differ between rows.
        super(context, objects, isUseSimpleLayout ? R.layout.opus_comment_simple_item : R.layout.opus_comment_item);
        this.isUseSimpleLayout = isUseSimpleLayout;
    }

    /**
     * Optional; while null, row taps do nothing and long presses are still consumed.
     */
    private OnOpusCommentClickListener mOnOpusCommentClickListener;

    public OnOpusCommentClickListener getOnOpusCommentClickListener() {
        return mOnOpusCommentClickListener;
    }

    public void setOnOpusCommentClickListener(OnOpusCommentClickListener onOpusCommentClickListener) {
        this.mOnOpusCommentClickListener = onOpusCommentClickListener;
    }

    @Override
    public void convert(View view, final CommentModel model, final int position) {
        if (isUseSimpleLayout) {
            initSimpleCommentLayout(view, model, position);
        } else {
            initCommentLayout(view, model, position);
        }
    }

    /**
     * Fills a full-layout row. The user block runs only when the comment has a user, and the reply
     * branch requires the replied-to comment to carry a user, since its nickname and uid are read
     * directly.
     */
    private void initCommentLayout(final View view, final CommentModel model, final int position) {
        UserAvatarView iv_avatar = ViewHolder.get(view, R.id.iv_avatar);
        TextView tv_nickname = ViewHolder.get(view, R.id.tv_nickname);
        TextView tv_create_time = ViewHolder.get(view, R.id.tv_create_time);
        View dummy_view = ViewHolder.get(view, R.id.dummy_view);

        // Hides the dummy view only on the last item. For a 3-item list, the model at index 2
        // gives 2 + 1 == 3 and is GONE, while the others stay VISIBLE. indexOf uses the first
        // equal model, not the position argument.
        dummy_view.setVisibility(mObjects.indexOf(model) + 1 == mObjects.size() ? View.GONE : View.VISIBLE);
        if (model.getUser() != null) {
            // Reads the avatar's M image URL directly, so a user without an avatar or M image
            // cannot be bound here.
            iv_avatar.setAvatar(
                    model.getUser().getAvatar().getM().getUrl(),
                    model.getUser().getHanging_mark(),
                    model.getUser().getVerified_type(),
                    UserAvatarView.MaskSize.normal);
            // An empty nickname clears the view's text.
            if (!TextUtils.isEmpty(model.getUser().getNickname())) {
                tv_nickname.setText(model.getUser().getNickname());
            } else {
                tv_nickname.setText("");
            }
            tv_create_time.setText(XTimeUtil.getDescriptionTimeFromTimestamp(model.getCreate_time()));
            // Avatar and nickname both open the author's user-details page. The context is cast to
            // Activity, so the adapter must be built with an Activity context.
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + model.getUser().getUid());
                }
            });
            tv_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + model.getUser().getUid());
                }
            });
        }

        // A plain comment shows its content through XFacesUtil.replace, while a reply builds a
        // prefixed spannable with a clickable nickname.
        if (model.replyCommentIsNull()) {
            TextView tv_content = ViewHolder.get(view, R.id.tv_content);
            if (!TextUtils.isEmpty(model.getContent())) {
                tv_content.setText(XFacesUtil.replace(model.getContent()));
            } else {
                tv_content.setText("");
            }
        } else {
            ClickPreventableTextView tv_content = ViewHolder.get(view, R.id.tv_content);
            String content = model.getContent();
            final String nickname = model.getReply_comment().getUser().getNickname();
            final String uid = model.getReply_comment().getUser().getUid();
            // With empty content, the reply branch sets nothing on tv_content.
            if (!TextUtils.isEmpty(content)) {
                // Example: for nickname "Bo" and content "hi", the text is "回复 Bo hi". indexOf
                // finds "Bo" at 3, so the link span covers 3 to 5.
                String replyCommentContent = String.format("回复 %s %s", nickname, content);
                SpannableStringBuilder ssb = new SpannableStringBuilder(replyCommentContent);
                int start = replyCommentContent.indexOf(nickname);
                int end = start + nickname.length();
                // Uses the one-argument ClickableLinkSpan, so the nickname is drawn in main_color.
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the nickname join the
                // span.
                ssb.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + uid);
                    }
                }), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                tv_content.setText(XFacesUtil.replace(ssb));
                // Focusability and a link movement method are both needed for the ClickableSpan to
                // get touch events; without them the nickname would not respond.
                tv_content.setFocusable(true);
                tv_content.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
            }
        }

        // Both handlers pass the model and the position captured at bind time, and look up the
        // listener at tap time, so a listener set after binding still receives events.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOpusCommentClickListener != null) {
                    mOnOpusCommentClickListener.onClick(view, model, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnOpusCommentClickListener != null) {
                    mOnOpusCommentClickListener.onLongClick(view, model, position);
                }
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click fires on release.
                return true;
            }
        });
    }

    /**
     * Clickable span that forwards clicks to a View.OnClickListener and paints its text in
     * textColor. updateDrawState only sets the colour and does not call super, so the default link
     * underline and link colour are not applied.
     */
    class ClickableLinkSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        public ClickableLinkSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public ClickableLinkSpan(View.OnClickListener clickListener, int textColor) {
            this.clickListener = clickListener;
            this.textColor = textColor;
        }

        /**
         * Field initializers run before constructor bodies, so the two-argument constructor
         * overwrites this main_color default while the one-argument constructor keeps it.
         */
        private int textColor = XResourcesUtil.getColor(R.color.main_color);

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(textColor);
        }

    }

    /**
     * Builds the compact row as one TextView line: "author: content" for a plain comment, or
     * "author 回复 reply-author content" for a reply, with bold, clickable nicknames.
     * model.getUser() must be non-null in both branches.
     */
    private void initSimpleCommentLayout(final View view, final CommentModel model, final int position) {
        TextView tv_content = ViewHolder.get(view, R.id.tv_content);
        if (model.replyCommentIsNull()) {
            String nickname = model.getUser().getNickname();
            if (!TextUtils.isEmpty(model.getContent())) {
                // Content passes through XFacesUtil.replace before formatting, and the finished
                // builder passes through it again below.
                String commentContent = String.format("%s: %s", nickname, XFacesUtil.replace(model.getContent()));

                SpannableStringBuilder ssb = new SpannableStringBuilder(commentContent);
                // Searching for the nickname plus ":" anchors on the label. Example: author "Bo"
                // and content "hi" give "Bo: hi", start 0 and end 2, so the bold style and the
                // link cover only the name.
                int nicknameStart = commentContent.indexOf(nickname + ":");
                int nicknameEnd = nicknameStart + nickname.length();

                ssb.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        nicknameStart,
                        nicknameEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The author link uses black_333333 instead of the span's default main_color.
                ssb.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + model.getUser().getUid());
                    }
                }, XResourcesUtil.getColor(R.color.black_333333)), nicknameStart, nicknameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(XFacesUtil.replace(ssb));
                tv_content.setFocusable(true);
                tv_content.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
            } else {
                tv_content.setText("");
            }
        } else {
            String nickname = model.getUser().getNickname();
            String replyNickname = model.getReply_comment().getUser().getNickname();
            String content = model.getContent();
            final String uid = model.getReply_comment().getUser().getUid();
            if (!TextUtils.isEmpty(content)) {
                // The author always starts the string, so the author spans are fixed at 0 to
                // nickname.length().
                String commentContent = String.format("%s 回复 %s %s", nickname, replyNickname, content);

                SpannableStringBuilder ssb = new SpannableStringBuilder(commentContent);
                int start = 0;
                int end = start + nickname.length();
                ssb.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + model.getUser().getUid());
                    }
                }, XResourcesUtil.getColor(R.color.black_333333)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // When both nicknames match, skip past the author's own name
                if (!nickname.equals(replyNickname)) {
                    // Example with author "Bo", reply target "Bo" and content "hi": the text is
                    // "Bo 回复 Bo hi", and searching from index 2 finds the second "Bo" at 6, giving
                    // end 8.
                    start = commentContent.indexOf(replyNickname, nickname.length());
                    end = start + replyNickname.length();
                } else {
                    start = commentContent.indexOf(replyNickname, nickname.length());
                    end = start + replyNickname.length();
                }

                ssb.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The reply-target link uses the one-argument constructor, so it is drawn in
                // main_color while the author name stays black_333333.
                ssb.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + uid);
                    }
                }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_content.setText(XFacesUtil.replace(ssb));
                tv_content.setFocusable(true);
                tv_content.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Row-level callbacks for the full layout. Each receives the row view, its comment and the
     * position captured when the row was bound.
     */
    public interface OnOpusCommentClickListener {
        void onClick(View v, CommentModel shareCommentModel, int position);

        void onLongClick(View v, CommentModel shareCommentModel, int position);
    }

}
