/*
 * Holds the views of one assignment row, looked up once in the constructor and filled in by
 * onBindView for each assignment. The images are rebuilt on every bind as full-width ImageViews
 * stacked in a LinearLayout. Each image opens the image viewer at its own index within the whole
 * list. touchEnabled remembers whether the row accepts taps, so images built on a later bind take
 * the state that onEnableTouch or onDisEnableTouch last set.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.education.LiveLessonAssignmentModel;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;

import java.util.List;

/**
 * A live lesson's assignment as one row: the author's avatar, nickname and time, the text and the
 * images (each opens the image viewer).
 */
public class LiveLessonAssignmentViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<LiveLessonAssignmentModel> {

  private UserAvatarView avatarView;
  private TextView nameView;
  private TextView timeView;
  private TextView contentView;
  private LinearLayout imagesLayout;
  /**
   * Used to build image views and, cast to an Activity, to open the image viewer, so it must be an
   * Activity.
   */
  private Context context;
  /**
   * Clickable state for the images, read each time a bind creates them.
   */
  private boolean touchEnabled = true;

  public LiveLessonAssignmentViewHolder(View itemView, Context context) {
    super(itemView);
    this.context = context;
    avatarView = (UserAvatarView) itemView.findViewById(R.id.iv_avatar);
    nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
    timeView = (TextView) itemView.findViewById(R.id.tv_create_time);
    contentView = (TextView) itemView.findViewById(R.id.tv_content);
    imagesLayout = (LinearLayout) itemView.findViewById(R.id.ll_assignment_images);
  }

  /**
   * Inflates with attachToParent false so the RecyclerView can add the row itself.
   */
  public static LiveLessonAssignmentViewHolder create(Context context, ViewGroup parent) {
    return new LiveLessonAssignmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assignment_list_live_lesson_assignment, parent, false), context);
  }

  @Override
  public void onBindView(View itemView, final LiveLessonAssignmentModel model) {
    // Without a user, the avatar and name are reset so a recycled row does not show the previous
    // author.
    if (model.getUser() != null) {
      avatarView.setAvatar(model.getUser().getAvatar().getM().getUrl());
      nameView.setText(model.getUser().getNickname());
    } else {
      avatarView.setAvatar(null);
      nameView.setText(null);
    }
    timeView.setText(XTimeUtil.getTimeStringNoYearFromTimestamp(model.getCreate_time()));

    // Empty text hides the view entirely, so no blank line takes up space.
    if (XTextUtil.isEmpty(model.getContent())) {
      contentView.setVisibility(View.GONE);
    } else {
      contentView.setVisibility(View.VISIBLE);
      contentView.setText(XFacesUtil.replace(model.getContent()));
    }

    // Old image views are dropped first; otherwise each rebind of a recycled row would add more.
    imagesLayout.removeAllViews();
    final List<ImageCollectionModel> images = model.getImages();
    int gap = XDensityUtil.dp2px(context, 5);
    for (int i = 0; i < images.size(); i++) {
      // Copied into a final so each click listener keeps its own index.
      final int position = i;
      ImageView imageView = new ImageView(context);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageView.setAdjustViewBounds(true);
      // Full width with wrapped height, together with adjustViewBounds, lets each image keep its
      // own aspect ratio.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.topMargin = gap;
      imagesLayout.addView(imageView, params);
      XImageLoader.get().load(imageView, images.get(i).getM().getUrl(), GrayPlaceHolderOption.get());
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The viewer gets the tapped index and the whole list, so it opens on this image and can
          // page to the others.
          ImageLookActivity.goActivity((Activity) context, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, images));
        }
      });
      // New images follow the touch state set before this bind.
      imageView.setClickable(touchEnabled);
    }
    // With no images the container is hidden and gives up its space.
    imagesLayout.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
  }

  private void setImagesClickable(boolean clickable) {
    touchEnabled = clickable;
    // Applies to the images already shown; images built later read touchEnabled.
    for (int i = 0; i < imagesLayout.getChildCount(); i++) {
      imagesLayout.getChildAt(i).setClickable(clickable);
    }
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {
    setImagesClickable(true);
  }

  @Override
  public void onDisEnableTouch() {
    setImagesClickable(false);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

  }
}
