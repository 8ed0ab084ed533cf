/*
 * Shows one assignment photo in a RecyclerView row, sized to the full screen width with its height
 * set from the image's own proportions, and opens a full-screen viewer when tapped. The static
 * factory inflates the row layout and the constructor looks up the image view once, so onBindView
 * does all per-row work. The touch callbacks only switch whether the photo reacts to taps.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;

import java.util.Arrays;

public class YanXiSheAssignmentImageViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<ImageCollectionModel> {

  private ImageView imageView;
  private Context context;

  public YanXiSheAssignmentImageViewHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    imageView = (ImageView) itemView.findViewById(R.id.iv_assignment_photo);
  }

  public static YanXiSheAssignmentImageViewHolder create(Context context, ViewGroup parent) {
    return new YanXiSheAssignmentImageViewHolder(context,
        LayoutInflater.from(context).inflate(R.layout.item_assignment_list_assignment_image, parent, false));
  }

  @Override
  public void onBindView(View itemView, ImageCollectionModel model) {
    // Only the M variant of the image is used; an empty or null URL hides the photo instead of
    // loading it.
    String fitUrl = model.getM().getUrl();

    if (!TextUtils.isEmpty(fitUrl)) {
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

      int width = XScreenUtil.getScreenWidth();
      // Height keeps the image's height-to-width proportion when the image is stretched to the
      // full screen width.
      int height = (int) ((model.getM().getHeight() / model.getM().getWidth()) * XScreenUtil.getScreenWidth());

      // very tall images are capped at a 3:4 ratio
      String dimensionRadio;
      // On a 1080 px wide screen the limit is 1080 * 4 / 3 = 1440 px; any computed height above
      // that switches to the fixed ratio, and any other height uses the computed width:height
      // pair.
      if (height > XScreenUtil.getScreenWidth() * 4 / 3) {
        dimensionRadio = "h,3:4";
      } else {
        dimensionRadio = String.format("h,%s:%s", width, height);
      }
      layoutParams.dimensionRatio = dimensionRadio;

      imageView.setLayoutParams(layoutParams);

      XImageLoader.get().load(imageView, fitUrl, GrayPlaceHolderOption.get());
      imageView.setVisibility(View.VISIBLE);

      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The cast requires the holder's context to be an Activity. The viewer opens at index 0
          // of a one-item list that holds just this model.
          ImageLookActivity.goActivity((Activity) context, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, Arrays.asList(model)));
        }
      });

    } else {
      imageView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {
    // Enabling and disabling only change whether the photo accepts taps; the listener set during
    // bind stays attached.
    imageView.setClickable(true);

  }

  @Override
  public void onDisEnableTouch() {
    imageView.setClickable(false);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

  }
}
