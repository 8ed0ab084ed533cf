/*
 * Drives an ad clip view on top of AbstractVideoControllerLayout. setup() turns a VideoModel's
 * items into VideoBeans, starts preparing them, sizes the view from the model's aspect ratio and
 * loads a cover image. Player callbacks (prepared, duration, progress, network and fullscreen
 * changes) lead into setLayoutStatus, which shows or hides the view groups built in
 * initLayoutBeforePlayer. detailRoute, filled while the items are converted, decides whether the
 * detail link shows and where detail clicks go. The Bundle from setExtra supplies the ids sent
 * with the statistics events. The views must exist, via initLayoutBeforePlayer, before setup,
 * setLayoutStatus or any callback runs.
 */
package com.cytevan.community.view.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.media.controller.AbstractVideoControllerLayout;
import com.cytevan.media.player.VideoBean;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdVideoControllerLayout extends AbstractVideoControllerLayout {
    protected ViewGroup layoutRoot;

    protected ViewGroup layoutVideoContainer;
    protected TextView tvStopHint;
    protected ImageView ivStopHint;

    protected ProgressBar pbLoading;
    protected TextView tvLoadingHint;
    protected ImageView ivBack;

    protected TextView tvCounter;
    protected ImageView ivFullscreenStatus;
    protected ViewGroup layoutController;
    protected ImageView ivBackground;

    protected TextView tvSeeDetail;

    private VideoModel videoModel;
    /**
     * Views that setLayoutStatus shows or hides together; all four arrays are filled in
     * initLayoutBeforePlayer.
     */
    protected View[] groupStopHint;
    protected View[] groupLoading;
    protected View[] groupPlaying;
    protected View[] groupAll;
    /**
     * List and start index handed to startPrepareList; rebuilt on every pendingVideoInfo call,
     * always starting at index 0.
     */
    private PlayerStatus pendingVideoList;
    /**
     * -1 means no duration has been reported yet; onTotalDuration keeps only the first value, and
     * the countdown stays untouched until then.
     */
    private int totalDuration = -1;
    /**
     * Last non-empty app_route among the model's items; items with routes "a", "" and "b" leave
     * "b".
     */
    private String detailRoute;
    /**
     * Optional extras read for course_id and opening_video_id; a null bundle just leaves those
     * params off the events.
     */
    private Bundle bundle;

    public AdVideoControllerLayout(@NonNull Context context) {
        super(context);
    }

    public AdVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing when detailRoute is empty or no Activity can be found; otherwise it records the
     * click with whichever ids are present and then navigates. The opening video id goes under
     * "广告Id" here but under "opening_video_id" in handleEventStatistics.
     */
    private void clickAdDetail() {
        if (XTextUtil.isNotEmpty(detailRoute)) {
            Activity activity = XViewUtil.getContextActivity(getContext());
            if (activity == null) return;

            UserTrackerModel.Builder builder = new UserTrackerModel.Builder("教程详情").action("点击贴片广告");
            if (bundle != null && XTextUtil.isNotEmpty(bundle.getString("course_id", ""))) {
                builder.actionParam("course_id", bundle.getString("course_id", ""));
            }
            if (bundle != null && XTextUtil.isNotEmpty(bundle.getString("opening_video_id", ""))) {
                builder.actionParam("广告Id", bundle.getString("opening_video_id", ""));
            }
            EventStatisticsUtil.onPageHit(builder.build());

            RouteProxy.goActivity(activity, detailRoute);
        }
    }

    /**
     * Runs from onPrepared, so one play event is recorded each time the player reports it is
     * prepared.
     */
    private void handleEventStatistics() {
        UserTrackerModel.Builder builder = new UserTrackerModel.Builder("教程详情").action("播放贴片广告");
        if (bundle != null && XTextUtil.isNotEmpty(bundle.getString("course_id", ""))) {
            builder.actionParam("course_id", bundle.getString("course_id", ""));
        }
        if (bundle != null && XTextUtil.isNotEmpty(bundle.getString("opening_video_id", ""))) {
            builder.actionParam("opening_video_id", bundle.getString("opening_video_id", ""));
        }
        EventStatisticsUtil.onPageHit(builder.build());
    }

    private boolean hasTotalDurationInit() {
        return totalDuration != -1;
    }

    /**
     * Builds one VideoBean per item in item order. The third argument is 0 for "flv", 2 for "hls"
     * and 1 for "mp4" or any other format, so "webm" is handled like mp4. A null format throws
     * NullPointerException from the String switch. An empty item list still reaches
     * startPrepareList as an empty list with index 0.
     */
    private void pendingVideoInfo(@NonNull VideoModel videoModel) {
        List<VideoBean> videoBeanList = new ArrayList<>();
        int size = videoModel.getItems().size();
        for (int i = 0; i < size; i++) {
            VideoInfoModel videoInfoModel = videoModel.getItems().get(i);
            VideoBean videoBean = null;
            // player type chosen by video format
            switch (videoInfoModel.getFormat()) {
                case "flv":
                    videoBean = new VideoBean(videoInfoModel.getUrl(), videoInfoModel.getType(), 0);
                    break;
                case "mp4":
                    videoBean = new VideoBean(videoInfoModel.getUrl(), videoInfoModel.getType(), 1);
                    break;
                case "hls":
                    videoBean = new VideoBean(videoInfoModel.getUrl(), videoInfoModel.getType(), 2);
                    break;
                default:
                    videoBean = new VideoBean(videoInfoModel.getUrl(), videoInfoModel.getType(), 1);
            }
            videoBeanList.add(videoBean);
            // Later items overwrite earlier ones, so only the last non-empty route is kept.
            if (XTextUtil.isNotEmpty(videoInfoModel.getApp_route())) {
                detailRoute = videoInfoModel.getApp_route();
            }
        }
        pendingVideoList = new PlayerStatus(videoBeanList, 0, false);
        startPrepareList(pendingVideoList.getVideoBeanList(), pendingVideoList.getCurrentIndexInList());
    }

    /**
     * Clearing first leaves at most one video view in the container; with no player or no video
     * view the container stays empty.
     */
    @Override
    protected void adjustLayoutAfterPlayer() {
        layoutVideoContainer.removeAllViews();
        if (null != player && null != player.getVideoView()) {
            layoutVideoContainer.addView(player.getVideoView());
        }
    }

    /**
     * Sizes the view and background to full width. When both width and height are non-zero, the
     * height comes from height/width times the screen width. When both are zero, it falls back to
     * 9:16 of the screen width (1080 gives 1080*9/16 = 607 with integer division). If only one is
     * zero, the existing layout params are kept. It then always switches to status 144 and loads
     * the cover.
     */
    public void adjustLayoutWithData(VideoModel videoModel) {
        if (videoModel.height != 0.0 && videoModel.width != 0.0) {
            int viewHeight = (int) (videoModel.getHeight() / videoModel.getWidth() * XScreenUtil.getScreenWidth());
            // The view's own params are the CollapsingToolbarLayout kind, while the background
            // gets FrameLayout params of the same height.
            CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    viewHeight);
            ivBackground.setLayoutParams(params);
            setLayoutParams(layoutParams);
        }
        //如果宽高都为0
        if (videoModel.height == 0.0 && videoModel.width == 0.0) {
            int viewHeight = XScreenUtil.getScreenWidth() * 9 / 16;
            CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    viewHeight);
            ivBackground.setLayoutParams(params);
            setLayoutParams(layoutParams);
        }
        setLayoutStatus(new LayoutAction(144));
        XImageLoader.get().load(ivBackground, videoModel.getCover().getM().getUrl());
    }

    public void adjustVideoWithData(VideoModel videoModel) {
        pendingVideoInfo(videoModel);
    }

    /**
     * Video data is handled first so preparation has started and detailRoute is set before
     * adjustLayoutWithData makes the first status change.
     */
    public void setup(VideoModel videoModel) {
        this.videoModel = videoModel;
        adjustVideoWithData(videoModel);
        adjustLayoutWithData(videoModel);
    }

    /**
     * Unlike a tap on the stop hint, this starts the player without checking the network status or
     * the mobile-data permission.
     */
    public void autoPlay() {
        startPlayerInner();
    }

    @Override
    protected int getRootLayout() {
        return R.layout.layout_ad_video_controller;
    }

    /**
     * Inflates the root layout, looks up the views, builds the view groups and attaches every
     * click listener; the other methods rely on these fields being non-null.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initLayoutBeforePlayer() {
        layoutRoot = (ViewGroup) View.inflate(getContext(), getRootLayout(), null);
        addView(layoutRoot, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        layoutVideoContainer = layoutRoot.findViewById(R.id.fl_video);
        tvStopHint = layoutRoot.findViewById(R.id.tv_status_stop_hint);
        ivStopHint = layoutRoot.findViewById(R.id.iv_status_stop_hint);
        tvLoadingHint = layoutRoot.findViewById(R.id.tv_loading_hint);
        pbLoading = layoutRoot.findViewById(R.id.pb_loading);
        ivBack = layoutRoot.findViewById(R.id.iv_full_screen_back);
        tvCounter = layoutRoot.findViewById(R.id.tv_counter);
        ivFullscreenStatus = layoutRoot.findViewById(R.id.iv_full_screen_status);
        ivBackground = layoutRoot.findViewById(R.id.iv_bg);
        layoutController = layoutRoot.findViewById(R.id.layout_controller);
        tvSeeDetail = layoutRoot.findViewById(R.id.tv_see_detail);

        groupStopHint = new View[]{
                tvStopHint, ivStopHint
        };
        groupLoading = new View[]{
                pbLoading, tvLoadingHint
        };
        groupPlaying = new View[]{
                tvCounter, ivFullscreenStatus
        };
        groupAll = new View[]{
                tvStopHint, ivStopHint,
                tvLoadingHint, pbLoading,
                ivBack, tvCounter,
                ivFullscreenStatus};

        // The back arrow and the fullscreen icon share this listener, so both toggle fullscreen
        // and both are ignored for landscape content.
        OnClickListener onFullscreenClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是横屏内容，返回键无效
                if (isInitLandscape) {
                    return;
                }
                if (null != fullScreenHelper) {
                    fullScreenHelper.toggleFullscreen();
                }
            }
        };

        ivBack.setOnClickListener(onFullscreenClickListener);
        ivFullscreenStatus.setOnClickListener(onFullscreenClickListener);

        //根据状态的不同，获取用户的操作也是不同的，有些操作并不会影响状态，只是增加限制(比如播放)
        XViewUtil.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentLayoutAction.layoutStatus == 128) {//播放错误点击重试
                    //播放或重试
                    startOrResumePlayer();
                } else if (networkStatusHelper != null && networkStatusHelper.getCurrentStatus() == 0 && !canUseMobileNetwork) {//(移动网络&&用户没允许)提示用户并且直接返回
                    setLayoutStatus(new LayoutAction(32));
                    showCanUseMobileNetwork();
                } else {
                    startOrResumePlayer();
                }
            }
        }, groupStopHint);

        //明细跳转
        tvSeeDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickAdDetail();
            }
        });

        //会员免广告跳转
        tvCounter.setVisibility(VISIBLE);
        tvCounter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //会员免广告
                RouteProxy.goActivity(XViewUtil.getViewActivity(AdVideoControllerLayout.this), "lorroro://auto_vip_introduce");
            }
        });

        // A tap on the root also opens the detail, the same as tvSeeDetail; children with their
        // own listeners handle their own taps.
        layoutRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickAdDetail();
            }
        });
    }

    /**
     * Left empty so no list-choice UI is ever shown for this player.
     */
    @Override
    protected void showVideoListChoice() {
        return;
    }

    @Override
    protected void initAttributeSet(AttributeSet attrs) {

    }

    /**
     * The back arrow is visible only in fullscreen, and the icon's activated state follows the
     * fullscreen flag.
     */
    @Override
    public void onFullscreenChange(boolean fullScreen) {
        super.onFullscreenChange(fullScreen);
        ivBack.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        ivFullscreenStatus.setActivated(fullScreen);
    }

    /**
     * The text changes only while the stop hint is visible. Status 0 sets the mobile-data warning,
     * 1 clears it, and any other value leaves it as is.
     */
    @Override
    public void onNetworkStatusChange(int pastNetworkStatus, int currentNetworkStatus) {
        super.onNetworkStatusChange(pastNetworkStatus, currentNetworkStatus);
        if (tvStopHint.getVisibility() == View.VISIBLE) {
            if (currentNetworkStatus == 0) {
                tvStopHint.setText("提示：继续播放将使用流量");
            } else if (currentNetworkStatus == 1) {
                tvStopHint.setText("");
            }
        }
    }

    /**
     * Shows the seconds remaining: with a duration of 15 and currentSecond 4 the text becomes "11秒
     * 会员免广告".
     */
    @Override
    public void onPlayingUpdate(int currentSecond, BigDecimal playPercent) {
        super.onPlayingUpdate(currentSecond, playPercent);
        if (hasTotalDurationInit()) {
            tvCounter.setText(String.format("%s秒", totalDuration - currentSecond) + " 会员免广告");
        }
    }

    /**
     * Moves the view to status 4 before the play event is recorded.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        setLayoutStatus(new LayoutAction(4));
        handleEventStatistics();
    }

    /**
     * Returns at once once permission is granted. Confirming sets canUseMobileNetwork so later
     * taps skip the dialog, tells a course listener, then plays; the cancel button gets no
     * callback.
     */
    @Override
    protected void showCanUseMobileNetwork() {
        if (canUseMobileNetwork) return;
        XAlertDialogUtil.myAlertDialog(getContext(), "现在没 Wi-Fi，再看要花流量费了", "取消观看", null, "继续观看", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                canUseMobileNetwork = true;
                if (controllerListener != null && controllerListener instanceof AbstractCourseVideoListener) {
                    ((AbstractCourseVideoListener) controllerListener).onCanUseMobileNetworkClick();
                }
                startOrResumePlayer();
            }
        });
    }

    /**
     * Later reports are ignored, so the countdown base stays at the first total duration.
     */
    @Override
    public void onTotalDuration(int totalSecond) {
        super.onTotalDuration(totalSecond);
        //只需要初始化第一次
        if (!hasTotalDurationInit()) {
            totalDuration = totalSecond;
        }
    }

    /**
     * Also empties the container so no video view from the removed player stays on screen.
     */
    @Override
    public void removePlayer() {
        super.removePlayer();
        layoutVideoContainer.removeAllViews();
    }

    /**
     * The detail link is first shown whenever detailRoute is non-empty; cases 64 and 144 then hide
     * it again. Any status value not listed changes only the link. The background shows in 128, 32
     * and 144 and hides in 4 and 64.
     */
    @UiThread
    @Override
    protected void setLayoutStatus(LayoutAction layoutAction) {
        tvSeeDetail.setVisibility(XTextUtil.isNotEmpty(detailRoute) ? VISIBLE : View.GONE);
        switch (layoutAction.layoutStatus) {
            case 4:
                XViewUtil.setVisibility(VISIBLE, groupPlaying);
                XViewUtil.setVisibility(GONE, groupLoading);
                XViewUtil.setVisibility(GONE, groupStopHint);
                ivBackground.setVisibility(View.GONE);
                break;
            case 128:
                XViewUtil.setVisibility(VISIBLE, groupStopHint);
                XViewUtil.setVisibility(GONE, groupLoading);
                XViewUtil.setVisibility(GONE, groupPlaying);
                ivBackground.setVisibility(VISIBLE);
                // The message comes from the extra's "STATUS_ERROR" entry, or the default when
                // there is no extra or no entry, and gets ", tap to retry" appended.
                String error = layoutAction.extra != null ? layoutAction.extra.getString("STATUS_ERROR", "视频播放错误") : "视频播放错误";
                tvStopHint.setText(String.format(Locale.CHINA, "%s，点击重试", error));
                break;
            case 64:
                XViewUtil.setVisibility(VISIBLE, groupLoading);
                XViewUtil.setVisibility(GONE, groupPlaying);
                XViewUtil.setVisibility(GONE, groupStopHint);
                ivBackground.setVisibility(View.GONE);
                tvSeeDetail.setVisibility(GONE);
                break;
            case 32:
                XViewUtil.setVisibility(VISIBLE, groupStopHint);
                XViewUtil.setVisibility(GONE, groupPlaying);
                XViewUtil.setVisibility(GONE, groupLoading);
                ivBackground.setVisibility(VISIBLE);
                tvStopHint.setText("提示：继续播放将使用流量");
                break;
            case 144:
                tvSeeDetail.setVisibility(GONE);
                XViewUtil.setVisibility(VISIBLE, groupStopHint);
                XViewUtil.setVisibility(GONE, groupPlaying);
                XViewUtil.setVisibility(GONE, groupLoading);
                // The warning text is hidden only when a helper exists and reports status 1; with
                // no helper it is shown.
                if (networkStatusHelper != null && networkStatusHelper.getCurrentStatus() == 1) {
                    tvStopHint.setVisibility(GONE);
                } else {
                    tvStopHint.setVisibility(VISIBLE);
                    tvStopHint.setText("提示：继续播放将使用流量");
                }
                ivBackground.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Must be set before the player prepares or is clicked for the ids to reach the statistics
     * events.
     */
    public void setExtra(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Shows the loading group and hides the detail link, background and other groups through
     * status 64.
     */
    public void setLoadingLayoutStatus() {
        setLayoutStatus(new LayoutAction(64));
    }
}
