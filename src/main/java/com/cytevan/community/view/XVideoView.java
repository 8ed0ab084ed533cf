/*
 * Wraps a cover image, a play icon and a SkinVideoView in one frame. setVideoData stores the
 * model, sizes the player and cover, shows the icon and loads the cover. Tapping the icon calls
 * playVideo, which rebuilds the VideoInfo list. Depending on the "use_default_player" online
 * setting, it then plays inline or opens the default URL through AppRoute. Player callbacks are
 * passed on to OnXVideoControllerPlayListener and to the scale listener. The host must forward
 * onResume, onPause and onDestroy.
 */
package com.cytevan.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obrania.SkinVideoView;
import com.obrania.core.OnEventListener;
import com.obrania.core.VideoInfo;
import com.cytevan.community.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XVideoView extends FrameLayout implements SkinVideoView.OnPlayStautsListener ,SkinVideoView.OnScaleChangeListener,OnEventListener{
    ImageView ivBg;
    SkinVideoView skinVideoView;
    ImageView ivPlayIcon;
    SkinVideoView.OnScaleChangeListener onScaleChangeListener;
    public void setOnScaleChangeListener(SkinVideoView.OnScaleChangeListener listener){
        this.onScaleChangeListener = listener;
    }
    VideoModel videoModel;
    List<VideoInfo> videoInfoList = new ArrayList<>();
    String default_url;
    OnXVideoControllerPlayListener onXVideoControllerPlayListener;
    /**
     * Cleared after the first icon tap on CourseDetailActivity, so that statistics event is sent
     * once per view instance.
     */
    private boolean isUMEVENT = true;


    public XVideoView(Context context) {
        super(context);

        initVideoView();
    }

    public XVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public XVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    void initVideoView() {

        setBackgroundDrawable(null);
        // Inflated without a parent and then added as this frame's child.
        View view = View.inflate(getContext(), R.layout.xvideo_mian, null);
        ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        skinVideoView = (SkinVideoView) view.findViewById(R.id.vps_playskin);
        ivPlayIcon = (ImageView) view.findViewById(R.id.iv_playicon);
        addView(view);
        initListener();
    }

    /**
     * Cover-only mode: a fixed 140dp image with the player and play icon hidden.
     */
    public void setBackgroundURL(String url) {
        XImageLoader.get().load(ivBg, url);
        ivBg.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(
                CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, XDensityUtil.dp2px(140f)
        ));
        skinVideoView.setVisibility(View.GONE);
        ivPlayIcon.setVisibility(View.GONE);
    }


    void initListener() {
        skinVideoView.setOnScaleChangeListener(this);
        skinVideoView.setOnEventListener(this);
        skinVideoView.setOnPlayStautsListener(this);
        ivPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setVideoData has accepted a model.
                if (videoModel == null) {
                    return;
                }
                playVideo();
                if (isUMEVENT && getContext() instanceof CourseDetailActivity){
                    EventStatisticsUtil.onUMEvent("clickPlayButtonOnCourseDetailsPage");
                    isUMEVENT = false;
                }
                if (onXVideoControllerPlayListener != null) {
                    onXVideoControllerPlayListener.clickPlayButton(true);
                }
            }
        });
    }

    /**
     * 播放视频
     */
    public void playVideo() {
        if (videoModel == null) {
            return;
        }
        ivPlayIcon.setVisibility(View.GONE);
        initVideoURL(videoModel);
        // Boolean.valueOf is true only for "true" in any case, so a missing or other value means
        // the inline player.
        if (!Boolean.valueOf(OnlineConfigUtil.getParams(getContext(),"use_default_player","false"))) {
            skinVideoView.setVisibility(View.VISIBLE);
            skinVideoView.startPlay(videoInfoList);
        } else {
            // The cast requires an Activity context. default_url is the URL of the item flagged
            // default in initVideoURL.
            AppRoute.openVideo((Activity) getContext(), default_url);
        }
    }

    void initVideoURL(VideoModel videoModel) {
        // Cleared so that playing again does not add the same sources twice. If several items are
        // flagged default, the last one sets default_url.
        videoInfoList.clear();
        for (VideoInfoModel videoInfoModel : videoModel.getItems()) {
            videoInfoList.add(new VideoInfo(videoInfoModel.getType(), videoInfoModel.getUrl(), videoInfoModel.getEumeFormat(), videoInfoModel.is_default()));
            if (videoInfoModel.is_default()) {
                default_url = videoInfoModel.getUrl();
            }
        }
    }


    public void setVideoData(VideoModel videoModel) {
        // Null or zero-sized models are rejected, leaving the previous state untouched and keeping
        // the width divisor non-zero.
        if (videoModel == null || videoModel.getHeight() == 0 || videoModel.getWidth() == 0) {
            return;
        }
        this.videoModel = videoModel;
        if (videoModel.height != 0.0 && videoModel.width != 0.0) {
            double newHeight = videoModel.getHeight() / videoModel.getWidth() * XScreenUtil.getScreenWidth();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight
            );
            // The same params object is given to the player and the cover, so both get the same
            // size.
            skinVideoView.setLayoutParams(lp);
            ivBg.setLayoutParams(lp);
        }
        ivPlayIcon.setVisibility(VISIBLE);
        XImageLoader.get().load(ivBg, videoModel.getCover().getM().getUrl());

    }

    /**
     * The player is resumed only while the play icon is hidden. Before the first tap the icon is
     * visible, so nothing is resumed.
     */
    public void onResume() {
        if (skinVideoView != null && ivPlayIcon != null) {
            if (ivPlayIcon.getVisibility() != VISIBLE) {
                skinVideoView.onResume();
            }
        }
    }

    public void onPause() {
        if (skinVideoView != null) {
            skinVideoView.onPause();
        }
    }

    public boolean isFullscreen() {
        return skinVideoView.isFullscreen();
    }

    public void setFullscreen(boolean isFullscreen) {
        if (skinVideoView == null) {
            return;
        }
        skinVideoView.setFullscreen(isFullscreen);
    }


    public void onDestroy() {
        if (skinVideoView != null) {
            skinVideoView.onDestory();
        }
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // The statistics event is sent only when entering fullscreen on CourseDetailActivity. Both
        // directions are still passed on.
        if (isFullscreen && getContext() instanceof CourseDetailActivity){
            EventStatisticsUtil.onUMEvent("clickFullscreenButtonOnCourseDetailsPage");
        }
        if (this.onScaleChangeListener != null) {
            this.onScaleChangeListener.onScaleChange(isFullscreen);
        }
    }

    @Override
    public void onBuffring(int percent) {

    }

    @Override
    public void onError(String whatMsg) {

    }

    /**
     * The end of playback is reported as not playing. onReady below reports playing.
     */
    @Override
    public void onEnded() {
        if (this.onXVideoControllerPlayListener != null) {
            onXVideoControllerPlayListener.videoPlay(false);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onReady() {
        if (this.onXVideoControllerPlayListener != null) {
            onXVideoControllerPlayListener.videoPlay(true);
        }
    }

    public void setOnEventPlayerListener(OnEventListener listener) {
        if (skinVideoView != null) {
            skinVideoView.setOnEventListener(listener);
        }
    }

    /**
     * One status change is reported as both a button state and a play state, with the same flag.
     */
    @Override
    public void onPlayStauts(boolean isPlay) {
        if (this.onXVideoControllerPlayListener != null) {
            onXVideoControllerPlayListener.clickPlayButton(isPlay);
            onXVideoControllerPlayListener.videoPlay(isPlay);
        }
    }

    public void setOnXVideoControllerPlayListener(OnXVideoControllerPlayListener listener) {
        this.onXVideoControllerPlayListener = listener;
    }

    /**
     * clickPlayButton gets true on an icon tap and the play status on player toggles. videoPlay
     * follows ready, ended and status events.
     */
    public interface OnXVideoControllerPlayListener {
        void clickPlayButton(boolean  isClickPlayButton);

        void videoPlay(boolean isVideoPlay);
    }

    public boolean isPlaying() {
        return skinVideoView.isPlaying();
    }

}
