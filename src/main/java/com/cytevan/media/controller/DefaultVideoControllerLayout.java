/*
 * Draws a video player's controls over a video view and drives them from one numeric layout
 * status. initLayoutBeforePlayer inflates the layout, sorts its views into groups and wires the
 * touch, click and seek bar listeners, and adjustLayoutAfterPlayer then places the player's view
 * in the container. Most visibility changes go through setLayoutStatus, which shows or hides the
 * groups for a status, reschedules the delayed fade of the controls for some statuses and records
 * the action in currentLayoutAction. Player callbacks update the time labels and seek bar, while
 * seekBarTrackingTouch stops them from overwriting a drag in progress.
 */
package com.cytevan.media.controller;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.media.R;
import com.cytevan.media.controller.helper.BaseVideoOnTouchListener;
import com.cytevan.media.controller.helper.VideoListPopupWindow;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;

/**
 * Acts as its own seek bar listener, so seek bar drags and horizontal drags on the video share
 * playingProgressInSecond and seekBarTrackingTouch.
 */
public class DefaultVideoControllerLayout extends AbstractVideoControllerLayout implements SeekBar.OnSeekBarChangeListener {

    //每分钟的秒数
    private static final int SECOND_IN_MINUTES = 60;
    //延迟开始隐藏动画的时间
    private static final int DEFAULT_ALPHA_START_TIME = 2000;
    //动画执行的时间
    private static final int DEFAULT_ALPHA_ANIMATION_TIME = 800;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this view; here it only posts and cancels the alphaHidden fade.
     */
    protected Handler uiHandler = new Handler();

    protected ViewGroup layoutRoot;

    protected ViewGroup layoutVideoContainer;
    protected ViewGroup layoutController;

    protected View vBottomBar;
    protected ImageView ivPlayerStatus;
    protected ImageView ivFullscreenStatus;
    protected SeekBar seekBar;
    protected TextView tvStartTime;
    protected TextView tvEndTime;
    protected TextView tvDurationHint;
    protected TextView tvVideoList;
    protected TextView tvStopHint;

    /**
     * Views toggled together. groupAll holds every view of the other three groups plus tvVideoList
     * and tvDurationHint, so status 1 can hide everything in one call.
     */
    protected View[] groupBottom;
    protected View[] groupStopHint;
    protected View[] groupLoading;
    protected View[] groupAll;

    /**
     * Null when the inflated layout has no view with this id; the loading code at initialisation
     * and in setPreviewPosterUrl checks for that.
     */
    @Nullable
    protected ImageView ivPreview;

    /**
     * Built on the first alphaHidden run and reused afterwards; release cancels it and drops it.
     */
    protected ObjectAnimator alphaAnimationForController;
    protected VideoListPopupWindow videoListSelector;

    /**
     * Kept so that a URL set before initLayoutBeforePlayer is still loaded once ivPreview has been
     * found.
     */
    protected String previewPosterUrl;
    protected ILoadImageAdapter imageAdapter;

    /**
     * True while the user drags the seek bar or drags sideways on the video; while set,
     * onPlayingUpdate and onCompletion leave the labels and seek bar alone.
     */
    protected boolean seekBarTrackingTouch;

    public DefaultVideoControllerLayout(@NonNull Context context) {
        super(context);
    }

    public DefaultVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Clears the container first so a previous player's view does not stay beside the new one; the
     * container stays empty when there is no player or video view.
     */
    @Override
    protected void adjustLayoutAfterPlayer() {
        this.layoutVideoContainer.removeAllViews();
        if (player != null && player.getVideoView() != null) {
            layoutVideoContainer.addView(player.getVideoView());
        }
    }

    /**
     * Formats elapsed and total seconds as mm:ss/mm:ss, e.g. 75 and 600 give 01:15/10:00; minutes
     * do not wrap into hours, so 3725 seconds shows as 62:05.
     */
    protected String getFormattedProgress(long progressInSecond, long duration) {
        return String.format(Locale.getDefault(), "%02d:%02d/%02d:%02d", (progressInSecond / SECOND_IN_MINUTES), progressInSecond % SECOND_IN_MINUTES, (duration / SECOND_IN_MINUTES), duration % SECOND_IN_MINUTES);
    }

