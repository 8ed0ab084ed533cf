/*
 * Hosts a video surface with a mask above it, binds them to an IVideoPlayer, and relays between
 * that player and an optional skin view. Player callbacks arrive through the IVideoPlayerListener
 * methods, are wrapped as PlayerStatus objects and passed to the skin first, then to the outer
 * listener. Commands travel the other way: the skin calls pushPlayerMessage, which turns each
 * status into a player call. configPlayer must come before play, start or any other control call,
 * since each of them does nothing while no player is set.
 */
package com.cytevan.media.video.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cytevan.media.R;
import com.cytevan.media.player.VideoBean;
import com.cytevan.media.video.listener.IVideoPlayerLayoutListener;
import com.cytevan.media.video.listener.IVideoPlayerListener;
import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener;
import com.cytevan.media.video.player.IVideoPlayer;
import com.cytevan.media.video.player.PlayerStatus;

import java.math.BigDecimal;

/**
 * 视频控制逻辑分发层
 */
public class VideoPlayerLayout extends FrameLayout implements IVideoPlayerListener, IVideoPlayerSkinLayoutListener {

    /**
     * Set only through configPlayer, which rejects null; stays null until then.
     */
    private IVideoPlayer player;

    /**
     * Covers the video from onStartPrepare until onReceiveFirstIFrame, so the surface stays hidden
     * while no frame has been drawn.
     */
    private View flVideoMask;
    private VideoView vVideoView;

    private IVideoPlayerLayoutListener listener;
    private @Nullable
    IVideoPlayerSkinLayout vSkinLayout;
    /**
     * Last bean given to play or start; pushPlayerMessage replays it when the skin sends
     * StartPrepare.
     */
    private VideoBean videoBean;

