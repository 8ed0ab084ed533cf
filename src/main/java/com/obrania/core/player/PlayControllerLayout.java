/*
 * Builds the video controller overlay from a layout, wires its buttons, seek bar, quality picker
 * and rate panel to the inherited controller listener, and fades itself out after a pause. Input
 * flows from view clicks into onControllerLayoutListener callbacks, while the player drives the
 * display through setters such as setSeekBarProgress, setPlayStatus and setRate. The rate panel
 * and the auto-hide animator share state: opening the panel cancels the fade, and a finished fade
 * hides the overlay only while the panel is closed. The quality popup exists only after
 * setVideoInfos, so before that call the quality label's click does nothing.
 */
package com.obrania.core.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obrania.R;
import com.obrania.core.ControllerLayout;
import com.obrania.core.SelectTypePopupWindow;
import com.obrania.core.VideoInfo;

import java.util.List;

/**
 * Registers itself as the popup's item listener, so a quality picked in the popup arrives at
 * selectItem.
 */
public class PlayControllerLayout extends ControllerLayout implements
        SelectTypePopupWindow.OnSelectItemClickListener {

    /**
     * The four speeds the rate panel offers; setRate compares incoming values against these to
     * choose which button is selected.
     */
    private static final float RATE_2_0 = 2.0f;
    private static final float RATE_1_5 = 1.5f;
    private static final float RATE_1_25 = 1.25f;
    private static final float RATE_1_0 = 1.0f;
    private static final float FLOAT_ZERO = 0.0f;
    /**
     * One fade-out animator, created by the first showMediaControls(true) and reused after that;
     * it is null until then, which is why the seek-bar and rate handlers check it.
     */
    ObjectAnimator autoHideAnimator;
    FrameLayout flPlay;
    TextView tvRate;
    LinearLayout llRatePanel;
    LinearLayout llBottomController;

    TextView tvRate1_0;
    TextView tvRate1_25;
    TextView tvRate1_5;
    TextView tvRate2_0;
    ImageView skinPlayView;
    SeekBar skinSeekBar;
    TextView skinStarttime;
    TextView skinDuration;
    TextView skinType;
    CheckBox btnFullScreen;
    ImageView btnBottomPlay;
    SelectTypePopupWindow selectTypePopupWindow;
    /**
     * Read by showRateButton each time the rate area collapses, so a change made through
     * setEnableChangeRate shows at the next collapse.
     */
    boolean enableChnageRate = false;
    /**
     * Told whenever the overlay is shown or hidden, whether by a call or by the end of the fade.
     */
    private ShowMediaControlsListener showMediaControlsListener;

    public PlayControllerLayout(Context context) {
        super(context);
        // All three constructors call initData, so the child views exist before any setter can
        // run.
        initData();
    }

    public PlayControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public PlayControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }


    /**
     * Returns the rate area to its collapsed state: the panel is always hidden, and when rate
     * changes are disabled the button is INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void showRateButton() {
        if (enableChnageRate) {
            tvRate.setVisibility(VISIBLE);
        } else {
            tvRate.setVisibility(INVISIBLE);
        }
        llRatePanel.setVisibility(INVISIBLE);
    }

    /**
     * Swaps the rate button for the panel of speed choices.
     */
    private void showRatePanel() {
        llRatePanel.setVisibility(VISIBLE);
        tvRate.setVisibility(INVISIBLE);
    }

    @Override
    public View getBottomMediaControls() {
        return llBottomController;
    }

    @Override
    public void hideFullScreenBtn(boolean hide) {
        btnFullScreen.setVisibility(hide ? GONE : VISIBLE);
    }

    void initData() {
        // Inflates into this layout itself, so the lookups below search the inflated children;
        // initListener needs every one of these views to be found.
        FrameLayout.inflate(getContext(), R.layout.skin_controller_layout, this);
        flPlay = findViewById(R.id.flPlay);
        skinPlayView = findViewById(R.id.skin_play);
        skinSeekBar = findViewById(R.id.skin_seekbar);
        skinStarttime = findViewById(R.id.skin_starttime);
        skinDuration = findViewById(R.id.skin_duration);
        skinType = findViewById(R.id.skin_type);
        btnFullScreen = findViewById(R.id.skin_cb_fullscreen);
        btnBottomPlay = findViewById(R.id.skin_bottom_play);
        llBottomController = findViewById(R.id.ll_bottom_controller);
        tvRate = findViewById(R.id.tvRate);
        llRatePanel = findViewById(R.id.llRatePanel);
        tvRate1_0 = findViewById(R.id.tvRate1_0);
        tvRate1_25 = findViewById(R.id.tvRate1_25);
        tvRate1_5 = findViewById(R.id.tvRate1_5);
        tvRate2_0 = findViewById(R.id.tvRate2_0);

        // Listeners are attached only after every view lookup above has run.
        initListener();
    }


    void initListener() {
        skinPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onControllerLayoutListener != null) {
                    onControllerLayoutListener.playClick();
                }
            }
        });
        // Any toggle, on or off, reports the same chgClick; the checked state itself is not passed
        // on.
        btnFullScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onControllerLayoutListener != null) {
                    onControllerLayoutListener.chgClick();
                }
            }
        });

        // A tap on the play area first closes an open rate panel and restarts the show-and-fade
        // cycle instead of toggling playback; only when the panel is closed does it count as a
        // play click.
        flPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llRatePanel.getVisibility() == VISIBLE) {
                    showRateButton();
                    showMediaControls(true);
                } else {
                    if (onControllerLayoutListener != null) {
                        onControllerLayoutListener.playClick();
                    }
                }

            }
        });

        btnBottomPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onControllerLayoutListener != null) {
                    onControllerLayoutListener.playClick();
                }
            }
        });

        skinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Holds the fade while the user drags so the controls stay visible; pause and
                // resume need API 19, so on older devices the fade keeps running during a drag.
                if (autoHideAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    autoHideAnimator.pause();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onControllerLayoutListener != null) {
                    // The seek is reported once, on release, with the final progress;
                    // onProgressChanged does nothing, so dragging does not seek continuously.
                    onControllerLayoutListener.onSeekChange(seekBar.getProgress());
                }
                if (autoHideAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    autoHideAnimator.resume();
                }
            }
        });

        skinType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectTypePopupWindow != null) {
                    selectTypePopupWindow.show();
                }
            }
        });


        tvRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRatePanel();
                // Cancelling fires onAnimationCancel, which restores full alpha, so the panel
                // opens on a fully visible overlay and is not faded away.
                if (autoHideAnimator != null) {
                    autoHideAnimator.cancel();
                }
            }
        });


        // Shared by the four rate buttons; the clicked view's id picks the speed, and any other id
        // falls back to 1.0. Example: tapping tvRate1_5 deselects all four, selects itself and
        // reports 1.5 to the listener.
        OnClickListener rateClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    showRateButton();
                }
                tvRate1_0.setSelected(false);
                tvRate1_25.setSelected(false);
                tvRate1_5.setSelected(false);
                tvRate2_0.setSelected(false);
                v.setSelected(true);
                int id = v.getId();
                float rate = RATE_1_0;
                if (id == R.id.tvRate1_25) {
                    rate = RATE_1_25;
                } else if (id == R.id.tvRate1_5) {
                    rate = RATE_1_5;
                } else if (id == R.id.tvRate2_0) {
                    rate = RATE_2_0;
                }
                if (onControllerLayoutListener != null) {
                    onControllerLayoutListener.onRateChange(rate);
                }
                showRateButton();
                // With the fade cancelled when the panel opened, this call is not skipped and
                // starts a fresh 3-second wait before fading.
                showMediaControls(true);
            }
        };
        tvRate1_0.setOnClickListener(rateClickListener);
        tvRate1_25.setOnClickListener(rateClickListener);
        tvRate1_5.setOnClickListener(rateClickListener);
        tvRate2_0.setOnClickListener(rateClickListener);
        // The 1.0 button starts selected so the panel matches the default speed before any setRate
        // call.
        tvRate1_0.setSelected(true);

    }


    @Override
    public void selectItem(VideoInfo info) {
        if (onControllerLayoutListener != null) {
            onControllerLayoutListener.videoInfoChange(info);
        }
        skinType.setText(info.type);
    }

    @Override
    public void setEnableChangeRate(boolean enable) {
        enableChnageRate = enable;
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // The quality label appears only in full screen and only once setVideoInfos has created
        // the popup; in every other case it is GONE.
        if (isFullScreen && selectTypePopupWindow != null) {
            skinType.setVisibility(VISIBLE);
        } else {
            skinType.setVisibility(GONE);
        }

    }

    @Override
    public void setPlayBtn(int showOrHide) {
        // BOTH shows the bottom and middle buttons, BOTTOM or MIDDLE shows just that one, and any
        // other value hides both.
        btnBottomPlay.setVisibility(showOrHide == SHOW_PLAY_BUTTON_BOTH || showOrHide == SHOW_PLAY_BUTTON_BOTTOM ? VISIBLE : GONE);
        skinPlayView.setVisibility(showOrHide == SHOW_PLAY_BUTTON_BOTH || showOrHide == SHOW_PLAY_BUTTON_MIDDLE ? VISIBLE : GONE);

    }

    @Override
    public void setPlayStatus(boolean isPlay) {
        // Each state has its own icon pair, one for the middle button and one for the bottom
        // button.
        if (isPlay) {
            skinPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.skin_btn_pause));
            btnBottomPlay.setImageDrawable(getContext().getResources().getDrawable(R.drawable.uvv_stop_btn));
        } else {
            skinPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.skin_btn_play));
            btnBottomPlay.setImageDrawable(getContext().getResources().getDrawable(R.drawable.uvv_player_player_btn));
        }
    }

    @Override
    public void setRate(float rate) {
        tvRate1_0.setSelected(false);
        tvRate1_25.setSelected(false);
        tvRate1_5.setSelected(false);
        tvRate2_0.setSelected(false);
        // Exact float match against the offered speeds; any other value, such as 0.75, selects the
        // 1.0 button.
        if (rate - RATE_1_25 == FLOAT_ZERO) {
            tvRate1_25.setSelected(true);
        } else if (rate - RATE_1_5 == FLOAT_ZERO) {
            tvRate1_5.setSelected(true);
        } else if (rate - RATE_2_0 == FLOAT_ZERO) {
            tvRate2_0.setSelected(true);
        } else {
            tvRate1_0.setSelected(true);
        }
    }

    @Override
    public void setSeekBarMax(int max) {
        skinSeekBar.setMax(max);
        // max is shown as minutes and seconds: 125 gives 02:05; minutes are not wrapped into
        // hours, so 3725 gives 62:05.
        skinDuration.setText(String.format("%02d:%02d", max / 60, max % 60));

    }

    @Override
    public void setSeekBarProgress(int progress) {
        skinSeekBar.setProgress(progress);
        // Elapsed time uses the same minutes:seconds format as the duration, e.g. 61 gives 01:01.
        skinStarttime.setText(String.format("%02d:%02d", progress / 60, progress % 60));
    }

    public void setShowMediaControlsListener(ShowMediaControlsListener showMediaControlsListener) {
        this.showMediaControlsListener = showMediaControlsListener;
    }

    @Override
    public void setVideoInfos(List<VideoInfo> videoInfos) {
        // Creates the popup once, casting the context to Activity, so this view needs an Activity
        // context; later calls reuse the popup and hand it the new list.
        super.setVideoInfos(videoInfos);
        if (selectTypePopupWindow == null) {
            selectTypePopupWindow = new SelectTypePopupWindow((Activity) getContext());
        }
        selectTypePopupWindow.setVideoInfos(videoInfos);
        selectTypePopupWindow.setOnSelectItemClickListener(this);
    }

    @Override
    public void showMediaControls(boolean isShow) {
        // Hiding is immediate and leaves the animator as it is.
        if (isShow == false) {
            setVisibility(GONE);
            if (null != showMediaControlsListener) showMediaControlsListener.change(false);
        } else {
            // While a fade is pending or running, a new show request is ignored, so repeated shows
            // do not restart the timer; isStarted is already true during the start delay.
            if (autoHideAnimator != null && autoHideAnimator.isStarted())
                return;
            showRateButton();
            setVisibility(VISIBLE);
            if (null != showMediaControlsListener) showMediaControlsListener.change(true);
            // Restores opacity, since an earlier fade may have ended at alpha 0.
            setAlpha(1f);
            //动画还没创建
            if (autoHideAnimator == null) {
                autoHideAnimator = ObjectAnimator.ofFloat(PlayControllerLayout.this, "alpha", 1f, 0);
                autoHideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If the rate panel is open when the fade ends, the overlay stays VISIBLE
                        // so the open panel is not removed.
                        if (llRatePanel.getVisibility() != VISIBLE) {
                            setVisibility(GONE);
                            if (null != showMediaControlsListener)
                                showMediaControlsListener.change(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled fade snaps the overlay back to fully opaque.
                        setAlpha(1f);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            // Cancelling before restarting makes the fade run from the beginning: 3000 ms fully
            // visible, then 800 ms from alpha 1 to 0.
            autoHideAnimator.cancel();
            autoHideAnimator.setDuration(800);
            autoHideAnimator.setStartDelay(3000);
            autoHideAnimator.start();
        }
    }

    /**
     * Receives true when the overlay is shown and false when it is hidden.
     */
    public interface ShowMediaControlsListener {
        void change(boolean isShowControls);
    }
}