    /**
     * Same mm:ss format for one value: 59 gives 00:59 and 60 gives 01:00.
     */
    protected String getFormattedTime(long second) {
        return String.format(Locale.getDefault(), "%02d:%02d", (second / SECOND_IN_MINUTES), second % SECOND_IN_MINUTES);
    }

    @Override
    @LayoutRes
    protected int getRootLayout() {
        return R.layout.layout_default_video_controller;
    }

    @Override
    protected void initAttributeSet(AttributeSet attrs) {

    }

    /**
     * Every view field and group used by the listeners, adjustLayoutAfterPlayer and
     * setLayoutStatus is assigned here, so they stay null until this runs.
     */
    @Override
    protected void initLayoutBeforePlayer() {
        // Inflated with no parent, so the root loses its own layout params; the explicit
        // MATCH_PARENT params make it fill this layout.
        layoutRoot = (ViewGroup) View.inflate(getContext(), getRootLayout(), null);

        addView(layoutRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ivPreview = layoutRoot.findViewById(R.id.ivPreview);
        // Loads a poster whose URL and adapter were set before the views existed.
        if (ivPreview != null && imageAdapter != null && !TextUtils.isEmpty(previewPosterUrl)) {
            imageAdapter.loadImage(ivPreview, previewPosterUrl);
        }

        layoutVideoContainer = layoutRoot.findViewById(R.id.fl_video);

        layoutController = layoutRoot.findViewById(R.id.layout_controller);

        vBottomBar = layoutRoot.findViewById(R.id.v_controller_bottom_bar);
        ivPlayerStatus = layoutRoot.findViewById(R.id.iv_player_status);
        ivFullscreenStatus = layoutRoot.findViewById(R.id.iv_full_screen_status);
        seekBar = layoutRoot.findViewById(R.id.seek_bar);
        tvStartTime = layoutRoot.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRoot.findViewById(R.id.tv_end_time);
        tvVideoList = layoutRoot.findViewById(R.id.tv_video_list);
        tvDurationHint = layoutRoot.findViewById(R.id.tv_duration_hint);
        tvStopHint = layoutRoot.findViewById(R.id.tv_status_stop_hint);
        ImageView ivStopHint = layoutRoot.findViewById(R.id.iv_status_stop_hint);
        TextView tvLoading = layoutRoot.findViewById(R.id.tv_loading_hint);
        ProgressBar pbLoading = layoutRoot.findViewById(R.id.pb_loading);

        // groupBottom is the playback bar: the background, the two buttons, both time labels and
        // the seek bar.
        groupBottom = new View[]{
                vBottomBar,
                ivPlayerStatus,
                ivFullscreenStatus,
                tvStartTime,
                tvEndTime,
                seekBar
        };
        groupStopHint = new View[]{
                tvStopHint,
                ivStopHint
        };
        groupLoading = new View[]{
                tvLoading,
                pbLoading
        };
        groupAll = new View[]{
                vBottomBar,
                ivPlayerStatus,
                ivFullscreenStatus,
                tvStartTime,
                tvVideoList,
                tvEndTime,
                seekBar,
                tvDurationHint,
                tvStopHint,
                ivStopHint,
                tvLoading,
                pbLoading
        };

        // A horizontal drag on the video scrubs relative to the seek bar progress captured on
        // touch down.
        layoutVideoContainer.setOnTouchListener(new BaseVideoOnTouchListener(R.id.fl_video, getContext()) {

            // Seek bar progress in seconds at touch down; every move adds to this base rather than
            // to the previous move.
            private long startProgress;

            @Override
            protected boolean isFullscreen() {
                return fullScreenHelper != null && fullScreenHelper.isFullscreen();
            }

            @Override
            protected boolean isOrientationLandscape() {
                // Counts both landscape and reverse landscape as landscape; false when there is no
                // orientation helper.
                return orientationHelper != null && (orientationHelper.getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || orientationHelper.getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

            }

            @Override
            protected void onActionDown() {
                startProgress = seekBar.getProgress();
            }

            @Override
            protected void onHorizonMove(float percent, float offsetRatio, boolean actionEnded) {
                // Status 64 is the one that shows the loading views and disables the seek bar, so
                // drags are ignored there as well.
                if (currentLayoutAction.layoutStatus == 64) {
                    /*加载中不处理拖动*/
                    return;
                }
                // offsetRatio scales the whole duration: starting at 100 s in a 600 s video, a
                // ratio of 0.25 gives 100 + 150 = 250 s; the result is then clamped to
                // 0..totalDurationInSecond.
                playingProgressInSecond = (long) (startProgress + totalDurationInSecond * offsetRatio);

                if (playingProgressInSecond < 0) {
                    playingProgressInSecond = 0;
                }
                if (playingProgressInSecond > totalDurationInSecond) {
                    playingProgressInSecond = totalDurationInSecond;
                }
                // On release the flag is cleared, then the player seeks and resumes; with no
                // player the controls just fall back to status 2.
                if (actionEnded) {
                    seekBarTrackingTouch = false;
                    if (player != null) {
                        seekBar.setProgress(Long.valueOf(playingProgressInSecond).intValue());
                        player.seekToDuration(playingProgressInSecond);
                        startOrResumePlayer();
                        return;
                    }
                    setLayoutStatus(new LayoutAction(2));
                } else {
                    // While moving, the flag keeps playback updates from moving the bar, and
                    // status 8 shows the time hint for the new position without touching the
                    // bottom bar.
                    seekBarTrackingTouch = true;
                    seekBar.setProgress(Long.valueOf(playingProgressInSecond).intValue());
                    setLayoutStatus(new LayoutAction(8));
                }
            }

            @Override
            protected void onTouchNoMove() {
                // A tap while status is 1, with the controls hidden, brings them back as playing
                // or paused; a tap while the bottom bar shows hides everything at once through
                // status 1.
                if (currentLayoutAction.layoutStatus == 1) {
                    retainControllerPlayingOrPause();
                } else if (vBottomBar.getVisibility() == VISIBLE) {
                    resetControllerAnimation(false);
                }
            }

            @Override
            protected void onVerticalMove(float percent, float offsetRatio, boolean isLeft, boolean actionEnded) {
            }


        });

        // Pauses and shows status 2 when playing, otherwise starts or resumes; the listener gets
        // true when playback was started or resumed.
        ivPlayerStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isResume;
                if (player != null && player.isPlaying()) {
                    player.pause();
                    setLayoutStatus(new LayoutAction(2));
                    isResume = false;
                } else {
                    startOrResumePlayer();
                    isResume = true;
                }
                if (controllerListener != null) {
                    controllerListener.onPlayingToggleClick(isResume);
                }
            }


        });

        ivFullscreenStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isInitLandscape is set, the fullscreen button does nothing.
                if (isInitLandscape) {
                    return;
                }
                if (fullScreenHelper != null) {
                    fullScreenHelper.toggleFullscreen();
                }
            }
        });

        tvVideoList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoListChoice();
            }
        });
        // Clicking either stop-hint view retries at once after status 128; otherwise, while the
        // network helper reports status 0 and mobile data has not been allowed, it shows status 32
        // and the confirmation dialog instead of playing.
        XViewUtil.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLayoutAction.layoutStatus == 128) {
                    startOrResumePlayer();
                    return;
                }
                if (networkStatusHelper != null && networkStatusHelper.getCurrentStatus() == 0) {
                    if (!canUseMobileNetwork) {
                        setLayoutStatus(new LayoutAction(32));
                        showCanUseMobileNetwork();
                        return;
                    }
                }
                startOrResumePlayer();
            }
        }, groupStopHint);

        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Moves the start label and seek bar to the full duration at the end, unless a drag is still
     * in progress.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        if (seekBarTrackingTouch) {
            return;
        }
        tvStartTime.setText(getFormattedTime(totalDurationInSecond));
        seekBar.setProgress(Long.valueOf(totalDurationInSecond).intValue());
    }

    @Override
    public void onHostPause() {
        super.onHostPause();

    }

    @Override
    public void onHostResume() {
        super.onHostResume();
    }

    @Override
    public void onInitOrientation(int orientation) {
        super.onInitOrientation(orientation);
    }

    /**
     * Skips the update during a drag, or when progressInSecond already equals the stored
     * playingProgressInSecond, so super and the views see only a new value.
     */
    @Override
    public void onPlayingUpdate(int progressInSecond, BigDecimal rate) {
        if (seekBarTrackingTouch) {
            return;
        }
        if (playingProgressInSecond == progressInSecond) {
            return;
        }
        super.onPlayingUpdate(progressInSecond, rate);

        tvStartTime.setText(getFormattedTime(progressInSecond));
        seekBar.setProgress(progressInSecond);
    }

    /**
     * The poster is hidden once the player is prepared; setPreviewPosterUrl makes it visible again
     * if a new URL is loaded.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        XViewUtil.setVisibility(View.GONE, ivPreview);
    }

    /**
     * Only user drags count; setProgress calls made by playback arrive with fromUser false and so
     * do not switch to status 16.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            playingProgressInSecond = progress;
            setLayoutStatus(new LayoutAction(16));
        }
    }

    /**
     * The list button shows the text of the chosen item.
     */
    @Override
    public void onSimpleItemSelect(int position, @NonNull String content) {
        super.onSimpleItemSelect(position, content);
        if (tvVideoList != null) {
            tvVideoList.setText(content);
        }
    }

    /**
     * Starts from the bar's current value so the hint shown by status 16 is right before the first
     * move.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarTrackingTouch = true;
        playingProgressInSecond = seekBar.getProgress();
        setLayoutStatus(new LayoutAction(16));
    }

    /**
     * The flag is cleared before seeking so that later playback updates move the bar again;
     * playback starts or resumes even if it was paused before the drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        seekBarTrackingTouch = false;
        playingProgressInSecond = seekBar.getProgress();

        if (player != null) {
            player.seekToDuration(playingProgressInSecond);
        }
        startOrResumePlayer();
    }

    /**
     * The seek bar's max is the duration in seconds, so its progress values are seconds throughout
     * this class.
     */
    @Override
    public void onTotalDuration(int totalDurationInSecond) {
        super.onTotalDuration(totalDurationInSecond);

        tvEndTime.setText(getFormattedTime(totalDurationInSecond));
        seekBar.setMax(totalDurationInSecond);
    }

    /**
     * Removes a pending fade and cancels the animator; cancelling a running fade restores full
     * alpha through the cancel path of its listener.
     */
    @Override
    public void release() {
        super.release();
        uiHandler.removeCallbacks(alphaHidden);
        if (alphaAnimationForController != null) {
            alphaAnimationForController.cancel();
            alphaAnimationForController = null;
        }
    }

    /**
     * Drops the player's view from the container along with the player.
     */
    @Override
    public void removePlayer() {
        super.removePlayer();
        this.layoutVideoContainer.removeAllViews();
    }

    /**
     * Fades layoutController from alpha 1 to 0 over 800 ms. Only a fade that ends without being
     * cancelled switches to status 1; either way alpha returns to 1, so views shown later are
     * opaque.
     */
    private Runnable alphaHidden = new Runnable() {
        @Override
        public void run() {
            if (alphaAnimationForController == null) {
                alphaAnimationForController = ObjectAnimator.ofFloat(layoutController, "alpha", 1, 0);
                alphaAnimationForController.addListener(new Animator.AnimatorListener() {
                    // Animator.cancel calls onAnimationCancel before onAnimationEnd, so this flag
                    // tells a cancelled fade from a finished one.
                    private boolean canceled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Reset on each start because the same listener serves every run of the
                        // reused animator.
                        canceled = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (canceled) {
                            layoutController.setAlpha(1);
                            return;
                        }
                        setLayoutStatus(new LayoutAction(1));
                        layoutController.setAlpha(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            // Stops any fade still running so it restarts from alpha 1.
            alphaAnimationForController.cancel();
            alphaAnimationForController.setDuration(DEFAULT_ALPHA_ANIMATION_TIME);
            alphaAnimationForController.start();

        }
    };

    /**
     * With true, restarts the 2000 ms countdown to the fade, so each status 2, 4, 8 or 16 pushes
     * the hide back; with false it hides at once through status 1, which is outside that list, so
     * the two methods do not call each other in a loop.
     */
    protected void resetControllerAnimation(boolean isDelayAlphaHidden) {
        uiHandler.removeCallbacks(alphaHidden);
        if (alphaAnimationForController != null) {
            alphaAnimationForController.cancel();
        }
        if (isDelayAlphaHidden) {
            uiHandler.postDelayed(alphaHidden, DEFAULT_ALPHA_START_TIME);
        } else {
            setLayoutStatus(new LayoutAction(1));
        }
    }

    /**
     * ivPlayerStatus is activated by statuses 4 and 64 and cleared by status 2, so its state picks
     * 4 or 2 when the controls come back.
     */
    protected void retainControllerPlayingOrPause() {
        int newStatus = (ivPlayerStatus.isActivated()) ? 4 : 2;
        setLayoutStatus(new LayoutAction(newStatus));
    }

    public void setImageAdapter(ILoadImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    /**
     * Shows the views for newAction.layoutStatus, then applies the shared steps below, then stores
     * newAction; a code the switch does not handle gets only the shared steps.
     */
    @UiThread
    @Override
    protected void setLayoutStatus(LayoutAction newAction) {
        boolean withVideoList = isSupportVideoList();
        switch (newAction.layoutStatus) {
            // Hides every control view.
            case 1:
                XViewUtil.setVisibility(GONE, groupAll);
                break;

            // Statuses 2 and 4 show the same views and differ only in the activated state of the
            // play button.
            case 2:
                ivPlayerStatus.setActivated(false);
                XViewUtil.setVisibility(VISIBLE, groupBottom);

                if (withVideoList) {
                    XViewUtil.setVisibility(VISIBLE, tvVideoList);
                }
                XViewUtil.setVisibility(GONE, tvDurationHint);
                XViewUtil.setVisibility(GONE, groupLoading);
                XViewUtil.setVisibility(GONE, groupStopHint);
                break;

            case 4:
                ivPlayerStatus.setActivated(true);
                XViewUtil.setVisibility(View.VISIBLE, groupBottom);
                if (withVideoList) {
                    XViewUtil.setVisibility(VISIBLE, tvVideoList);
                }
                XViewUtil.setVisibility(View.GONE, tvDurationHint);
                XViewUtil.setVisibility(View.GONE, groupLoading);
                XViewUtil.setVisibility(View.GONE, groupStopHint);

                break;

            // Shows only the time hint and labels for the dragged position, leaving the bottom bar
            // as it was.
            case 8:
                XViewUtil.setVisibility(VISIBLE, tvDurationHint);
                XViewUtil.setVisibility(GONE, groupStopHint);
                XViewUtil.setVisibility(GONE, groupLoading);
                tvStartTime.setText(getFormattedTime(playingProgressInSecond));
                tvDurationHint.setText(getFormattedProgress(playingProgressInSecond, totalDurationInSecond));
                break;

            // Like 8, but also shows the bottom bar and the list button.
            case 16:
                XViewUtil.setVisibility(VISIBLE, groupBottom);
                if (withVideoList) {
                    XViewUtil.setVisibility(VISIBLE, tvVideoList);
                }
                XViewUtil.setVisibility(VISIBLE, tvDurationHint);
                XViewUtil.setVisibility(GONE, groupStopHint);
                XViewUtil.setVisibility(GONE, groupLoading);
                tvStartTime.setText(getFormattedTime(playingProgressInSecond));
                tvDurationHint.setText(getFormattedProgress(playingProgressInSecond, totalDurationInSecond));
                break;

            // Shows the stop hint with the text under the STATUS_ERROR key of extra, or a default
            // message, followed by a retry prompt.
            case 128:
                XViewUtil.setVisibility(VISIBLE, groupStopHint);
                XViewUtil.setVisibility(GONE, groupBottom);
                if (withVideoList) {
                    XViewUtil.setVisibility(GONE, tvVideoList);
                }
                XViewUtil.setVisibility(GONE, groupLoading);
                XViewUtil.setVisibility(GONE, tvDurationHint);
                String errorMsg = "视频播放错误";
                if (newAction.extra != null) {
                    errorMsg = newAction.extra.getString("STATUS_ERROR", errorMsg);
                }
                tvStopHint.setText(String.format(Locale.CHINA, "%s，点击重试", errorMsg));
                break;

            // Disables the seek bar; every other status enables it again in the shared steps
            // below.
            case 64:
                ivPlayerStatus.setActivated(true);
                XViewUtil.setVisibility(VISIBLE, groupLoading);
                XViewUtil.setVisibility(View.GONE, groupBottom);
                if (withVideoList) {
                    XViewUtil.setVisibility(GONE, tvVideoList);
                }
                XViewUtil.setVisibility(View.GONE, groupStopHint);
                XViewUtil.setVisibility(View.GONE, tvDurationHint);
                seekBar.setEnabled(false);
                break;
            // Shows the stop hint with a mobile data warning in place of the bottom bar.
            case 32:
                XViewUtil.setVisibility(VISIBLE, groupStopHint);
                XViewUtil.setVisibility(View.GONE, groupBottom);
                if (withVideoList) {
                    XViewUtil.setVisibility(GONE, tvVideoList);
                }
                XViewUtil.setVisibility(View.GONE, groupLoading);
                XViewUtil.setVisibility(View.GONE, tvDurationHint);
                tvStopHint.setText("提示：继续播放将使用流量");
                break;
            // Hides everything, then shows the stop-hint views; the text is hidden when the
            // network helper reports status 1 and shows the mobile data warning otherwise.
            case 144: {
                XViewUtil.setVisibility(View.GONE, groupAll);
                XViewUtil.setVisibility(VISIBLE, groupStopHint);
                if (networkStatusHelper != null && networkStatusHelper.getCurrentStatus() == 1) {
                    tvStopHint.setVisibility(View.GONE);
                } else {
                    tvStopHint.setVisibility(VISIBLE);
                    tvStopHint.setText("提示：继续播放将使用流量");
                }
            }
        }
        // These statuses leave controls on screen, so each one restarts the delayed fade.
        if (Arrays.asList(2, 4, 8, 16).contains(newAction.layoutStatus)) {
            resetControllerAnimation(true);
        }
        // Compared with the stored action, which is why newAction is stored only at the end.
        if (newAction.isFullscreen != currentLayoutAction.isFullscreen) {
            ivFullscreenStatus.setActivated(newAction.isFullscreen);
        }
        if (newAction.layoutStatus != 64) {
            seekBar.setEnabled(true);
        }
        // While the list button is visible, it shows the current video's description when there is
        // one.
        if (withVideoList && tvVideoList.getVisibility() == View.VISIBLE) {
            if (currentPlayerStatus != null && currentPlayerStatus.getCurrentVideo().getDesc() != null) {
                tvVideoList.setText(currentPlayerStatus.getCurrentVideo().getDesc());
            }
        }

        // When isShowControl is false the bottom bar stays hidden whatever the status shows.
        if (!isShowControl) {
            XViewUtil.setVisibility(View.GONE, groupBottom);
        }

        currentLayoutAction = newAction;
    }

    /**
     * Always stores the URL; when the views and adapter are ready and the URL is not empty, it
     * also shows the preview and loads it, otherwise initLayoutBeforePlayer loads it later.
     */
    public void setPreviewPosterUrl(String previewPosterUrl) {
        this.previewPosterUrl = previewPosterUrl;
        if (ivPreview != null && imageAdapter != null && !TextUtils.isEmpty(previewPosterUrl)) {
            ivPreview.setVisibility(VISIBLE);
            imageAdapter.loadImage(ivPreview, previewPosterUrl);
        }
    }

    /**
     * No dialog once mobile data is allowed; confirming sets the flag, starts or resumes playback
     * and shows status 4, and the cancel button has no callback.
     */
    @Override
    protected void showCanUseMobileNetwork() {
        if (canUseMobileNetwork) {
            return;
        }
        XAlertDialogUtil.myAlertDialog(getContext(), "现在没 Wi-Fi，再看要花流量费了", "取消观看", null, "继续观看", new XAlertDialogUtil.Callback() {

            @Override
            public void getCallback() {
                canUseMobileNetwork = true;
                startOrResumePlayer();
                setLayoutStatus(new LayoutAction(4));
            }
        });
    }

    /**
     * Does nothing without a player status; the popup is created once, gets this listener and the
     * current list on each call, and is shown only when the context is an Activity.
     */
    @Override
    protected void showVideoListChoice() {
        if (currentPlayerStatus == null) {
            return;
        }
        if (videoListSelector == null) {
            videoListSelector = new VideoListPopupWindow(getContext());
        }
        videoListSelector.setListener(this);

        videoListSelector.setData(currentPlayerStatus.getSimpleList(), currentPlayerStatus.getCurrentIndexInList());
        Context context = getContext();
        if (context instanceof Activity) {

            videoListSelector.showFromScreenRight(((Activity) context));
        }
    }

    /**
     * Lets the host supply image loading for the preview poster.
     */
    public interface ILoadImageAdapter {
        void loadImage(ImageView imageView, String url);
    }
}
