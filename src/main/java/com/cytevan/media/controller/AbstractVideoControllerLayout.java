/*
 * Base FrameLayout for a video controller: it stands between a VideoPlayer, whose listener it
 * becomes, and a subclass that draws the UI. Player, lifecycle, network and fullscreen callbacks
 * are turned into LayoutAction status values passed to the abstract setLayoutStatus, forwarded to
 * controllerListener, and used to keep the screen on or not. The shared PlayerStatus holds the
 * playlist, the current video and a resume flag, which startOrResumePlayer uses to choose between
 * resuming and starting again. Seek requests are stored and applied only from later onPrepared or
 * onPlayingUpdate callbacks. The expected order is setPlayer, then startPrepare or
 * startPrepareList, then startPlayer unless autoPlay is on.
 */
package com.cytevan.media.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.cytevan.core.support.utils.XUtil;
import com.cytevan.media.controller.helper.ActivityOrientationHelper;
import com.cytevan.media.controller.helper.BaseVideoFullscreenHelper;
import com.cytevan.media.controller.helper.NetworkStatusHelper;
import com.cytevan.media.controller.helper.ScreenOnHelper;
import com.cytevan.media.controller.helper.VideoListPopupWindow;
import com.cytevan.media.delegate.VideoControllerDelegate;
import com.cytevan.media.listener.VideoControllerListener;
import com.cytevan.media.listener.VideoPlayerListener;
import com.cytevan.media.player.VideoBean;
import com.cytevan.media.player.VideoPlayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 简介：控制器默认布局
 * </pre>
 */
