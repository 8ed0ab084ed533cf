package com.obrania.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The control overlay of SkinVideoView: play buttons, progress, rate and rendition choice. User
 * actions go to the listener set here.
 */
public abstract class ControllerLayout extends FrameLayout {
    /**
     * setPlayBtn: show the play button in the middle and the one in the bottom bar, or one of them.
     */
    public static final int SHOW_PLAY_BUTTON_BOTH = 0;
    public static final int SHOW_PLAY_BUTTON_BOTTOM = 1;
    public static final int SHOW_PLAY_BUTTON_MIDDLE = 2;

    protected OnControllerLayoutListener onControllerLayoutListener;
    protected List<VideoInfo> videoInfos;

    public ControllerLayout(Context context) {
        super(context);
    }

    public ControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnControllerLayoutListener(OnControllerLayoutListener onControllerLayoutListener) {
        this.onControllerLayoutListener = onControllerLayoutListener;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public abstract View getBottomMediaControls();

    public abstract void hideFullScreenBtn(boolean hide);

    public abstract void setEnableChangeRate(boolean enable);

    public abstract void setIsFullScreen(boolean isFullScreen);

    public abstract void setPlayBtn(int showOrHide);

    public abstract void setPlayStatus(boolean isPlay);

    public abstract void setRate(float rate);

    public abstract void setSeekBarMax(int max);

    public abstract void setSeekBarProgress(int progress);

    public abstract void showMediaControls(boolean isShow);

    public interface OnControllerLayoutListener {
        void playClick();

        /**
         * The full-screen toggle.
         */
        void chgClick();

        void videoInfoChange(VideoInfo selectVideoInfo);

        void onRateChange(float speed);

        /**
         * @param seek seconds
         */
        void onSeekChange(int seek);
    }
}
