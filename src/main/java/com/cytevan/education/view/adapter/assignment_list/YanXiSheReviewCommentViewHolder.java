/*
 * Binds one text review comment in an assignment list, with an optional delete icon and an
 * optional prefix label. Both visibility switches are fixed when the holder is built, through the
 * factories or the constructor, while the comment text and review id change on each bind. Tapping
 * the delete icon passes the id of the currently bound review to the caller's
 * ReviewCommentDeleteListener.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.education.YanXiShePeriodReviewModel;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.education.R;
import com.cytevan.education.view.adapter.assignment_list.listeners.ReviewCommentDeleteListener;

public class YanXiSheReviewCommentViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<YanXiShePeriodReviewModel> {
  public static final String TAG = "ReviewCommentViewHolder";

  private TextView contentView;
  private TextView prefixView;
  private ImageView trashView;

  private Context context;
  /**
   * Set on every bind and read only when the delete icon is tapped, so a recycled holder reports
   * the id of its latest review rather than the one bound when the listener was created.
   */
  private String reviewId;
  private ReviewCommentDeleteListener deleteListener;
  private boolean showTrash;
  private boolean showPrefix;

  /**
   * Both factories inflate the same layout, which includes the prefix view; this one lets the
   * caller choose whether the prefix is shown.
   */
  public static YanXiSheReviewCommentViewHolder create(Context context, ViewGroup parent, @NonNull ReviewCommentDeleteListener deleteListener, boolean showTrash, boolean showPrefix) {
    return new YanXiSheReviewCommentViewHolder(LayoutInflater.from(context)
                                                             .inflate(R.layout.item_assignment_list_review_comment_with_prefix, parent, false),
                                           context,
                                              deleteListener, showTrash,showPrefix);
  }

  /**
   * Shorthand that always hides the prefix.
   */
  public static YanXiSheReviewCommentViewHolder create(Context context, ViewGroup parent, @NonNull ReviewCommentDeleteListener deleteListener, boolean showTrash) {
    return new YanXiSheReviewCommentViewHolder(LayoutInflater.from(context)
                                                             .inflate(R.layout.item_assignment_list_review_comment_with_prefix, parent, false),
                                             context,
                                             deleteListener, showTrash,false);
  }

  public YanXiSheReviewCommentViewHolder(View itemView, Context context, @NonNull ReviewCommentDeleteListener clickListener, boolean showTrash, boolean showPrefix) {
    super(itemView);
    this.context = context;

    contentView = (TextView) itemView.findViewById(R.id.tv_content);
    trashView = (ImageView) itemView.findViewById(R.id.iv_trash_can);
    prefixView = (TextView) itemView.findViewById(R.id.tv_prefix);

    this.deleteListener = clickListener;
    this.showTrash = showTrash;
    this.showPrefix = showPrefix;
  }

  @Override
  public void onBindView(View itemView, YanXiShePeriodReviewModel model) {
    contentView.setText(XFacesUtil.replace(model.getContent()));
    reviewId = String.valueOf(model.getId());

    trashView.setVisibility(showTrash ? View.VISIBLE : View.GONE);
    // A new listener is attached on every bind and replaces the old one. It is attached even when
    // the icon is hidden.
    trashView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteListener.onDeleteBtnClicked(reviewId);
      }
    });

    // INVISIBLE rather than GONE still reserves the prefix's space in the layout, unlike the trash
    // icon above.
    prefixView.setVisibility(showPrefix ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {

  }

  @Override
  public void onDisEnableTouch() {

  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

  }
}
