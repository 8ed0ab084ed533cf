/*
 * Binds a list of CommentModel items into rows: each row shows the author's avatar, name and time,
 * an optional floor number and badges, and the comment text with an optional reply prefix and an
 * appended link. A row can also hold one image with a review block, a nested list of sub-comments
 * and an optional consult button. convert fills the top-level row and builds each sub-comment
 * through subView, and both end in itemOnclick, which wires taps and long presses. Every user
 * action goes to one OnTopicCommentClick listener as a CommentType, the parent position and a
 * subPosition that is -1 for the top-level comment. The display setters only change flags read
 * during binding, so rows already bound keep their look until bound again.
 */
package com.cytevan.core.business_center.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ClickableTextModel;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.business_center.widgets.ClickPreventableTextView;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserNameView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds display flags and the listener shared by every row; DeleteDialogCallback and
 * DeleteConfirmCallback read mContext and mOnTopicCommentClick directly, so those fields stay
 * package-visible.
 */
public class CommentsAdapter extends BaseRecyclerAdapter<CommentModel> {
    /**
     * Used to inflate sub-comment rows, build views and show dialogs; toPhotoImageActivity casts
     * it to Activity, so image taps need an Activity context here.
     */
    Context mContext;
    boolean showFloor;
    boolean showTeacherIcon;
    OnTopicCommentClick mOnTopicCommentClick;
    /**
     * Gates both the author's tap-to-dialog path and the long-press dialog in itemOnclick; when
     * false every tap just reports a comment event and any long press listener is cleared.
     */
    boolean allowDelete = true;

    /**
     * While true, itemPosition never touches the header view's visibility; only false makes it
     * toggle by position.
     */
    private boolean headVisibility = true;
    /**
     * Off by default, so replies show plain content unless enableShowReplyUser(true) is called.
     */
    private boolean enableShowReplyUser = false;