public abstract class AbstractVideoControllerLayout extends FrameLayout implements VideoControllerDelegate,
        VideoPlayerListener,
        ActivityOrientationHelper.OrientationObserver,
        NetworkStatusHelper.NetworkStatusObserver,
        BaseVideoFullscreenHelper.FullscreenLayout,
        VideoListPopupWindow.SimpleItemListener {

    /**
     * Bundle key under which onError stores the error text it sends with the STATUS_ERROR layout
     * action.
     */
    protected static final String KEY_STATUS_ERROR = "STATUS_ERROR";
    /**
     * Layout status codes carried in LayoutAction.layoutStatus; the shown code compares them with
     * == only, never as bit masks.
     */
    public static final int STATUS_NONE = 0x0001;
    public static final int STATUS_ORIGINAL = 0x0090;
    public static final int STATUS_PAUSE = 0x0002;
    public static final int STATUS_PLAYING = 0x0004;
    public static final int STATUS_DRAGGING = 0x0008;
    public static final int STATUS_DRAGGING_FROM_BAR = 0x0010;

    public static final int STATUS_STOP_BY_NETWORK = 0x0020;
    public static final int STATUS_LOADING = 0x0040;
    public static final int STATUS_ERROR = 0x0080;
    /**
     * Kinds of deferred seek held in pendingSeek; only one is kept, so a newer seek request
     * replaces an older one that has not been applied yet.
     */
    public static final int PENDING_SEEK_NONE = 0x0001;
    public static final int PENDING_SEEK_PROGRESS = 0x0002;
    public static final int PENDING_SEEK_PROGRESS_IN_SECOND = 0x0004;
    /**
     * Set by onInitOrientation; while true, onHostBackPressed never leaves fullscreen.
     */
    protected boolean isInitLandscape;
    protected boolean isAutoPlay = false;
    protected boolean isShowControl = true;
    /**
     * 网络状态帮助类
     */
    @Nullable
    protected NetworkStatusHelper networkStatusHelper;
    /**
     * 控制器监听器
     */
    @Nullable
    protected VideoControllerListener controllerListener;
    /**
     * 屏幕旋转帮助类
     */
    @Nullable
    protected ActivityOrientationHelper orientationHelper;
    /**
     * 屏幕全屏帮助类
     */
    @Nullable
    protected BaseVideoFullscreenHelper fullScreenHelper;
    /**
     * 屏幕常亮助手类
     */
    @Nullable
    protected ScreenOnHelper screenOnHelper;
    /**
     * 视频播放器
     */
    @Nullable
    protected VideoPlayer player;
    /**
     * 是否允许使用移动网络
     */
    protected boolean canUseMobileNetwork;
    /**
     * Read by onFullscreenChange and both network callbacks to learn the current status; it starts
     * as STATUS_NONE.
     */
    @NonNull
    protected LayoutAction currentLayoutAction = new LayoutAction(STATUS_NONE);
    /**
     * Updated on each progress tick; totalDurationInSecond comes from onTotalDuration and is what
     * a pending fraction seek is multiplied by.
     */
    protected long playingProgressInSecond = 0;
    protected long totalDurationInSecond;
    protected PlayerStatus currentPlayerStatus;
    /**
     * True only between an onHostPause that paused a playing video and the next onHostResume, so a
     * video the user paused is not restarted by the host lifecycle.
     */
    protected boolean interruptByLifecyclePause;
    /**
     * Records whether controllerListener.onInterceptPlay vetoed the most recent
     * startOrResumePlayer call.
     */
    protected boolean isCurrentInterceptPlay;
    /**
     * 待seek的进度时间
     */
    protected float pendingSeekToProgress;
    /**
     * Target second for a PENDING_SEEK_PROGRESS_IN_SECOND seek; pendingSeek tells which of the two
     * pending values is live.
     */
    protected int pendingSeekToProgressInSecond;
    protected int pendingSeek = PENDING_SEEK_NONE;

    /**
     * This constructor skips initAttributeSet. The hooks run from the super constructor chain, so
     * subclass field initializers have not run yet when they are called.
     */
    public AbstractVideoControllerLayout(@NonNull Context context) {
        super(context);
        initLayoutBeforePlayer();
    }

    /**
     * Attributes are read before the layout is built, so initLayoutBeforePlayer can use values set
     * by initAttributeSet.
     */
    public AbstractVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(attrs);
        initLayoutBeforePlayer();
    }

    public AbstractVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(attrs);
        initLayoutBeforePlayer();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbstractVideoControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributeSet(attrs);
        initLayoutBeforePlayer();
    }

    /**
     * Called by setPlayer after the player is stored and this controller is registered as its
     * listener.
     */
    protected abstract void adjustLayoutAfterPlayer();

    @LayoutRes
    protected abstract int getRootLayout();

    protected abstract void initAttributeSet(AttributeSet attrs);

    protected abstract void initLayoutBeforePlayer();

    /**
     * Receives every status change made here, from player callbacks, network changes and user
     * actions alike.
     */
    @UiThread
    protected abstract void setLayoutStatus(LayoutAction layoutAction);

    /**
     * Shown when playback is held because the network is mobile and mobile use is not allowed,
     * from startPlayerInner or a network switch.
     */
    protected abstract void showCanUseMobileNetwork();

    protected abstract void showVideoListChoice();

    /**
     * Empty by default; subclasses that draw controls override it.
     */
    public void applyControlVisible(boolean visible) {

    }

    public PlayerStatus getCurrentPlayerStatus() {
        return currentPlayerStatus;
    }

    @Nullable
    public BaseVideoFullscreenHelper getFullScreenHelper() {
        return fullScreenHelper;
    }

    @Override
    public ViewGroup getTransformView() {
        return this;
    }

    @Nullable
    public ActivityOrientationHelper getOrientationHelper() {
        return orientationHelper;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     * Returns false when no fullscreen helper is set.
     */
    public boolean isFullscreen() {
        return fullScreenHelper != null && fullScreenHelper.isFullscreen();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isShowControl() {
        return isShowControl;
    }

    @Override
    public boolean isSupportFullscreenAnimation() {
        return false;
    }

    /**
     * The video list is offered only in fullscreen with more than one video; a two-item list in
     * portrait gives false.
     */
    protected boolean isSupportVideoList() {
        return fullScreenHelper != null && fullScreenHelper.isFullscreen() && currentPlayerStatus != null && currentPlayerStatus.getVideoBeanList().size() > 1;
    }

    @Override
    public void onBufferingUpdate(int percent, BigDecimal progress) {
        if (controllerListener != null) {
            controllerListener.onBufferingUpdate(percent, progress);
        }
    }

    @Override
    public void onCompletion() {
        // Clears the resume flag so the next startOrResumePlayer calls player.start instead of
        // resuming a finished video.
        if (currentPlayerStatus != null) {
            currentPlayerStatus.setCurrentVideoCanResume(false); //播放完成后需要关闭
        }
        onPlayingStatusChange(false);
        setLayoutStatus(new LayoutAction(STATUS_PAUSE));
        if (controllerListener != null) {
            controllerListener.onCompletion();
        }
    }

    @Override
    public void onError(final int what, final String extra) {
        // The error text is packed into the layout action so the subclass can show it under
        // KEY_STATUS_ERROR.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS_ERROR, extra);

        if (player != null) {
            player.pause();
        }
        // Clearing the resume flag makes a retry start the video again instead of resuming.
        if (currentPlayerStatus != null) {
            currentPlayerStatus.setCurrentVideoCanResume(false);
        }
        setLayoutStatus(new LayoutAction(STATUS_ERROR, bundle));
        if (controllerListener != null) {
            controllerListener.onError(extra);
        }
        onPlayingStatusChange(false);
    }

    @Override
    public void onFullscreenChange(boolean isFullscreen) {
        // Re-sends the current status and extra with the new fullscreen flag, so the subclass
        // redraws without a status change.
        setLayoutStatus(new LayoutAction(currentLayoutAction.layoutStatus, isFullscreen, currentLayoutAction.extra));
        if (controllerListener != null) {
            controllerListener.onFullscreenToggle(isFullscreen);
        }
    }

    @Override
    public boolean onHostBackPressed() {
        // Back is handled here only in fullscreen when the activity did not start in landscape:
        // fullscreen is toggled off and true returned; otherwise nothing happens and false is
        // returned.
        boolean isBack = !isInitLandscape & fullScreenHelper != null && fullScreenHelper.isFullscreen();
        if (isBack) {
            fullScreenHelper.toggleFullscreen();
        }
        return isBack;
    }

    @Override
    public void onHostPause() {
        // Pauses only a video that is playing and remembers it, so onHostResume restarts only what
        // the lifecycle stopped.
        if (player != null && player.isPlaying()) {
            this.interruptByLifecyclePause = true;
            player.pause();
        }
    }

    @Override
    public void onHostResume() {
        if (interruptByLifecyclePause) {
            // The flag is cleared even if the listener intercepts the start, so a later resume
            // does not retry.
            this.startOrResumePlayer();
            interruptByLifecyclePause = false;
        }
    }

    @Override
    public void onInitOrientation(int orientation) {
        // Both landscape constants count; any other orientation value gives false.
        isInitLandscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    @Override
    public void onNetworkStatusChange(int originalNetworkStatus, int newNetworkStatus) {
        /*从手机网络到wifi*/
        if (currentLayoutAction.layoutStatus == STATUS_STOP_BY_NETWORK && newNetworkStatus == 1) {
            // Leaving STATUS_STOP_BY_NETWORK on a switch to status 1 resumes at once, without the
            // checks below.
            startOrResumePlayer();
            return;
        }

        //网络连接到wifi或允许使用手机网络
        boolean newCanPlay = false;
        // Status 1 always allows playback; status 0 allows it only when mobile use is allowed; any
        // other value gives false.
        if (newNetworkStatus == 1) {
            newCanPlay = true;
        } else if (canUseMobileNetwork && newNetworkStatus == 0) {
            newCanPlay = true;
        }

        // Error recovery: in STATUS_ERROR, a network that can now play triggers a retry through
        // startOrResumePlayer.
        if (currentLayoutAction.layoutStatus == STATUS_ERROR && newCanPlay) {
            startOrResumePlayer();
            return;
        }

        /*从wifi到手机网络*/
        if (originalNetworkStatus == 1 && newNetworkStatus == 0) {
            // Only the switch from 1 to 0 pauses. Mobile permission is reset to false each time,
            // so the user must allow it again through showCanUseMobileNetwork.
            if (player != null && player.isPlaying()) {
                player.pause();
            }

            canUseMobileNetwork = false;
            setLayoutStatus(new LayoutAction(STATUS_STOP_BY_NETWORK));
            showCanUseMobileNetwork();
        }
    }

    @Override
    public void onNewOrientation(int orientation) {

    }

    /**
     * Single point that toggles screen-on and notifies the listener; onStartPrepare also counts
     * loading as playing.
     */
    protected void onPlayingStatusChange(boolean isPlaying) {
        if (screenOnHelper != null) {
            if (isPlaying) {
                screenOnHelper.keepScreenOn();
            } else {
                screenOnHelper.resetToSystemScreenOn();
            }
        }

        if (controllerListener != null) {
            controllerListener.onPlayingStatusChange(isPlaying);
        }
    }

    @Override
    public void onPlayingUpdate(int progressInSecond, BigDecimal progress) {
        this.playingProgressInSecond = progressInSecond;
        if (controllerListener != null) {
            controllerListener.onPlayingUpdate(progressInSecond, progress);
        }

        // Pending seeks are applied on the next progress tick. A fraction seek is handled only
        // here: with progress 0.25 and a 200-second total, floor(0.25 × 200) = 50, so the player
        // seeks to second 50.
        if (pendingSeek == PENDING_SEEK_NONE) return;
        if (player == null) return;

        if (pendingSeek == PENDING_SEEK_PROGRESS) {
            player.seekToDuration((long) Math.floor(pendingSeekToProgress * totalDurationInSecond));
            pendingSeek = PENDING_SEEK_NONE;
        }

        if (pendingSeek == PENDING_SEEK_PROGRESS_IN_SECOND) {
            player.seekToDuration(pendingSeekToProgressInSecond);
            pendingSeek = PENDING_SEEK_NONE;
        }

    }

    @Override
    public void onPrepared() {
        setLayoutStatus(new LayoutAction(STATUS_PLAYING));
        if (controllerListener != null) {
            controllerListener.onPrepared();
        }
        onPlayingStatusChange(true);

        if (pendingSeek == PENDING_SEEK_NONE) return;
        if (player == null) return;

        // Only a seek in seconds is applied on prepare; a fraction seek stays pending until
        // onPlayingUpdate.
        if (pendingSeek == PENDING_SEEK_PROGRESS_IN_SECOND) {
            player.seekToDuration(pendingSeekToProgressInSecond);
            pendingSeek = PENDING_SEEK_NONE;
        }
    }

    @Override
    public void onReceiveSpeed(int speedKbSec) {

    }

    @Override
    public void onResumeNetworkStatus(int originalNetworkStatus, final int newNetworkStatus) {
        /*手机网络到wifi*/
        if (currentLayoutAction.layoutStatus == STATUS_STOP_BY_NETWORK && newNetworkStatus == 1) {
            // Same recovery rules as onNetworkStatusChange but without the pause on switching from
            // 1 to 0; in STATUS_ERROR on status 0 without mobile permission nothing happens.
            startOrResumePlayer();
            return;
        }


        //网络连接到wifi或允许使用手机网络
        boolean newCanPlay = false;
        if (newNetworkStatus == 1) {
            newCanPlay = true;
        } else if (canUseMobileNetwork && newNetworkStatus == 0) {
            newCanPlay = true;
        }

        if (currentLayoutAction.layoutStatus == STATUS_ERROR && newCanPlay) {
            startOrResumePlayer();
        }
    }

    @Override
    public void onSimpleItemSelect(int position, @NonNull String item) {
        // A valid selection clears the resume flag, so startOrResumePlayer starts the new video.
        // An invalid position leaves the selection unchanged, and the call then resumes or
        // restarts the current video.
        if (currentPlayerStatus != null) {
            currentPlayerStatus.setCurrentVideo(position);
            startOrResumePlayer();
        }
    }

    @Override
    public void onStartPrepare() {
        // Loading counts as playing for screen-on and listener purposes.
        setLayoutStatus(new LayoutAction(STATUS_LOADING));
        if (controllerListener != null) {
            controllerListener.onLoading();
        }
        onPlayingStatusChange(true);
    }

    @Override
    public void onTotalDuration(int totalDurationInSeconds) {
        this.totalDurationInSecond = totalDurationInSeconds;
        if (controllerListener != null) {
            controllerListener.onTotalDuration(totalDurationInSeconds);
        }
    }

    @Override
    public void onVideoPause() {
        onPlayingStatusChange(false);
    }

    @Override
    public void onVideoResume() {
        onPlayingStatusChange(true);
    }

    @Override
    public void onVideoSize(int width, int height) {
    }

    @Override
    public void onVideoStop() {
        onPlayingStatusChange(false);
    }

    /**
     * Does nothing unless the video is playing, so the layout status is not changed to PAUSE
     * needlessly.
     */
    public void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                setLayoutStatus(new LayoutAction(STATUS_PAUSE));
            }
        }
    }

    /**
     * Subclasses must call super so the player is released; unlike removePlayer, the reference is
     * kept afterwards.
     */
    @CallSuper
    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void removePlayer() {
        // After this, player is null and every method that checks player becomes a no-op until
        // setPlayer is called again.
        if (player != null) {
            player.release();
        }
        player = null;
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void seekToProgress(float progress) {
        // Out-of-range fractions such as 1.5 are ignored and leave any earlier pending seek in
        // place; valid ones wait for onPlayingUpdate.
        if (progress < 0 || progress > 1) {
            return;
        }
        pendingSeekToProgress = progress;
        pendingSeek = PENDING_SEEK_PROGRESS;
    }

    @Override
    public void seekToProgressInSecond(int progressInSecond) {
        // Negative seconds are ignored; otherwise the seek waits for onPrepared or the next
        // progress tick.
        if (progressInSecond < 0) return;
        pendingSeekToProgressInSecond = progressInSecond;
        pendingSeek = PENDING_SEEK_PROGRESS_IN_SECOND;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    public void setCanUseMobileNetwork(boolean canUseMobileNetwork) {
        this.canUseMobileNetwork = canUseMobileNetwork;
    }

    @Override
    public void setControllerListener(@NonNull VideoControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setCurrentPlayerStatus(PlayerStatus currentPlayerStatus) {
        this.currentPlayerStatus = currentPlayerStatus;
    }

    public void setFullScreenHelper(@NonNull BaseVideoFullscreenHelper fullScreenHelper) {
        this.fullScreenHelper = fullScreenHelper;
    }

    public void setIsFullscreen(boolean isFullscreen) {
        // Switches the player's render mode and the helper's state; this method sets no layout
        // status itself.
        if (player != null) {
            player.setFullScreenRenderMode(isFullscreen);
        }
        if (fullScreenHelper != null) {
            fullScreenHelper.setFullscreen(isFullscreen);
        }
    }

    public void setNetworkStatusHelper(@NonNull NetworkStatusHelper networkStatusHelper) {
        this.networkStatusHelper = networkStatusHelper;
    }

    public void setOrientationHelper(@NonNull ActivityOrientationHelper orientationHelper) {
        this.orientationHelper = orientationHelper;
    }

    @Override
    public void setPlayer(@NonNull VideoPlayer player) {
        // The listener is registered before the hook runs, so adjustLayoutAfterPlayer sees a fully
        // attached player.
        this.player = player;
        this.player.setListener(this);
        adjustLayoutAfterPlayer();
    }

    public void setScreenOnHelper(@NonNull ScreenOnHelper screenOnHelper) {
        this.screenOnHelper = screenOnHelper;
    }

    public void setShowControl(boolean showControl) {
        isShowControl = showControl;
    }

    /**
     * Needs both a player and a PlayerStatus. A resumable video is resumed and shown as PLAYING;
     * otherwise the current video is started, marked resumable so a second call resumes instead of
     * restarting, and shown as LOADING.
     */
    protected void startOrResumePlayer() {
        if (player == null) return;
        if (currentPlayerStatus == null) return;

        // A listener veto stops playback here and is recorded in isCurrentInterceptPlay.
        if (controllerListener != null && controllerListener.onInterceptPlay()) {
            isCurrentInterceptPlay = true;
            return;
        }
        isCurrentInterceptPlay = false;

        if (currentPlayerStatus.isCurrentVideoCanResume()) {
            player.resume();
            setLayoutStatus(new LayoutAction(STATUS_PLAYING));
        } else {
            player.start(currentPlayerStatus.getCurrentVideo());
            currentPlayerStatus.setCurrentVideoCanResume(true);
            setLayoutStatus(new LayoutAction(STATUS_LOADING));
            if (controllerListener != null) {
                controllerListener.onLoading();
            }
        }
    }

    public void startPlayer() {
        startPlayerInner();
    }

    /**
     * Network gate used by startPlayer and autoPlay: status 0 without mobile permission holds
     * playback; with no helper set, no check is made.
     */
    protected void startPlayerInner() {
        //网络检查：移动网络且未允许时暂停等待用户确认
        if (networkStatusHelper != null) {
            if (networkStatusHelper.getCurrentStatus() == 0 &&
                    !canUseMobileNetwork) {
                setLayoutStatus(new LayoutAction(STATUS_STOP_BY_NETWORK));
                showCanUseMobileNetwork();
                return;
            }
        }
        startOrResumePlayer();
    }

    @Override
    public void startPrepare(@NonNull VideoBean videoBean) {
        // Wraps the single video in a one-item list at index 0, not resumable; without autoPlay,
        // playback waits for startPlayer.
        List<VideoBean> list = new ArrayList<>();
        list.add(videoBean);
        this.currentPlayerStatus = new PlayerStatus(list, 0, false);
        if (isAutoPlay) {
            startPlayerInner();
        }
    }

    @Override
    public void startPrepareList(@NonNull List<VideoBean> beanList, int currentIndex) {
        // An empty list reports error -103 through onError and leaves currentPlayerStatus as it
        // was.
        if (beanList.size() == 0) {
            onError(-103, "未找到视频源");
            return;
        }
        // An index past the end falls back to the first video: three items with index 5 give index
        // 0.
        if (currentIndex >= beanList.size()) {
            currentIndex = 0;
        }
        this.currentPlayerStatus = new PlayerStatus(beanList, currentIndex, false);
        if (isAutoPlay) {
            startPlayerInner();
        }
    }

    /**
     * Stops only a playing video and then shows STATUS_PAUSE; otherwise nothing changes.
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                setLayoutStatus(new LayoutAction(STATUS_PAUSE));
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PendingSeekStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ControllerLayoutStatus {
    }

    /**
     * Inner class: the shorter constructors read the outer fullScreenHelper, so the fullscreen
     * flag is fixed when the action is created.
     */
    public class LayoutAction {
        public final int layoutStatus;
        public final boolean isFullscreen;
        @Nullable
        public final Bundle extra;

        public LayoutAction(int layoutStatus) {
            this.layoutStatus = layoutStatus;
            isFullscreen = fullScreenHelper != null && fullScreenHelper.isFullscreen();
            extra = null;
        }

        public LayoutAction(int layoutStatus, @Nullable Bundle extra) {
            this.layoutStatus = layoutStatus;
            isFullscreen = fullScreenHelper != null && fullScreenHelper.isFullscreen();
            this.extra = extra;
        }

        public LayoutAction(int layoutStatus, boolean isFullscreen, @Nullable Bundle extra) {
            this.layoutStatus = layoutStatus;
            this.isFullscreen = isFullscreen;
            this.extra = extra;
        }
    }

    /**
     * Playlist state shared by startOrResumePlayer, onSimpleItemSelect and isSupportVideoList; the
     * resume flag decides between player.resume and player.start.
     */
    public class PlayerStatus {

        @NonNull
        private List<VideoBean> videoBeans;
        @NonNull
        private VideoBean currentVideo;
        private boolean currentVideoCanResume;
        private int currentIndex;
        private List<String> simpleDescriptions;

        public PlayerStatus(@NonNull List<VideoBean> clipList, @NonNull VideoBean currentVideo, boolean currentVideoCanResume) {
            this.videoBeans = clipList;
            this.currentVideo = currentVideo;
            // If the bean is not in the list, index 0 is stored while currentVideo stays the given
            // bean.
            currentIndex = clipList.indexOf(currentVideo);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            this.currentVideoCanResume = currentVideoCanResume;
        }

        public PlayerStatus(@NonNull List<VideoBean> clipList, int currentIndex, boolean currentVideoCanResume) {
            this.videoBeans = clipList;
            this.currentIndex = currentIndex;
            // The index is stored as given, and the bean is looked up through XUtil.listSafeGet.
            this.currentVideo = XUtil.listSafeGet(clipList, currentIndex);
            this.currentVideoCanResume = currentVideoCanResume;
        }

        public int getCurrentIndexInList() {
            return currentIndex;
        }

        @NonNull
        public VideoBean getCurrentVideo() {
            return currentVideo;
        }

        @NonNull
        public List<String> getSimpleList() {
            // Descriptions are built once on first call and cached, so later calls return the same
            // list.
            if (simpleDescriptions == null) {
                simpleDescriptions = new ArrayList<>();
                for (VideoBean bean : videoBeans) {
                    simpleDescriptions.add(bean.getDesc());
                }
            }
            return simpleDescriptions;
        }

        @NonNull
        public List<VideoBean> getVideoBeanList() {
            return videoBeans;
        }

        public boolean isCurrentVideoCanResume() {
            return currentVideoCanResume;
        }

        public void setCurrentVideo(int position) {
            // A null bean leaves index, video and resume flag unchanged; a valid one clears the
            // resume flag so the next start calls player.start.
            VideoBean bean = XUtil.listSafeGet(videoBeans, position);
            if (bean == null) return;
            this.currentIndex = position;
            this.currentVideo = bean;
            this.currentVideoCanResume = false;
        }

        public void setCurrentVideoCanResume(boolean currentVideoCanResume) {
            this.currentVideoCanResume = currentVideoCanResume;
        }

    }
}
