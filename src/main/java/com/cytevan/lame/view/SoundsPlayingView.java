/*
 * A compound view that shows playback state for a sound clip: a rotating loading image while
 * playback is starting, a frame animation on a second image while sound plays, a play or pause
 * icon, and a duration label. updateLayoutAccordingStatus is the main entry point. It sends each
 * MediaPlayerControlStatus to one draw method. Those draw methods are built from four primitives
 * that start or stop the loading and playing animations and switch which of the two images is
 * visible. Every constructor runs init, which sets all view and animation fields before any other
 * method can use them.
 */
package com.cytevan.lame.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.lame.MediaPlayerControlStatus;
import com.cytevan.lame.R;

public class SoundsPlayingView extends BaseSoundsPlayingView {
    public static final String TAG = "SoundsPlayingView";

    private ImageView ivPlaying;
    private ImageView ivLoading;
    private ImageView ivPlayIcon;
    private ConstraintLayout clRootView;
    private TextView tvDuration;
    private TextView tvSoundsBg;

    /**
     * Loaded once in init and reused by every startLoadingAnim call.
     */
    private Animation loadingAnim;
    private AnimationDrawable playingAnim;

    public SoundsPlayingView(@NonNull Context context) {
        super(context);
        init();
    }

    public SoundsPlayingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoundsPlayingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The view is inflated with this as the parent, so the returned view contains the children
        // looked up below.
        View view = inflate(getContext(), R.layout.sounds_playing_view, this);

        clRootView = view.findViewById(R.id.cl_root_view);
        tvDuration = view.findViewById(R.id.tv_duration);
        tvSoundsBg = view.findViewById(R.id.sounds_bg);
        ivLoading = view.findViewById(R.id.iv_loading_anim);
        ivPlaying = view.findViewById(R.id.iv_playing_anim);
        ivPlayIcon = view.findViewById(R.id.iv_play_icon);

        loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_sounds_loading);
        // The layout must give this image an AnimationDrawable background; otherwise this cast
        // throws ClassCastException while the view is being constructed.
        playingAnim = (AnimationDrawable) ivPlaying.getBackground();
    }

    public void drawPlayingCompletedLayout() {
        this.stopLoadingAnim();
        this.stopPlayingAnim();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_play_icon);
    }


    public void drawPlayingErrorLayout(String errorMsg) {
        this.stopLoadingAnim();
        this.stopPlayingAnim();
        Toast.makeText(getContext(), "播放失败 " + errorMsg, Toast.LENGTH_SHORT).show();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_play_icon);
    }

    public void drawPlayingPauseLayout() {
        stopPlayingAnim();
        // Hides the playing image after resetting it to its first frame; a later resume makes it
        // visible again through stopLoadingAnim.
        ivPlaying.setVisibility(GONE);
        ivPlayIcon.setImageResource(R.drawable.sounds_play_play_icon2);
    }

    public void drawPlayingReleaseLayout() {
        this.stopLoadingAnim();
        this.stopPlayingAnim();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_play_icon);
    }

    public void drawPlayingResetLayout() {
        this.stopLoadingAnim();
        this.stopPlayingAnim();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_play_icon);
    }

    public void drawPlayingResumeLayout() {
        this.stopLoadingAnim();
        startPlayingAnim();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_pause_icon);
    }

    public void drawPlayingStartLayout() {
        // Only the spinner shows here, because startLoadingAnim hides the playing image; the frame
        // animation waits for drawPrepareFinishedLayout.
        this.startLoadingAnim();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_pause_icon);
    }

    public void drawPlayingStopLayout() {
        this.stopLoadingAnim();
        this.stopPlayingAnim();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_play_icon);
    }

    public void drawPrepareFinishedLayout() {
        this.stopLoadingAnim();
        this.startPlayingAnim();
        ivPlayIcon.setImageResource(R.drawable.sounds_play_pause_icon);
    }

    public TextView getSoundsBgView() {
        return tvSoundsBg;
    }

    public void onRecycleLayout() {
        // Returns the view to its idle look: spinner cleared and hidden, play icon shown, and the
        // playing image visible on its first frame. Unlike drawPlayingStopLayout, it stops the
        // animation without checking isRunning.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(GONE);
        ivPlayIcon.setImageResource(R.drawable.sounds_play_play_icon);
        ivPlaying.setVisibility(VISIBLE);
        playingAnim.stop();
        playingAnim.selectDrawable(0);
    }

    /**
     * 选择播放动画的帧
     * @param selectId 帧序号
     */
    public void selectPlayingDrawable(int selectId) {
        // Picks a frame without starting the animation; for example, 0 shows the same first frame
        // that stopPlayingAnim leaves.
        playingAnim.selectDrawable(selectId);
    }

    @Override
    public void setDuration(String durationString) {
        tvDuration.setText(durationString);
    }

    public void setSoundsPlayingBgWidth(int width) {
        // The cast requires tvSoundsBg's parent to be a ConstraintLayout. Calling setLayoutParams
        // afterwards is what makes the new width take effect.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvSoundsBg.getLayoutParams();
        params.width = width;
        tvSoundsBg.setLayoutParams(params);
    }

    public void startLoadingAnim() {
        if (ivLoading.getVisibility() == GONE)
        ivLoading.setVisibility(VISIBLE);
        // startAnimation begins the rotation from the start, so every call restarts the spinner
        // even if it is already spinning.
        ivLoading.startAnimation(loadingAnim);
        ivPlaying.setVisibility(GONE);
    }

    public void startPlayingAnim() {
        if (ivPlaying.getVisibility() == GONE) {
            ivPlaying.setVisibility(VISIBLE);
        }
        // The guard leaves an animation that is already running as it is when this is called more
        // than once.
        if (!playingAnim.isRunning()) {
            playingAnim.start();
        }
    }

    public void stopLoadingAnim() {
        ivLoading.clearAnimation();
        if (ivLoading.getVisibility() == VISIBLE) {
            ivLoading.setVisibility(GONE);
        }
        // This is what makes the playing image reappear after loading, and after pause.
        ivPlaying.setVisibility(VISIBLE);
    }

    public void stopPlayingAnim() {
        if (playingAnim.isRunning()) {
            playingAnim.stop();
        }
        // Runs even when the animation was not running, so the image always rests on frame 0.
        playingAnim.selectDrawable(0);
    }

    public void updateLayoutAccordingStatus(MediaPlayerControlStatus status) {
        // A null status throws NullPointerException in this switch; any status with no case leaves
        // the view unchanged.
        switch (status) {
            case StatusOnPlayingStart:
                drawPlayingStartLayout();
                break;
            case StatusOnPrepareFinished:
                drawPrepareFinishedLayout();
                break;
            case StatusPlayingStop:
                drawPlayingStopLayout();
                break;
            case StatusPlayingPause:
                drawPlayingPauseLayout();
                break;
            case StatusPlayingResume:
                drawPlayingResumeLayout();
                break;
            case StatusPlayingCompleted:
                drawPlayingCompletedLayout();
                break;
            case StatusPlayingReset:
                drawPlayingResetLayout();
                break;
            case StatusPlayingRelease:
                drawPlayingReleaseLayout();
                break;
            case StatusPlayingError:
                drawPlayingErrorLayout("");
                break;
            default:
                break;
        }
    }
}
