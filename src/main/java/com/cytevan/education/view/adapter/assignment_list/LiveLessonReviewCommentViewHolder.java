/*
 * Shows one text review in an assignment list and passes a trash tap to the delete listener, with
 * the review's id as a string. Whether the trash button shows is fixed when the holder is made.
 * The prefix view is kept invisible so it still holds its space.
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

import com.cytevan.core.business_center.models.education.LiveLessonReviewModel;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.education.R;
import com.cytevan.education.view.adapter.assignment_list.listeners.ReviewCommentDeleteListener;

/**
 * A teacher's text review of a live lesson assignment; teachers get the trash button.
 */
public class LiveLessonReviewCommentViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<LiveLessonReviewModel> {

  private TextView contentView;
  private TextView prefixView;
  private ImageView trashView;
  /**
   * Set on each bind; the click listener reads this field at tap time, so it reports the review
   * bound last.
   */
  private String reviewId;
  private ReviewCommentDeleteListener deleteListener;
  private boolean showTrash;

  public static LiveLessonReviewCommentViewHolder create(Context context, ViewGroup parent, @NonNull ReviewCommentDeleteListener deleteListener, boolean showTrash) {
    return new LiveLessonReviewCommentViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_assignment_list_review_comment_with_prefix, parent, false), deleteListener, showTrash);
  }

  public LiveLessonReviewCommentViewHolder(View itemView, @NonNull ReviewCommentDeleteListener deleteListener, boolean showTrash) {
    super(itemView);
    contentView = (TextView) itemView.findViewById(R.id.tv_content);
    trashView = (ImageView) itemView.findViewById(R.id.iv_trash_can);
    prefixView = (TextView) itemView.findViewById(R.id.tv_prefix);
    this.deleteListener = deleteListener;
    this.showTrash = showTrash;
  }

  @Override
  public void onBindView(View itemView, LiveLessonReviewModel model) {
    contentView.setText(XFacesUtil.replace(model.getContent()));
    // The numeric id is turned into the string form the delete listener takes.
    reviewId = String.valueOf(model.getId());

    trashView.setVisibility(showTrash ? View.VISIBLE : View.GONE);
    // Each bind sets a new listener, which replaces the one before.
    trashView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteListener.onDeleteBtnClicked(reviewId);
      }
    });
    // INVISIBLE rather than GONE keeps the prefix's space in the layout.
    prefixView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {
    // The touch state affects only the trash button.
    trashView.setClickable(true);
  }

  @Override
  public void onDisEnableTouch() {
    trashView.setClickable(false);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

  }
}
