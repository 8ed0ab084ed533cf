/*
 * A course-page video controller that turns a VideoModel into a list of playable streams, sizes
 * itself and a cover image from the model, and overlays either a pay prompt or a strip of
 * recommended courses when playback completes. setup runs adjustVideoWithData first, which builds
 * the stream list and starts preparing it, then adjustLayoutWithData for size and cover. The
 * needToPay and hasRecommendCourse flags, set through their setters, decide which overlay
 * onCompletion shows. Overlay buttons hide their overlay, resume playback and notify the listener
 * when it is an AbstractCourseVideoListener. A stream switch saves progress so that onPrepared can
 * seek back to it.
 */
package com.cytevan.community.view.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.media.controller.DefaultVideoControllerLayout;
import com.cytevan.media.player.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoWithRecommendedList extends DefaultVideoControllerLayout implements View.OnClickListener {

    /**
     * 付费购买界面与推荐课程列表的容器
     */
    protected ViewGroup layoutPayAndRecommendContainer;

    /**
     * Pay overlay. It is hidden at init and shown by onCompletion when needToPay is set, and its
     * own click listener is cleared in adjustLayoutWithData.
     */
    private FrameLayout flBuyHint;

    protected ImageView ivBackground;
    /**
     * Holds the recommended-course strip. onCompletion shows it only when no payment is needed and
     * setRecommendCourse received a non-empty list.
     */
    private FrameLayout llRecommend;
    /**
     * Row that setRecommendCourse clears and then fills with one thumbnail per course.
     */
    private LinearLayout llRecommendVideo;
    private ImageView ivBack;
    private TextView tvDiamond;
    /**
     * Set true only by setRecommendCourse with a non-empty list; nothing in this class sets it
     * back to false.
     */
    private boolean hasRecommendCourse = false;

    private VideoModel videoModel;

    /**
     * Playback position in seconds, copied from playingProgressInSecond on a stream switch and
     * passed to seekToDuration in onPrepared.
     */
    private long lastProgress;

    /**
     * Checked before hasRecommendCourse in onCompletion. It also decides whether startPlayerInner
     * hides the pay overlay.
     */
    private boolean needToPay;

    /**
     * Receives the URL of the item flagged as default in pendingVideoInfo.
     */
    private String downgradeH5AppRoute;
    private PlayerStatus pendingVideoList;

    /**
     * Set on a stream switch and cleared after the seek in onPrepared, so the saved position is
     * restored once per switch.
     */
    private boolean isRecoverProgress;

    public CourseVideoWithRecommendedList(@NonNull Context context) {
        super(context);
    }

    public CourseVideoWithRecommendedList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseVideoWithRecommendedList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CourseVideoWithRecommendedList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 准备视频列表
     */
    private void pendingVideoInfo(@NonNull VideoModel videoModel) {
        // One VideoBean is built per item, in item order, so list indexes match the model's item
        // indexes.
        List<VideoBean> beanList = new ArrayList<>();
        int defaultIndex = 0;
        int size = videoModel.getItems().size();
        for (int i = 0; i < size; i++) {
            VideoInfoModel videoInfoModel = videoModel.getItems().get(i);

            int formatType;
            // Maps "hls" to 2, "flv" to 0, and "mp4" or any other string to 1. A null format makes
            // this String switch throw NullPointerException.
            switch (videoInfoModel.getFormat()) {
                case "hls":
                    formatType = 2;
                    break;
                case "flv":
                    formatType = 0;
                    break;
                case "mp4":
                    formatType = 1;
                    break;
                default:
                    formatType = 1;
            }

            beanList.add(new VideoBean(videoInfoModel.getUrl(), videoInfoModel.getType(), formatType));
            // If several items are flagged default, the last one wins; if none is flagged, index 0
            // is used. For example, items mp4, hls (default), flv give types 1, 2, 0 and
            // defaultIndex 1.
            if (videoInfoModel.is_default()) {
                defaultIndex = i;
                downgradeH5AppRoute = videoInfoModel.getUrl();
            }
        }
        pendingVideoList = new PlayerStatus(beanList, defaultIndex, false);
        startPrepareList(pendingVideoList.getVideoBeanList(), pendingVideoList.getCurrentIndexInList());
    }

    /**
     * 分别在 {@link #adjustVideoWithData(VideoModel)} 和 {@link #adjustLayoutWithData(VideoModel)} 中完成数据的填充
     */
    public void adjustLayoutWithData(VideoModel model) {
        // Clearing this listener means taps on the pay overlay's empty area do nothing; only its
        // buttons respond.
        flBuyHint.setOnClickListener(null);
        this.videoModel = model;

        // Height follows the model's height-to-width ratio at full screen width. If exactly one of
        // the two is zero, neither branch runs and the current sizes stay.
        if (model.getHeight() != 0 && model.getWidth() != 0) {
            int dimen = (int) (model.getHeight() / model.getWidth() * XScreenUtil.getScreenWidth());
            // -1 is MATCH_PARENT, so the view spans the full width at the computed height.
            setLayoutParams(new CollapsingToolbarLayout.LayoutParams(-1, dimen));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, dimen);
            ivBackground.setLayoutParams(params);
        }

        if (model.getHeight() == 0 && model.getWidth() == 0) {
            // With no size data a 16:9 frame is used. For example, a screen width of 1080 gives
            // 1080 * 9 / 16 = 607 after integer division.
            int dimen9To16 = ((XScreenUtil.getScreenWidth() * 9) / 16);
            setLayoutParams(new CollapsingToolbarLayout.LayoutParams(-1, dimen9To16));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, dimen9To16);
            ivBackground.setLayoutParams(params);
        }

        // Goes through the overridden setLayoutStatus, which also sets the back button's
        // visibility.
        setLayoutStatus(new LayoutAction(144));
        XImageLoader.get().load(ivBackground, model.getCover().getM().getUrl());
    }

    public void adjustVideoWithData(VideoModel model) {
        pendingVideoInfo(model);
    }

    /**
     * Goes through the startPlayerInner override, so the pay overlay is hidden when no payment is
     * needed.
     */
    public void autoPlay() {
        startPlayerInner();
    }

    @Override
    @LayoutRes
    protected int getRootLayout() {
        return R.layout.layout_course_video_with_preview;
    }

    @Override
    protected void initLayoutBeforePlayer() {
        // Must run before the lookups below, which read layoutRoot and layoutVideoContainer from
        // the base class.
        super.initLayoutBeforePlayer();
        ivBackground = (ImageView) layoutRoot.findViewById(R.id.iv_bg);
        //显示视频之前不显示背景
        layoutVideoContainer.setBackgroundColor(Color.TRANSPARENT);


        ivBack = (ImageView) layoutRoot.findViewById(R.id.iv_full_screen_back);

        // Inflated without a parent and added at the end of this method at full size. Being added
        // last places it above earlier children in drawing order.
        layoutPayAndRecommendContainer = (ViewGroup) View.inflate(getContext(), R.layout.coursevideo_main, null);

        //付费购买界面
        flBuyHint = (FrameLayout) layoutPayAndRecommendContainer.findViewById(R.id.fl_video);
        LinearLayout llVideoBuy = (LinearLayout) layoutPayAndRecommendContainer.findViewById(R.id.ll_video_buy);
        tvDiamond = (TextView) layoutPayAndRecommendContainer.findViewById(R.id.tv_video_diamoned);
        TextView tvPlayback = (TextView) layoutPayAndRecommendContainer.findViewById(R.id.tv_video_playback);
        //播放完成后的推荐课程
        llRecommend = (FrameLayout) layoutPayAndRecommendContainer.findViewById(R.id.fl_recommend_course);
        // Both overlays stay hidden until onCompletion decides which one to show.
        XViewUtil.setVisibility(View.GONE, flBuyHint, llRecommend);
        llRecommendVideo = (LinearLayout) layoutPayAndRecommendContainer.findViewById(R.id.ll_recommend_video);
        TextView tvRecommendPlayback = (TextView) layoutPayAndRecommendContainer.findViewById(R.id.tv_recommend_video_playback);

        addView(layoutPayAndRecommendContainer, new FrameLayout.LayoutParams(-1, -1));

        tvPlayback.setOnClickListener(this);
        llVideoBuy.setOnClickListener(this);
        tvRecommendPlayback.setOnClickListener(this);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does nothing when the player started in landscape. Otherwise it
                // leaves fullscreen through the helper, if one is set.
                if (isInitLandscape) return;

                if (fullScreenHelper != null) {
                    fullScreenHelper.toggleFullscreen();
                }
            }
        });
    }

    public boolean isNeedToPay() {
        return needToPay;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The instanceof checks also rule out a null listener. Both playback buttons hide their
        // overlay before resuming, so the video is not covered.
        if (id == R.id.ll_video_buy) {//视频付费时点击去订阅
            if (controllerListener != null && controllerListener instanceof AbstractCourseVideoListener) {
                ((AbstractCourseVideoListener) controllerListener).onBuyClick();
            }
        } else if (id == R.id.tv_video_playback) {
            XViewUtil.setVisibility(View.GONE, flBuyHint);
            startOrResumePlayer();
            if (controllerListener != null && controllerListener instanceof AbstractCourseVideoListener) {
                ((AbstractCourseVideoListener) controllerListener).onPlaybackClick();
            }
        } else if (id == R.id.tv_recommend_video_playback) {
            XViewUtil.setVisibility(View.GONE, llRecommend);
            startOrResumePlayer();
            if (controllerListener != null && controllerListener instanceof AbstractCourseVideoListener) {
                ((AbstractCourseVideoListener) controllerListener).onPlaybackClick();
            }
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // The pay prompt takes priority: with needToPay set, the recommendation strip never
        // appears. setClickable makes the strip consume taps instead of passing them to the
        // controls beneath.
        if (needToPay) {
            XViewUtil.setVisibility(View.VISIBLE, flBuyHint);
        } else if (hasRecommendCourse) {
            XViewUtil.setVisibility(View.VISIBLE, llRecommend);
            llRecommend.setClickable(true);
        }
    }

    @Override
    public void onError(int what, String extra) {
        // Error code -103 restarts playback instead of using the base error handling. Every other
        // code goes to the base class.
        if (what == -103) {
            startOrResumePlayer();
        } else {
            super.onError(what, extra);
        }
    }

    @Override
    public void onNetworkStatusChange(int currentNetwork, int currentNetState) {
        super.onNetworkStatusChange(currentNetwork, currentNetState);
        // The hint text changes only while the stop hint is shown. Mobile shows a data-usage
        // warning, Wi-Fi clears the text, and other values leave it as is.
        if (tvStopHint.getVisibility() == VISIBLE) {
            if (currentNetState == ConnectivityManager.TYPE_MOBILE) {
                tvStopHint.setText("提示：继续播放将使用流量");
            } else if (currentNetState == ConnectivityManager.TYPE_WIFI) {
                tvStopHint.setText("");
            }
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The cover image is hidden once a stream is ready, so the video shows through.
        XViewUtil.setVisibility(View.GONE, ivBackground);
        // If player is null, the flag stays set and the seek is tried again on the next
        // onPrepared.
        if (isRecoverProgress) {
            if (player != null) {
                player.seekToDuration(lastProgress);
                startOrResumePlayer();
                isRecoverProgress = false;
            }
        }
    }

    @Override
    public void onResumeNetworkStatus(int currentNetwork, int currentNetState) {
        // While isCurrentInterceptPlay is set, network-resume handling is skipped.
        if (!isCurrentInterceptPlay) {
            super.onResumeNetworkStatus(currentNetwork, currentNetState);
        }
    }

    @Override
    public void onSimpleItemSelect(int currentIndex, @NonNull String newStatus) {
        // Progress is read before the base class handles the selection, and the flag is set after
        // it. For example, switching streams at 95 s makes the new stream's onPrepared seek to 95
        // and resume.
        lastProgress = playingProgressInSecond;

        super.onSimpleItemSelect(currentIndex, newStatus);
        isRecoverProgress = true;
    }

    public void setDiamondCounts(int nums) {
        // Requires initLayoutBeforePlayer to have run, since tvDiamond is found there.
        tvDiamond.setText(String.valueOf(nums));
    }

    @Override
    protected void setLayoutStatus(LayoutAction action) {
        super.setLayoutStatus(action);

        // The back button is shown only in fullscreen.
        ivBack.setVisibility(action.isFullscreen ? View.VISIBLE : View.GONE);
    }


    /**
     * 切换到加载状态
     */
    public void setLoadingLayoutStatus() {
        setLayoutStatus(new LayoutAction(64));
    }

    public void setNeedToPay(boolean needToPay) {
        this.needToPay = needToPay;
    }

    public void setRecommendCourse(List<CourseModel> courses) {
        // A null or empty list returns early and leaves the earlier thumbnails and flag in place.
        if (courses == null || courses.isEmpty()) return;
        hasRecommendCourse = true;

        // Clearing first makes repeated calls replace the strip instead of appending to it.
        llRecommendVideo.removeAllViews();
        for (final CourseModel course : courses) {
            RoundedView roundedView = new RoundedView(getContext());
            roundedView.setCornerRadius(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5));
            roundedView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            roundedView.setPlaceholder(R.drawable.ic_img_blur_group_15);
            roundedView.setLayoutParams(new LinearLayout.LayoutParams(XResourcesUtil.getDimensionPixelSize(R.dimen.dp120), XResourcesUtil.getDimensionPixelSize(R.dimen.dp65)));
            roundedView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so this view must be created with an
                    // Activity context or the click throws ClassCastException.
                    CourseDetailActivity.goActivity((Activity) getContext(), course.course_id);
                    if (controllerListener != null && controllerListener instanceof AbstractCourseVideoListener) {
                        ((AbstractCourseVideoListener) controllerListener).onRecommendCourseClick(course.course_id);
                    }
                }
            });
            // Without a cover, the thumbnail keeps its placeholder drawable.
            if (course.front_cover != null)
                roundedView.setImageURL(course.getFront_cover().getM().getUrl());
            llRecommendVideo.addView(roundedView);
        }
    }

    /**
     * Streams are prepared before sizing, and both steps store the same model.
     */
    public void setup(VideoModel model) {
        this.videoModel = model;
        adjustVideoWithData(model);
        adjustLayoutWithData(model);
    }

    @Override
    protected void showCanUseMobileNetwork() {
        //采用流量观看视频
        if (canUseMobileNetwork) return;

        XAlertDialogUtil.myAlertDialog(getContext(), "现在没 Wi-Fi，再看要花流量费了", "取消观看", null, "继续观看", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                // Setting the flag before resuming keeps this dialog from appearing again in later
                // calls.
                canUseMobileNetwork = true;
                if (controllerListener != null && controllerListener instanceof AbstractCourseVideoListener) {
                    ((AbstractCourseVideoListener) controllerListener).onCanUseMobileNetworkClick();
                }
                startOrResumePlayer();
            }
        });
    }

    /**
     * 当没有加载视频原始数据时，界面预览。
     */
    public void showPreviewBackground(String coverUrl, int height) {
        // Only the cover is left visible at the given height, because the video container and
        // controls are hidden.
        setLayoutParams(new CollapsingToolbarLayout.LayoutParams(-1, height));
        XViewUtil.setVisibility(View.GONE, layoutVideoContainer, layoutController);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height);
        ivBackground.setLayoutParams(params);
        XImageLoader.get().load(ivBackground, coverUrl);
    }

    @Override
    protected void startPlayerInner() {
        super.startPlayerInner();

        // When payment is needed, the pay overlay keeps its current visibility instead of being
        // hidden.
        if (!needToPay) {
            XViewUtil.setVisibility(View.GONE, flBuyHint);
        }
    }

}
