/*
 * Binds one voice-recording review: a sound bubble whose width grows with the recording's length,
 * a duration label, an optional delete icon and an optional prefix. The holder starts no playback
 * itself. Taps on the bubble pass the bound model to one OnSoundsPlayingListener, and taps on the
 * delete icon pass the bound review id to the same listener. On each bind the holder finds any
 * live MediaPlayerHelper already using this recording's voice path and copies its playing status
 * into the view. On recycle it resets the view's layout, and getReviewId and getSoundsPlayingView
 * expose the bound id and that view to other code.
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
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.R;
import com.cytevan.education.view.adapter.assignment_list.listeners.OnSoundsPlayingListener;
import com.cytevan.lame.utils.MediaPlayerHelper;
import com.cytevan.lame.view.SoundsPlayingView;

import java.lang.ref.WeakReference;

public class YanXiSheReviewRecordingViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<YanXiShePeriodReviewModel> {
  public static final String TAG = "ReviewRecordingViewHolder";

  private SoundsPlayingView soundsPlayingView;
  private ImageView trashView;
  private TextView prefixView;

  private Context context;
  private OnSoundsPlayingListener<YanXiShePeriodReviewModel> listener;
  /**
   * Refreshed on every bind. The delete listener reads it at tap time, and it also tags the
   * recycle log line.
   */
  private String reviewId;
  private boolean showTrash;
  private boolean showPrefix;

  /**
   * Shorthand that always hides the prefix; both factories inflate the same layout.
   */
  public static YanXiSheReviewRecordingViewHolder create(Context context, ViewGroup parent, @NonNull OnSoundsPlayingListener listener, boolean showTrash) {
    return new YanXiSheReviewRecordingViewHolder(LayoutInflater.from(context)
                                                               .inflate(R.layout.item_assignment_list_review_recording_with_prefix, parent, false),
                                           context,
                                                 listener, showTrash,false);
  }

  public static YanXiSheReviewRecordingViewHolder create(Context context, ViewGroup parent, @NonNull OnSoundsPlayingListener listener, boolean showTrash,boolean showPrefix) {
    return new YanXiSheReviewRecordingViewHolder(LayoutInflater.from(context)
                                                               .inflate(R.layout.item_assignment_list_review_recording_with_prefix, parent, false),
                                           context,
                                                 listener, showTrash,showPrefix);
  }

  public YanXiSheReviewRecordingViewHolder(final View itemView, Context context, @NonNull final OnSoundsPlayingListener clickListener, boolean showTrash,boolean showPrefix) {
    super(itemView);

    this.context = context;

    soundsPlayingView = (SoundsPlayingView) itemView.findViewById(R.id.sounds_playing_view);
    trashView = (ImageView) itemView.findViewById(R.id.iv_trash_can);
    prefixView = (TextView) itemView.findViewById(R.id.tv_prefix);

    this.listener = clickListener;
    this.showTrash = showTrash;
    this.showPrefix = showPrefix;
  }

  @Override
  public void onBindView(View itemView, final YanXiShePeriodReviewModel model) {
    reviewId = String.valueOf(model.getId());

    // The bubble listener captures this bind's model, while the delete listener below reads the
    // reviewId field at tap time.
    soundsPlayingView.getSoundsBgView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onRecordClicked(model);
      }
    });

    trashView.setVisibility(showTrash ? View.VISIBLE : View.GONE);
    trashView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onDeleteBtnClicked(reviewId);
      }
    });

    int voice_duration = model.getVoice_duration();

    // bubble width in dp grows with the recording's duration
    float spaceDpWidth = 60;
    // Worked widths: 3 s or less, including 0 or negative values, gives 60 dp; 7 s gives 60 + 4 *
    // 10 = 100 dp; 10 s gives 130 dp. Above 10 s the integer division adds only 10 dp per full 10
    // s, so 25 s gives 130 + 15 / 10 * 10 = 140 dp.
    if (voice_duration <= 3) {
      spaceDpWidth = 60;
    } else if (voice_duration > 3 && voice_duration <= 10) {
      spaceDpWidth = 60 + (voice_duration - 3) * 10;
    } else if (voice_duration > 10) {
      spaceDpWidth = 130 + (voice_duration - 10) / 10 * 10;
    }

    // The dp width is converted to pixels for this context's display density before it is applied.
    int bgWidth = XDensityUtil.dp2px(context, spaceDpWidth);
    soundsPlayingView.setSoundsPlayingBgWidth(bgWidth);
    // Shows the seconds followed by two apostrophes, for example 7''.
    soundsPlayingView.setDuration(String.format("%s''", voice_duration));

    prefixView.setVisibility(showPrefix ? View.VISIBLE : View.INVISIBLE);

    // Matches the voice path against live player helpers, so a row bound while its recording is in
    // use shows that helper's status; with no match, the view's status is left as it was.
    MediaPlayerHelper helper = getAccordingMediaHelper(model.getVoice_path());
    if (helper != null) soundsPlayingView.updateLayoutAccordingStatus(helper.getPlayingStatus());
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
    XLogUtil.log().i(String.format("onViewRecycled id : %s ,recycled", reviewId));
    // Resets the bubble's layout when RecyclerView recycles the row.
    soundsPlayingView.onRecycleLayout();
  }

  /**
   * Walks the shared MediaPlayerHelper.globalMediaList and skips references whose helper has been
   * cleared. It returns the first helper whose data source equals the given path, or null when
   * none matches. dataSource must be non-null, since equals is called on it.
   */
  public MediaPlayerHelper getAccordingMediaHelper(String dataSource) {
    for (WeakReference<MediaPlayerHelper> playerHelperReference : MediaPlayerHelper
        .globalMediaList) {
      MediaPlayerHelper mediaPlayerHelper = playerHelperReference.get();
      if (mediaPlayerHelper != null && dataSource.equals(mediaPlayerHelper.getDataSource()))
        return mediaPlayerHelper;
    }
    return null;
  }

  public String getReviewId() {
    return reviewId;
  }

  public SoundsPlayingView getSoundsPlayingView() {
    return soundsPlayingView;
  }
}