    /**
     * Every row uses R.layout.topiccommentsadapter_item; the context is also kept for inflating
     * sub-rows and showing dialogs.
     */
    public CommentsAdapter(Context context, List<CommentModel> data) {
        super(context, data, R.layout.topiccommentsadapter_item);
        mContext = context;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    /**
     * 设置头条是否显示边描线
     */
    public void setHeaderDividerVisibility(boolean headVisibility) {
        this.headVisibility = headVisibility;
    }

    public void setOnTopicCommentClick(OnTopicCommentClick mOnTopicCommentClick) {
        this.mOnTopicCommentClick = mOnTopicCommentClick;
    }

    /**
     * When on, convert shows the floor number followed by the 楼 suffix, so floor 12 gives "12楼".
     */
    public void showFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    /**
     * When on, a comment whose is_louzhu() is true shows the teacher icon instead of the is_louzhu
     * icon; when off, the teacher icon stays hidden.
     */
    public void showTeacherIcon(boolean showTeacherIcon) {
        this.showTeacherIcon = showTeacherIcon;
    }

    /**
     * @param enableShowReplyUser 是否显示 回复 谁
     */
    public void enableShowReplyUser(boolean enableShowReplyUser) {
        this.enableShowReplyUser = enableShowReplyUser;
    }

    /**
     * Sets separators by PositionType: the line view is shown for index and normal and hidden for
     * last and one; with headVisibility false, the header view is hidden for index and one and
     * shown for normal and last.
     */
    @Override
    public void itemPosition(View view, PositionType position) {
        super.itemPosition(view, position);
        View head_view = ViewHolder.get(view, R.id.topiccomment_topbg);
        TextView tv_topiccomment_line = ViewHolder.get(view, R.id.tv_topiccomment_line);
        switch (position) {
            case index:
                if (!headVisibility)
                    head_view.setVisibility(View.GONE);
                tv_topiccomment_line.setVisibility(View.VISIBLE);
                break;

            case normal:
                if (!headVisibility)
                    head_view.setVisibility(View.VISIBLE);
                tv_topiccomment_line.setVisibility(View.VISIBLE);
                break;

            case last:
                if (!headVisibility)
                    head_view.setVisibility(View.VISIBLE);
                tv_topiccomment_line.setVisibility(View.GONE);
                break;

            case one:
                if (!headVisibility)
                    head_view.setVisibility(View.GONE);
                tv_topiccomment_line.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds one top-level comment; the order matters because the text view is cleared, then
     * filled, then has the hyperlink appended, and itemOnclick must run after the R.id.comment tag
     * is set.
     */
    @Override
    public void convert(View view, final CommentModel comment, final int position) {
        TextView tv_topiccomment_floor = ViewHolder.get(view, R.id.tv_topiccomment_floor);
        UserAvatarView riv_topiccomment_avatar = ViewHolder.get(view, R.id.riv_topiccomment_avatar);
        // Stores the row's position under R.id.comment; itemOnclick compares it with position
        // before attaching the long-press listener.
        view.setTag(R.id.comment, position);
        UserNameView tv_topiccomment_username = ViewHolder.get(view, R.id.tv_topiccomment_username);
        TextView tv_topiccomment_time = ViewHolder.get(view, R.id.tv_topiccomment_time);
        ImageView iv_topiccomment_louzhu = ViewHolder.get(view, R.id.iv_topiccomment_louzhu);
        TextView tv_topiccomment_comments = ViewHolder.get(view, R.id.tv_topiccomment_comments);
        RelativeLayout rlTopicCommentImage = ViewHolder.get(view, R.id.rlTopicCommentImage);
        ImageView iv_topiccomment_image = ViewHolder.get(view, R.id.iv_topiccomment_image);
        ImageView iv_topiccomment_teacher = ViewHolder.get(view, R.id.iv_topiccomment_teacher);
        LinearLayout ll_topiccomment_subcomments = ViewHolder.get(view, R.id.ll_topiccomment_subcomments);
        TextView tv_topiccomment_review = ViewHolder.get(view, R.id.tv_topiccomment_review);
        LinearLayout ll_topiccomment_review = ViewHolder.get(view, R.id.ll_topiccomment_review);
        TextView tv_topiccomment_review_rating = ViewHolder.get(view, R.id.tv_topiccomment_review_rating);
        TextView tv_topiccomment_review_content = ViewHolder.get(view, R.id.tv_topiccomment_review_content);
        RelativeLayout rlAddWechatFriend = ViewHolder.get(view, R.id.rlAddWechatFriend);
        ImageView ivAddWechatFriendIcon = ViewHolder.get(view, R.id.ivAddWechatFriendIcon);
        TextView tvAddWechatFriendText = ViewHolder.get(view, R.id.tvAddWechatFriendText);

        // getUser(), its avatar and getCpmaModel() are dereferenced without checks, so each
        // comment must carry them.
        riv_topiccomment_avatar.setAvatar(comment.getUser().getAvatar().getM().getUrl(), comment.getUser().getHanging_mark(),
                comment.getUser().getVerified_type(), UserAvatarView.MaskSize.normal);
        riv_topiccomment_avatar.setActionUid(comment.getUser().getUid());
        tv_topiccomment_username.setText(comment.getUser().getNickname());
        tv_topiccomment_username.setImageUrl(comment.getUser().getCpmaModel().getIcon(), false);

        tv_topiccomment_time.setText(TimeUtil.getTimeString(comment.getCreate_time()));

        if (showFloor) {
            tv_topiccomment_floor.setVisibility(View.VISIBLE);
            tv_topiccomment_floor.setText(comment.getFloor() + "楼");
        } else {
            tv_topiccomment_floor.setVisibility(View.GONE);
        }

        if (comment.is_louzhu()) {
            iv_topiccomment_louzhu.setVisibility(View.VISIBLE);
        } else {
            iv_topiccomment_louzhu.setVisibility(View.GONE);
        }

        // Runs after the is_louzhu check so that, with teacher icons on, it overrides that result
        // and the teacher icon takes the badge's place.
        if (showTeacherIcon) {
            iv_topiccomment_louzhu.setVisibility(View.GONE);
            iv_topiccomment_teacher.setVisibility(comment.is_louzhu() ? View.VISIBLE : View.GONE);
        } else {
            iv_topiccomment_teacher.setVisibility(View.GONE);
        }

        // The text view is hidden only when there is neither content nor hyperlink text; either
        // one alone keeps it visible.
        if (!XTextUtil.isNotEmpty(comment.getContent()) && (comment.getHyperlink() == null || comment.getHyperlink().getText() == null)) {
            tv_topiccomment_comments.setVisibility(View.GONE);
        } else {
            tv_topiccomment_comments.setVisibility(View.VISIBLE);
        }

        // Empty defaults send a comment with no reply target, or a target without a user, into the
        // plain-content branch below.
        String userId = "", userName = "";
        if (comment.getReply_comment() != null && comment.getReply_comment().getUser() != null) {
            userName = comment.getReply_comment().getUser().getNickname();
            userId = comment.getReply_comment().getUser().getUid();
        }

        // Cleared first because both branches may set nothing when content is empty and the
        // hyperlink is added with append, so text left from an earlier bind of this view would
        // otherwise remain.
        tv_topiccomment_comments.setText("");
        // Plain content is used when there is no reply nickname or the reply prefix is disabled.
        if (XTextUtil.isEmpty(userName) || !enableShowReplyUser) {
            if (!TextUtils.isEmpty(comment.getContent())) {
                tv_topiccomment_comments.setText(XFacesUtil.replace(comment.getContent()));
            }
        } else {
            String content = comment.getContent();
            if (!TextUtils.isEmpty(content)) {
                // Builds "回复 name content" and makes only the name clickable; for name "Ann" and
                // content "hi" the text is "回复 Ann hi", indexOf returns 3 and the span covers 3 to
                // 6.
                String replyContent = String.format("回复 %s %s", userName, content);
                SpannableStringBuilder style = new SpannableStringBuilder(replyContent);
                int indexOf = replyContent.indexOf(userName);
                // Holds the span's end index, not a length.
                int length = indexOf + userName.length();
                // Copied into a final local because userId is reassigned above, so the anonymous
                // listener could not capture it directly.
                final String replyUid = userId;
                style.setSpan(
                        new ColorClickableSpan(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the replied-to user's details route; getContext() must be
                                // an Activity for this cast.
                                RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + replyUid);
                            }
                        }),
                        indexOf,
                        length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                );
                tv_topiccomment_comments.setText(XFacesUtil.replace(style));
                // LinkMovementMethod lets taps reach the ClickableSpan; without it the name would
                // be colored but not respond.
                tv_topiccomment_comments.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // The link text is appended after whatever the branches above set, two spaces apart, so it
        // also stands alone when content is empty.
        if (comment.getHyperlink() != null && comment.getHyperlink().getText() != null) {
            SpannableString spanStr = new SpannableString(comment.getHyperlink().getText());
            // A tap on the link reports CommentType.link with subPosition -1; the
            // ForegroundColorSpan below colors the same range.
            spanStr.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    if (mOnTopicCommentClick != null)
                                        mOnTopicCommentClick.onClick(CommentType.link, comment, position, -1);
                                }
                            }
                    , 0, spanStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.blue_02e88e9)), 0, spanStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_topiccomment_comments.append("  ");
            tv_topiccomment_comments.append(spanStr);
            tv_topiccomment_comments.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Only the first image is loaded into the row, but a tap opens the viewer over the whole
        // list; the review block lives only in this branch, so a comment without images never
        // shows a rating or review button.
        if (!comment.getImages().isEmpty()) {
            rlTopicCommentImage.setVisibility(View.VISIBLE);
            iv_topiccomment_image.setVisibility(View.VISIBLE);
            XImageLoader.get().load(iv_topiccomment_image, comment.getImages().get(0).getM().getUrl());
            toPhotoImageActivity(iv_topiccomment_image, comment.getImages());

            // With a rating present, its summary replaces the review button; otherwise the button
            // appears only when getCan_review() is true.
            if (!comment.reviewRatingEqualZero()) {
                tv_topiccomment_review.setVisibility(View.GONE);

                // Ratings 1 to 3 put that many [花朵] tags before getDesc(), so rating 2 yields two
                // tags then the description, and XFacesUtil.replace then processes the tags.
                if (comment.getReview().getRating() == 1) {
                    tv_topiccomment_review_rating.setText(XFacesUtil.replace("[花朵]" + comment.getReview().getDesc()));
                } else if (comment.getReview().getRating() == 2) {
                    tv_topiccomment_review_rating.setText(XFacesUtil.replace("[花朵][花朵]" + comment.getReview().getDesc()));
                } else if (comment.getReview().getRating() == 3) {
                    tv_topiccomment_review_rating.setText(XFacesUtil.replace("[花朵][花朵][花朵]" + comment.getReview().getDesc()));
                }

                // The reviewer line reads nickname:content and is hidden when the review has no
                // content; when content is present, getReview().getUser() must be non-null.
                if (!XTextUtil.isEmpty(comment.getReview().getContent())) {
                    tv_topiccomment_review_content.setText(comment.getReview().getUser().getNickname() + ":" +
                            comment.getReview().getContent());
                    tv_topiccomment_review_content.setVisibility(View.VISIBLE);
                } else {
                    tv_topiccomment_review_content.setVisibility(View.GONE);
                }

                ll_topiccomment_review.setVisibility(View.VISIBLE);
            } else {
                ll_topiccomment_review.setVisibility(View.GONE);

                if (comment.getCan_review()) {
                    tv_topiccomment_review.setVisibility(View.VISIBLE);
                    tv_topiccomment_review.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != mOnTopicCommentClick)
                                mOnTopicCommentClick.onClick(CommentType.review, comment, position, -1);
                        }
                    });
                } else {
                    tv_topiccomment_review.setVisibility(View.GONE);
                    // The listener is removed as well, since this view may carry a review listener
                    // from an earlier bind.
                    tv_topiccomment_review.setOnClickListener(null);
                }
            }

        } else {
            rlTopicCommentImage.setVisibility(View.GONE);
            iv_topiccomment_image.setVisibility(View.GONE);
            tv_topiccomment_review.setVisibility(View.GONE);
            ll_topiccomment_review.setVisibility(View.GONE);
        }

        // Emptied on every bind before children are added, so sub-comment rows never pile up
        // across binds.
        ll_topiccomment_subcomments.removeAllViews();
        if (!comment.getSub_comments().isEmpty()) {
            ll_topiccomment_subcomments.setVisibility(View.VISIBLE);

            // A 48x16 dp image from R.drawable.icon_commadapter_shape_gray goes in ahead of the
            // sub-comments, so the container holds one more child than there are sub-comments.
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(XDensityUtil.dp2px(48), XDensityUtil.dp2px(16)));
            imageView.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_commadapter_shape_gray));
            ll_topiccomment_subcomments.addView(imageView);

            for (int i = 0; i < comment.getSub_comments().size(); i++) {
                // Each sub-row gets the parent position plus its index i as subPosition, which the
                // listener receives for any action on it.
                ll_topiccomment_subcomments.addView(subView(comment.getSub_comments().get(i), position, i));
            }
        } else {
            ll_topiccomment_subcomments.setVisibility(View.GONE);
        }

        // The consult button shows only when getWechatConsultButton() is non-null, and its tap
        // reports CommentType.WXButton with subPosition -1.
        if (comment.getWechatConsultButton() != null) {
            rlAddWechatFriend.setVisibility(View.VISIBLE);
            XImageLoader.get().load(ivAddWechatFriendIcon, comment.getWechatConsultButton().getIcon() + "", new CircleOption());
            tvAddWechatFriendText.setText(comment.getWechatConsultButton().getText() + "");
            rlAddWechatFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTopicCommentClick != null)
                        mOnTopicCommentClick.onClick(CommentType.WXButton, comment, position, -1);
                }
            });
        } else {
            rlAddWechatFriend.setVisibility(View.GONE);
        }

        // Called last, after the R.id.comment tag is set, so the tag check inside itemOnclick
        // matches.
        itemOnclick(view, comment, position, -1);

    }

    /**
     * 子评论
     *
     * @param position 父的position
     * @param subPosition 子view的position
     */
    private View subView(final CommentModel comment, final int position, final int subPosition) {
        // Inflates a standalone row for one sub-comment and binds it like the top-level row: name,
        // first image, reply text, appended link, time, consult button and click handling, all
        // reporting position and subPosition.
        View view = LayoutInflater.from(mContext).inflate(R.layout.subtopiccommentsadapter_item, null);
        // Tagged with the parent position, not subPosition, so the long-press tag check in
        // itemOnclick passes for this sub-row too.
        view.setTag(R.id.comment, position);
        TextView tv_subtopiccomments_username = (TextView) view.findViewById(R.id.tv_subtopiccomments_username);
        // Fake bold thickens the name through the paint rather than a bold typeface.
        tv_subtopiccomments_username.getPaint().setFakeBoldText(true);
        TextView tv_subtopiccomments_time = (TextView) view.findViewById(R.id.tv_subtopiccomments_time);
        ClickPreventableTextView tv_subtopiccomments_content = (ClickPreventableTextView) view.findViewById(R.id.tv_subtopiccomments_content);
        ImageView iv_subtopiccomments_image = (ImageView) view.findViewById(R.id.iv_subtopiccomments_image);
        RelativeLayout rlAddWechatFriend = (RelativeLayout) view.findViewById(R.id.rlSubAddWechatFriend);
        ImageView ivAddWechatFriendIcon = (ImageView) view.findViewById(R.id.ivSubAddWechatFriendIcon);
        TextView tvAddWechatFriendText = (TextView) view.findViewById(R.id.tvSubAddWechatFriendText);

        tv_subtopiccomments_username.setText(comment.getUser().getNickname());
        tv_subtopiccomments_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route is built at tap time from this sub-comment's author uid.
                String activityUrl = "lorroro://user_details?uid=" + comment.getUser().getUid();
                RouteProxy.goActivity((Activity) getContext(), activityUrl);
            }
        });

        if (!comment.getImages().isEmpty()) {
            iv_subtopiccomments_image.setVisibility(View.VISIBLE);
            XImageLoader.get().load(iv_subtopiccomments_image, comment.getImages().get(0).getM().getUrl());
            toPhotoImageActivity(iv_subtopiccomments_image, comment.getImages());
        } else {
            iv_subtopiccomments_image.setVisibility(View.GONE);
        }

        // The text is three segments: the R.string.coursesdetail_reply_to label, the replied-to
        // nickname in main_color routed to that user's details, then a colon and the content;
        // unlike convert there is no null check, so every sub-comment needs getReply_comment()
        // with a user.
        List<ClickableTextModel> clickableTexts = new ArrayList<>();
        ClickableTextModel clickableText = new ClickableTextModel();
        clickableText.setText(XResourcesUtil.getString(R.string.coursesdetail_reply_to));
        clickableText.setColor(R.color.black_font);
        clickableTexts.add(clickableText);

        ClickableTextModel clickableText1 = new ClickableTextModel();
        clickableText1.setText(comment.getReply_comment().getUser().getNickname());
        clickableText1.setColor(R.color.main_color);
        clickableText1.setAppRoute("lorroro://user_details?uid=" + comment.getReply_comment().getUser().getUid() + "");
        clickableTexts.add(clickableText1);

        ClickableTextModel clickableText2 = new ClickableTextModel();
        clickableText2.setText(":" + comment.getContent());
        clickableText2.setColor(R.color.black_font);
        clickableTexts.add(clickableText2);

        XFacesUtil.setClickableTextView(mContext, tv_subtopiccomments_content, clickableTexts);

        // Appended after setClickableTextView has set the text, so the link follows the content;
        // its tap reports CommentType.link with this sub-row's subPosition.
        if (comment.getHyperlink() != null && comment.getHyperlink().getText() != null) {
            SpannableString spanStr = new SpannableString(comment.getHyperlink().getText());
            spanStr.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    if (mOnTopicCommentClick != null)
                                        mOnTopicCommentClick.onClick(CommentType.link, comment, position, subPosition);
                                }
                            }
                    , 0, spanStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.blue_02e88e9)), 0, spanStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_subtopiccomments_content.append("  ");
            tv_subtopiccomments_content.append(spanStr);
            tv_subtopiccomments_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        long time = comment.getCreate_time();
        tv_subtopiccomments_time.setText(XTimeUtil.getTimeString(time));

        if (comment.getWechatConsultButton() != null) {
            rlAddWechatFriend.setVisibility(View.VISIBLE);
            XImageLoader.get().load(ivAddWechatFriendIcon, comment.getWechatConsultButton().getIcon() + "", new CircleOption());
            tvAddWechatFriendText.setText(comment.getWechatConsultButton().getText() + "");
            rlAddWechatFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTopicCommentClick != null)
                        mOnTopicCommentClick.onClick(CommentType.WXButton, comment, position, subPosition);
                }
            });
        } else {
            rlAddWechatFriend.setVisibility(View.GONE);
        }

        // Wires handlers on the sub-row's own view, so tapping a sub-comment reports that
        // sub-comment rather than its parent.
        itemOnclick(view, comment, position, subPosition);

        return view;
    }

    /**
     * Chooses tap and long-press behavior by ownership: the current user's own comment, with
     * allowDelete on, opens the delete-or-reply dialog on tap, while any other tap sends
     * CommentType.comment; long press opens the same dialog for admins or the author, again only
     * with allowDelete. The comment's uid and the current user data must be non-null.
     */
    private void itemOnclick(View view, final CommentModel comment, final int position, final int subPosition) {
        if (comment.getUser().getUid().equals(UserDataUtil.getInstance().getUserData().getUid()) && allowDelete) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOrReply(comment, position, subPosition);

                }
            });

        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTopicCommentClick != null)
                        mOnTopicCommentClick.onClick(CommentType.comment, comment, position, subPosition);
                }
            });
        }

        if ((UserDataUtil.getInstance().getAdmin() || comment.getUser().getUid().equals(UserDataUtil.getInstance().getUserData().getUid())) && allowDelete) {
            // Both callers set R.id.comment to position just before calling here, so on those
            // paths this check passes.
            if ((Integer) view.getTag(R.id.comment) == position) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deleteOrReply(comment, position, subPosition);
                        return true;
                    }
                });
            }
        } else {
            // Cleared for users without rights so a long-press listener from an earlier bind of
            // the same view does not remain.
            view.setOnLongClickListener(null);
        }

    }

    /**
     * Shows a dialog whose message is nickname:content, with a reply option that reports
     * CommentType.comment and a delete option that opens a second confirmation through
     * DeleteDialogCallback; the delete event is sent only after that confirmation.
     */
    private void deleteOrReply(final CommentModel comment, final int position, final int subPosition) {
        XAlertDialogUtil.simpleBaseDialog(mContext, comment.getUser().getNickname() + ":" + comment.getContent(),
                XResourcesUtil.getString(R.string.coursesdetail_reply_to), new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        if (mOnTopicCommentClick != null)
                            mOnTopicCommentClick.onClick(CommentType.comment, comment, position, subPosition);
                    }
                }, XResourcesUtil.getString(R.string.delete), new DeleteDialogCallback(this, comment, position, subPosition));
    }

    /**
     * Attaches a tap that opens ImageLookActivity at index 0 over the full image list.
     */
    private void toPhotoImageActivity(View view, final List<ImageCollectionModel> images) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLookActivity.goActivity((Activity) mContext, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, images));
            }
        });
    }

    /**
     * Event kinds given to OnTopicCommentClick; delete is sent only by DeleteConfirmCallback,
     * after the confirmation dialog.
     */
    public enum CommentType {
        comment,
        delete,
        review,
        WXButton,
        link
    }

    /**
     * position is the top-level row's position; subPosition is the sub-comment's index, or -1 when
     * the event concerns the top-level comment.
     */
    public interface OnTopicCommentClick {
        void onClick(@NonNull CommentType commentType, CommentModel comment, int position, int subPosition);
    }

    /**
     * Overrides updateDrawState without calling super, so the span only sets its color (main_color
     * unless given) and adds no underline.
     */
    class ColorClickableSpan extends ClickableSpan {

        private int color = XResourcesUtil.getColor(R.color.main_color);
        private final View.OnClickListener clickListener;

        public ColorClickableSpan(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        public ColorClickableSpan(View.OnClickListener listener, int color) {
            this.clickListener = listener;
            this.color = color;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
        }
    }

}