    public VideoPlayerLayout(@NonNull Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {

        setBackgroundResource(R.color.black_333333);

        flVideoMask = new View(getContext());
        flVideoMask.setBackgroundResource(R.color.black_333333);
        flVideoMask.setVisibility(GONE);

        vVideoView = new VideoView(getContext());
        // Index 0 puts the surface at the bottom of the stack and the mask at index 1 draws above
        // it, so showing the mask hides the video.
        addView(vVideoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(flVideoMask, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }


    /**
     * 接受播放器状态
     */
    private void receivePlayerMessage(PlayerStatus videoPlayerMessage) {

        // The skin is told first, then the outer listener; either may be absent.
        if (vSkinLayout != null) {
            vSkinLayout.receivePlayerMessage(videoPlayerMessage);
        }

        if (listener != null) {
            listener.receivePlayerMessage(videoPlayerMessage);
        }

    }

    /**
     * 比较 player
     */
    public boolean checkedPlayer(IVideoPlayer player) {

        // Compares by identity, not equals: true only when the given player is the one configured
        // here and it still renders into this layout's own VideoView, so false for null or for a
        // player that has since been given another view.
        return this.player != null
                && player != null
                && this.player == player
                && vVideoView == player.getVideoView();

    }

    /**
     * config player
     */
    public void configPlayer(IVideoPlayer player) {

        if (player == null) {
            throw new IllegalArgumentException("player is null");
        }

        this.player = player;
        this.player.setVideoView(vVideoView);

    }

    /**
     * config skin
     */
    public void configSkin(@IdRes int resourceId) {

        IVideoPlayerSkinLayout videoPlayerSkinLayout = null;
        // findViewById searches this layout and all its descendants; an id that is missing or not
        // a skin yields null, which clears any skin set before.
        View skinLayout = findViewById(resourceId);
        if (skinLayout instanceof IVideoPlayerSkinLayout) {
            videoPlayerSkinLayout = (IVideoPlayerSkinLayout) skinLayout;
        }
        configSkin(videoPlayerSkinLayout);

    }

    /**
     * config skin
     */
    public void configSkin() {

        IVideoPlayerSkinLayout videoPlayerSkinLayout = null;
        // Only direct children are checked, in child order, and the first skin found wins; if none
        // is found the current skin is cleared.
        for (int index = 0, size = getChildCount(); index < size; index++) {
            View skinLayout = getChildAt(index);
            if (skinLayout instanceof IVideoPlayerSkinLayout) {
                videoPlayerSkinLayout = (IVideoPlayerSkinLayout) skinLayout;
                break;
            }
        }

        configSkin(videoPlayerSkinLayout);

    }

    /**
     * config skin
     */
    public void configSkin(IVideoPlayerSkinLayout videoPlayerSkinLayout) {

        this.vSkinLayout = videoPlayerSkinLayout;

        if (this.vSkinLayout != null) {
            // Registering this layout lets the skin send its commands back through
            // pushPlayerMessage.
            this.vSkinLayout.setListener(this);
        }

    }

    /**
     * 获取当前播放的 VideoBean
     */
    public VideoBean getVideoBean() {
        return videoBean;
    }

    /**
     * is playing
     */
    public boolean isPlaying() {

        return player != null && player.isPlaying();

    }

    @Override
    public void onCompletion() {

        receivePlayerMessage(new PlayerStatus.Completion());

    }

    @Override
    public void onError(int i, String s) {

        receivePlayerMessage(new PlayerStatus.Error(i, s));

    }

    @Override
    public void onLoading() {

        receivePlayerMessage(new PlayerStatus.Loading());

    }

    @Override
    public void onPause() {

        receivePlayerMessage(new PlayerStatus.Pause());

    }

    @Override
    public void onPlayingUpdate(int playingDuration, BigDecimal progress) {

        receivePlayerMessage(new PlayerStatus.PlayingUpdate(playingDuration, progress));

    }

    @Override
    public void onPrepared() {

        receivePlayerMessage(new PlayerStatus.Prepared());

    }

    @Override
    public void onReceiveFirstIFrame() {

        // The first frame is on screen, so the mask shown at onStartPrepare can be removed.
        flVideoMask.setVisibility(GONE);

        receivePlayerMessage(new PlayerStatus.ReceiveFirstIFrame());

    }

    @Override
    public void onResume() {

        receivePlayerMessage(new PlayerStatus.Resume());

    }

    @Override
    public void onStartPrepare() {

        // Covers the surface before preparation begins; onReceiveFirstIFrame hides the mask again.
        flVideoMask.setVisibility(VISIBLE);

        receivePlayerMessage(new PlayerStatus.StartPrepare());

    }

    @Override
    public void onStop() {

        receivePlayerMessage(new PlayerStatus.Stop());

    }

    @Override
    public void onTotalDuration(int duration) {

        receivePlayerMessage(new PlayerStatus.TotalDurationUpdate(duration));

    }

    @Override
    public void onVideoSize(int width, int height) {
    }

    /**
     * 暂停
     */
    public void pause() {

        if (player != null) {
            player.pause();
        }

    }

    /**
     * 暂停 (非手动)
     */
    public boolean pauseFromLifecycle() {

        // Returns false when no player is configured, otherwise whatever the player reports.
        return player != null && player.pauseFromLifecycle();

    }

    /**
     * 播放
     */
    public void play(@NonNull VideoBean videoBean) {

        this.videoBean = videoBean;

        if (player != null) {
            // The listener is added before play so callbacks raised while starting reach this
            // layout.
            player.addListener(this);
            player.play(videoBean);
        }

    }

    @Override
    public void pushPlayerMessage(@NonNull PlayerStatus videoPlayerMessage) {

        if (player == null) {
            return;
        }

        // Maps skin commands to player calls; Loading, Completion, Error and the other statuses
        // are ignored. StartPrepare replays the stored videoBean, and PlayingUpdate is read as a
        // seek target in seconds.
        if (videoPlayerMessage instanceof PlayerStatus.StartPrepare) {
            player.addListener(this);
            player.play(videoBean);
        } else if (videoPlayerMessage instanceof PlayerStatus.Stop) {
            player.stop();
        } else if (videoPlayerMessage instanceof PlayerStatus.Pause) {
            player.pause();
        } else if (videoPlayerMessage instanceof PlayerStatus.Resume) {
            player.resume();
        } else if (videoPlayerMessage instanceof PlayerStatus.PlayingUpdate) {
            player.seek(((PlayerStatus.PlayingUpdate) videoPlayerMessage).playingDurationInSecond);
        }

    }

    /**
     * 释放资源
     */
    public void release() {

        if (player != null) {
            // Unregistering before release keeps callbacks raised during teardown from reaching
            // the skin and listener.
            player.removeListener(this);
            player.release();
        }

        if (vVideoView != null) {
            vVideoView.onDestroy();
        }

    }

    /**
     * 恢复播放
     */
    public void resume() {

        if (player != null) {
            player.resume();
        }

    }

    /**
     * 恢复播放 (非手动)
     */
    public boolean resumeFromLifecycle() {

        return player != null && player.resumeFromLifecycle();

    }

    /**
     * 设置监听
     */
    public void setListener(IVideoPlayerLayoutListener listener) {

        this.listener = listener;

    }

    /**
     * 设置循环播放
     */
    public void setLoop(boolean isLoop) {

        if (player != null) {
            player.setLoop(isLoop);
        }

    }

    /**
     * 设置画面缩放类型
     */
    public void setRenderMode(int type) {

        if (player != null) {
            player.setRenderMode(type);
        }

    }

    /**
     * 开始播放
     */
    public void start(@NonNull VideoBean videoBean) {

        this.videoBean = videoBean;

        if (player != null) {
            player.addListener(this);
            player.start(videoBean);
        }

    }

    /**
     * 停止播放
     */
    public void stop() {

        if (player != null) {
            // stop runs before removeListener, so a Stop callback the player sends from within
            // stop still reaches the skin and listener.
            player.stop();
            player.removeListener(this);
        }

    }

    /**
     * Every constructor ends in initLayout, so the surface and mask exist whichever one the
     * inflater uses.
     */
    public VideoPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public VideoPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }
}
