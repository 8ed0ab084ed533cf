/*
 * Binds one voice review. A tap on the sound bar and a tap on the trash button both go to the
 * shared listener, the first with the model and the second with the id. On each bind the bar's
 * width is set from the duration in seconds. The holder also searches the global player list for
 * one whose data source is this voice, so a row bound while its voice plays shows the playing
 * state. onViewRecycled passes the recycle on to the sound view.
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
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.education.R;
import com.cytevan.education.view.adapter.assignment_list.listeners.OnSoundsPlayingListener;
import com.cytevan.lame.utils.MediaPlayerHelper;
import com.cytevan.lame.view.SoundsPlayingView;

import java.lang.ref.WeakReference;

/**
 * A teacher's voice review of a live lesson assignment. Its width grows with the duration, and it
 * shows the state of a player already playing the same voice.
 */
public class LiveLessonReviewRecordingViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<LiveLessonReviewModel> {

  private SoundsPlayingView soundsPlayingView;
  private ImageView trashView;
  private TextView prefixView;
  private Context context;
  private OnSoundsPlayingListener<LiveLessonReviewModel> listener;
  private String reviewId;
  private boolean showTrash;

  public static LiveLessonReviewRecordingViewHolder create(Context context, ViewGroup parent, @NonNull OnSoundsPlayingListener listener, boolean showTrash) {
    return new LiveLessonReviewRecordingViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_assignment_list_review_recording_with_prefix, parent, false), context, listener, showTrash);
  }

  public LiveLessonReviewRecordingViewHolder(View itemView, Context context, @NonNull OnSoundsPlayingListener listener, boolean showTrash) {
    super(itemView);
    this.context = context;
    soundsPlayingView = (SoundsPlayingView) itemView.findViewById(R.id.sounds_playing_view);
    trashView = (ImageView) itemView.findViewById(R.id.iv_trash_can);
    prefixView = (TextView) itemView.findViewById(R.id.tv_prefix);
    this.listener = listener;
    this.showTrash = showTrash;
  }

  @Override
  public void onBindView(View itemView, final LiveLessonReviewModel model) {
    // Kept as a field for getReviewId and the trash listener.
    reviewId = String.valueOf(model.getId());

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
    prefixView.setVisibility(View.INVISIBLE);

    int voiceDuration = model.getVoice_duration();
    // 60dp up to 3 s, 10dp more per second up to 10 s, then 10dp more per 10 s.
    float spaceDpWidth = 60;
    // Worked widths: 2 s gives 60dp, 7 s gives 60 + 4 * 10 = 100dp, 10 s gives 130dp, and 25 s
    // gives 130 + 15 / 10 * 10 = 140dp, since integer division drops the remainder before the
    // multiply.
    if (voiceDuration > 3 && voiceDuration <= 10) {
      spaceDpWidth = 60 + (voiceDuration - 3) * 10;
    } else if (voiceDuration > 10) {
      spaceDpWidth = 130 + (voiceDuration - 10) / 10 * 10;
    }
    soundsPlayingView.setSoundsPlayingBgWidth(XDensityUtil.dp2px(context, spaceDpWidth));
    // For example, 25 seconds shows as 25''.
    soundsPlayingView.setDuration(String.format("%s''", voiceDuration));

    // Matching by path shows the state of a player already running this voice; with no match the
    // layout status is not updated here.
    MediaPlayerHelper helper = getAccordingMediaHelper(model.getVoice_path());
    if (helper != null) soundsPlayingView.updateLayoutAccordingStatus(helper.getPlayingStatus());
  }

  private MediaPlayerHelper getAccordingMediaHelper(String dataSource) {
    if (dataSource == null) return null;
    // Entries whose player has been collected return null from get and are skipped; the first live
    // match wins.
    for (WeakReference<MediaPlayerHelper> reference : MediaPlayerHelper.globalMediaList) {
      MediaPlayerHelper mediaPlayerHelper = reference.get();
      if (mediaPlayerHelper != null && dataSource.equals(mediaPlayerHelper.getDataSource())) {
        return mediaPlayerHelper;
      }
    }
    return null;
  }

  public String getReviewId() {
    return reviewId;
  }

  public SoundsPlayingView getSoundsPlayingView() {
    return soundsPlayingView;
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {
    // The touch state governs only the sound bar; the trash button's clickable state is left as it
    // is.
    soundsPlayingView.getSoundsBgView().setClickable(true);
  }

  @Override
  public void onDisEnableTouch() {
    soundsPlayingView.getSoundsBgView().setClickable(false);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    // Passes the recycle on to the sound view's onRecycleLayout.
    soundsPlayingView.onRecycleLayout();
  }
}
