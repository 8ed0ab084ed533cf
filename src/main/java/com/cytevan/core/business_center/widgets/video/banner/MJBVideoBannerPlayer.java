/*
 * Banner video view built on DefaultVideoControllerLayout. setup stores the model, converts its
 * items into a VideoBean list and starts preparing it at the default index. It then sizes the view
 * to a 16:9 box of the screen width and shows the cover image until onPrepared hides it. When the
 * user picks another item, onSimpleItemSelect saves the playback position and onPrepared seeks
 * back to it. Other overrides add a full-screen back button, restart on error -103, a one-time
 * mobile-data prompt and network hint text.
 */
package com.cytevan.core.business_center.widgets.video.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.media.controller.AbstractVideoControllerLayout;
import com.cytevan.media.controller.DefaultVideoControllerLayout;
import com.cytevan.media.player.VideoBean;
import com.cytevan.media.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MJBVideoBannerPlayer extends DefaultVideoControllerLayout implements View.OnClickListener{

    /**
     * Set to the URL of the last item flagged is_default. It stays unchanged if no item is
     * flagged.
     */
    private String downgradeH5AppRoute;
    private VideoModel videoModel;
    private ImageView ivBack;
    protected ImageView ivBackground;

    public MJBVideoBannerPlayer(@NonNull Context context) {
        super(context);
    }

    public MJBVideoBannerPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MJBVideoBannerPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MJBVideoBannerPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * PlayerStatus built from the most recent video list, its default index and a false flag. It
     * is replaced on every pendingVideoInfo call.
     */
    private AbstractVideoControllerLayout.PlayerStatus pendingVideoList;

    private void pendingVideoInfo(@NonNull VideoModel videoModel) {
        //1.整理videoList
        List<VideoBean> pendingVideoList = new ArrayList<>();
        // Stays 0 when no item is flagged default. If several items are flagged, the last one
        // wins.
        int defaultIndex = 0;
        for (int i = 0, size = videoModel.getItems().size(); i < size; i++) {
            VideoInfoModel info = videoModel.getItems().get(i);
            //pendingVideoList
            int mediaType = -1;
            // getFormat must not return null, since a switch on a null String throws
            // NullPointerException. Formats other than the three listed get -1.
            switch (info.getFormat()) {
                case "hls":
                    mediaType = 0;
                    break;
                case "flv":
                    mediaType = 1;
                    break;
                case "mp4":
                    mediaType = 2;
                    break;
                default:
                    mediaType = -1;
                    break;
            }
            // Maps the format to the bean's third argument: hls becomes 2 and flv becomes 0. mp4
            // gives mediaType 2 and unknown formats give -1; neither is 0 or 1, so both become 1.
            pendingVideoList.add(new VideoBean(info.getUrl(), info.getType(), mediaType == 0 ? 2 : (mediaType == 1 ? 0 : 1)));
            //downgradeH5AppRoute
            if (info.is_default()) {
                defaultIndex = i;
                downgradeH5AppRoute = info.getUrl();
            }
        }
        //2.填充视频信息并准备播放
        this.pendingVideoList = new AbstractVideoControllerLayout.PlayerStatus(pendingVideoList, defaultIndex, false);
        // Preparation starts at the default item, so the bean list and index must be built before
        // this call.
        startPrepareList(this.pendingVideoList.getVideoBeanList(), this.pendingVideoList.getCurrentIndexInList());
    }


    @Override
    protected void initLayoutBeforePlayer() {
        super.initLayoutBeforePlayer();
        ivBackground = layoutRoot.findViewById(R.id.iv_bg);
        layoutVideoContainer.setBackgroundColor(Color.TRANSPARENT);

        ivBack = layoutRoot.findViewById(R.id.iv_full_screen_back);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does nothing when the view started in landscape. Otherwise it
                // toggles full screen, but only if a helper exists.
                if(isInitLandscape){
                    return;
                }
                if (fullScreenHelper != null)
                    fullScreenHelper.toggleFullscreen();
            }
        });
        layoutVideoContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch during playback applies layout action 4. Returning false leaves the
                // touch unconsumed, so other handling still runs.
                if (player != null && player.isPlaying()) {
                    setLayoutStatus(new LayoutAction(4));
                }


                return false;
            }
        });

    }

    public void adjustLayoutWithData(VideoModel videoModel) {
        this.videoModel = videoModel;
        // Integer math gives a 16:9 height. For example, a screen width of 1080 gives 9720 / 16 =
        // 607 pixels after truncation.
        int videoHeights = XScreenUtil.getScreenWidth() * 9 / 16;
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, videoHeights));
        // The cover, its m entry and that entry's URL must all be non-null, or this line throws.
        XImageLoader.get().load(ivBackground, videoModel.getCover().getM().getUrl());
        ivBackground.setVisibility(VISIBLE);
        setLayoutStatus(new LayoutAction(144));
    }



    @Override
    @LayoutRes
    protected int getRootLayout() {
        return R.layout.layout_banner_video_player;
    }

    public void setup(VideoModel videoModel) {
        this.videoModel = videoModel;
        // The video list is prepared before the layout is sized and the cover is shown.
        // adjustLayoutWithData stores the model again.
        adjustVideoWithData(videoModel);
        adjustLayoutWithData(videoModel);
    }


    public void adjustVideoWithData(VideoModel videoModel) {
        pendingVideoInfo(videoModel);
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onError(int what, String message) {
        // Error code -103 restarts playback instead of running the superclass error handling.
        if(what==-103){
            startOrResumePlayer();
            return;
        }
        super.onError(what, message);
    }


    @Override
    protected void startPlayerInner() {
        super.startPlayerInner();

    }

    @Override
    protected void showCanUseMobileNetwork() {
        // The prompt is skipped once the user has accepted mobile data. Choosing continue sets the
        // flag and resumes. The cancel button has no callback.
        if (canUseMobileNetwork)
            return;
        XAlertDialogUtil.myAlertDialog(getContext(), "现在没 Wi-Fi，再看要花流量费了", "取消观看", null, "继续观看", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                canUseMobileNetwork = true;
                startOrResumePlayer();
            }
        });
    }

    @Override
    public void onSimpleItemSelect(int index, @NonNull String name) {
        // The position is saved before super switches the source. The flag is set afterwards so
        // that the next onPrepared seeks back to the saved second.
        lastProgress = playingProgressInSecond;
        super.onSimpleItemSelect(index, name);
        isRecoverProgress = true;
    }

    private long lastProgress;
    private boolean isRecoverProgress;
    public void autoPlay() {
        // Starts playback directly through startPlayerInner.
        startPlayerInner();
    }
    @Override
    public void onPrepared() {
        super.onPrepared();
        // The cover image is hidden as soon as any source is prepared.
        XViewUtil.setVisibility(GONE, ivBackground);
        // Seeks, resumes and clears the flag. If the player is null, the flag stays set and the
        // seek is retried on the next onPrepared.
        if (isRecoverProgress) {
            VideoPlayer player = this.player;
            if (player != null) {
                player.seekToDuration(lastProgress);
                startOrResumePlayer();
                isRecoverProgress = false;
            }
        }
    }

    @Override
    protected void setLayoutStatus(AbstractVideoControllerLayout.LayoutAction layoutAction) {
        super.setLayoutStatus(layoutAction);
        // The back button shows only for full-screen layout actions. This relies on
        // initLayoutBeforePlayer having assigned ivBack before any layout status is set.
        ivBack.setVisibility(layoutAction.isFullscreen ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setLoadingLayoutStatus() {
        setLayoutStatus(new LayoutAction(64));
    }

    @Override
    public void onResumeNetworkStatus(int currentType, int networkType) {
        // While play is intercepted, network-resume events are ignored and the superclass is not
        // called.
        if (isCurrentInterceptPlay) {
            return;
        } else {
            super.onResumeNetworkStatus(currentType, networkType);
        }

    }
    @Override
    public void onNetworkStatusChange(int currentType, int networkType) {
        super.onNetworkStatusChange(currentType, networkType);
        // The hint changes only while the stop hint is visible. Network type 0 shows the
        // mobile-data warning, type 1 clears it, and other types leave the text unchanged.
        if (tvStopHint.getVisibility() == VISIBLE) {
            if (networkType == 0) {
                tvStopHint.setText("提示：继续播放将使用流量");
            } else if (networkType == 1) {
                tvStopHint.setText("");
            }
        }
    }

    /**
     * Hides the video container and controller and shows only the cover at 16:9 height. videoModel
     * must already be set by setup or adjustLayoutWithData, or the cover lookup throws.
     */
    public void showPreviewBackground() {
        int videoHeights = XScreenUtil.getScreenWidth() * 9 / 16;
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, videoHeights));
        XViewUtil.setVisibility(GONE, layoutVideoContainer, layoutController);
        XImageLoader.get().load(ivBackground, videoModel.getCover().getM().getUrl());
        ivBackground.setVisibility(VISIBLE);
        setLayoutStatus(new LayoutAction(144));
    }
}
