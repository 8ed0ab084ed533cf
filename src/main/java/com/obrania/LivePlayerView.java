/*
 * Wraps a TXLivePlayer in a FrameLayout that renders either into an inline TXCloudVideoView or
 * into a floating LiveView window shown through the TooltipMgr singleton. Every constructor ends
 * in initConfig, which builds the player and the inline view and registers this class as the play
 * listener, so player events arrive in onPlayEvent. startPlay stores the trimmed URL and play
 * type, and ReconnectionHandler reuses them. A disconnect event sets isErrorDisconnect and queues
 * a retry, and any other event clears both. onPause, onResume and onDestroy pause, resume or
 * release the player and drop or restart that retry, and the floating window's close button calls
 * onPause itself.
 */
package com.obrania;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrania.core.Config;
import com.obrania.core.FloatingView;
import com.obrania.core.LivePlayer;
import com.obrania.core.OnEventListener;
import com.obrania.core.OnFloatingListener;
import com.obrania.core.move.LiveView;
import com.obrania.core.move.TooltipMgr;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Timer;

/**
 * 视频播放者
 */
public class LivePlayerView extends FrameLayout implements LivePlayer, FloatingView, ITXLivePlayListener {

    public static final String TAG = "LivePlayerView";
    //底层播放器
    private TXLivePlayer livePlayer;
    //配置信息
    private TXLivePlayConfig txLivePlayConfig;
    //预览画面
    private TXCloudVideoView txLiveRoomVideo;

    //播放链接
    private String playUrl;
    /**
     * Play type passed to TXLivePlayer.startPlay; startPlay narrows it to 0 or 1, and retries
     * reuse the stored value.
     */
    private int livePlayType = 1;
    //是否直播画面
    private boolean isShowlive;
    //直播画面
    private LiveView liveView;
    //视频监听器
    private OnEventListener onEventListener;
    /**
     * Receives close and click callbacks from the floating window; it may be null, and every use
     * checks for that.
     */
    private OnFloatingListener onFloatingListener;
    //是否自动断开
    private boolean isErrorDisconnect;
    private Timer reconnectionTimer;
    /**
     * Built during construction, so retries run on the constructing thread's Looper. It uses
     * message 0 only, which onPlayEvent, onPause and onDestroy remove.
     */
    private ReconnectionHandler reconnectionHandle = new ReconnectionHandler();

    public LivePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public LivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so getContext and getFitsSystemWindows work; every constructor overload
        // reaches here, so the player exists before any public method is called.
        initConfig();
    }

    private void cancelReconnectionTimer() {
        if (reconnectionTimer != null) {
            reconnectionTimer.cancel();
            reconnectionTimer = null;
        }
    }

    /**
     * 重连
     */
    private class ReconnectionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "start play~~" + isErrorDisconnect);
            // Retries only while the last event was a disconnect; onPlayEvent clears the flag on
            // any other event, so a successful reconnect ends the loop.
            if (isErrorDisconnect && livePlayer != null && playUrl != null) {
                //这里进行重连 时间间隔设置为10秒
                livePlayer.stopPlay(true);
                livePlayer.startPlay(playUrl, livePlayType);
                reconnectionHandle.sendEmptyMessageDelayed(0, 10000);
            }
        }
    }


    private static final float CACHE_TIME_AUTO_MAX = 5;
    private static final float CACHE_TIME_AUTO_MIN = 1;
    /**
     * Counts disconnect events for the log only; it is never reset.
     */
    int time = 0;

    /**
     * Each object is created only when null and is then configured; the constructor calls this
     * once. Playback cache time is auto-adjusted between CACHE_TIME_AUTO_MIN and
     * CACHE_TIME_AUTO_MAX, that is 1 to 5.
     */
    private void initConfig() {
        Log.i(TAG, "initConfig");
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(getContext());
        }
        if (txLivePlayConfig == null) {
            txLivePlayConfig = new TXLivePlayConfig();
        }
        if (txLiveRoomVideo == null) {
            txLiveRoomVideo = new TXCloudVideoView(getContext());
        }
        txLiveRoomVideo.showLog(Config.DEBUG);
        txLiveRoomVideo.setFitsSystemWindows(getFitsSystemWindows());
        // The inline view starts hidden, yet setPlayerView below still makes it the default render
        // target.
        txLiveRoomVideo.setVisibility(GONE);
        txLivePlayConfig.setAutoAdjustCacheTime(true);
        txLivePlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_AUTO_MAX);
        txLivePlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_AUTO_MIN);
        // Registering this object as the listener is what routes player events to onPlayEvent.
        livePlayer.setPlayListener(this);
        livePlayer.setRenderMode(0);
        livePlayer.setRenderRotation(0);
        livePlayer.setConfig(txLivePlayConfig);
        livePlayer.setPlayerView(txLiveRoomVideo);

        addView(txLiveRoomVideo, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The singleton is initialised with the application context rather than this view's
        // context.
        TooltipMgr.getInstance().init(getContext().getApplicationContext());

    }

    /**
     * Precondition: showFloatingLive must have run first, because liveView is created only there;
     * otherwise this throws NullPointerException.
     */
    public void hideFloatingCloseBtn() {
        liveView.setCloseBtnEnable(false);
    }

    @Override
    public boolean isShowFloatingLive() {
        return isShowlive;
    }

    /**
     * Moves rendering back to the inline view and closes the floating window; playback itself is
     * not stopped.
     */
    @Override
    public void hideFloatingLive() {
        if (livePlayer == null) {
            return;
        }
        isShowlive = false;

        livePlayer.setRenderMode(0);
        livePlayer.setPlayerView(txLiveRoomVideo);

        TooltipMgr.getInstance().closeWindows();

    }

    /**
     * The LiveView is created once and reused, but its key and click listeners are replaced on
     * every call.
     */
    @Override
    public void showFloatingLive() {
        if (livePlayer == null) {
            return;
        }
        isShowlive = true;
        if (liveView == null) {
            liveView = new LiveView(getContext());
        }
        // Closing from the window's own button returns rendering to the inline view and pauses
        // playback, which also drops any queued retry, before it notifies onFloatingListener.
        liveView.setOnKeyListener(new LiveView.OnKeyListener() {

            @Override
            public void close() {
                isShowlive = false;
                livePlayer.setPlayerView(txLiveRoomVideo);
                onPause();
                if (onFloatingListener != null) {
                    onFloatingListener.close();
                }
                TooltipMgr.getInstance().closeWindows();
            }

        });
        liveView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TooltipMgr.getInstance().closeWindows();
                if (onFloatingListener != null) {
                    onFloatingListener.onClick();
                }
            }

        });

        // Switches the render target to the floating view's surface, then hands that view to
        // TooltipMgr to display.
        livePlayer.setPlayerView(liveView.getTxCloudVideoView());
        livePlayer.setRenderMode(0);
        TooltipMgr.getInstance().setMoveChildView(liveView);
        TooltipMgr.getInstance().updateUI(getContext(), 1, null);

    }

    /**
     * Releases in order: detach the render view, stop play, destroy the inline video view, tear
     * down the shared TooltipMgr, then drop any queued retry; isErrorDisconnect keeps its value.
     */
    @Override
    public void onDestroy() {
        if (livePlayer != null) {
            livePlayer.setPlayerView(null);
            livePlayer.stopPlay(true);
            txLiveRoomVideo.onDestroy();
        }
        TooltipMgr.getInstance().destroy();
        cancelReconnectionTimer();
        //停止等待中的重连
        reconnectionHandle.removeMessages(0);

    }

    @Override
    public void onPause() {
        if (livePlayer != null) {
            livePlayer.pause();
            // Only the queued retry is removed; isErrorDisconnect stays set, so onResume can
            // restart reconnection.
            reconnectionHandle.removeMessages(0);
        }

    }

    @Override
    public void onResume() {
        if (livePlayer != null) {
            livePlayer.resume();
            livePlayer.setRenderMode(0);
            // After a disconnect, a retry runs at once instead of after a delay, but only if none
            // is queued, so at most one message 0 is pending.
            if (isErrorDisconnect && !reconnectionHandle.hasMessages(0)) {
                reconnectionHandle.sendEmptyMessage(0);
            }
        }

    }

    @Override
    public void setOnFloatingListener(OnFloatingListener onFloatingListener) {
        this.onFloatingListener = onFloatingListener;

    }

    @Override
    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;

    }

    @Override
    public final void onPlayEvent(int event, Bundle param) {
        Log.i(TAG, "onPlayEvent：" + event);
        //首先停止定时器
        reconnectionHandle.removeMessages(0);
        if (event == -2301 && livePlayer != null) {

            isErrorDisconnect = true;
            Log.i(TAG, "reconnect time : " + (time += 1));

            reconnectionHandle.sendEmptyMessageDelayed(0, 5000);
        } else {
            isErrorDisconnect = false;
        }

        // Maps player events to OnEventListener callbacks; events not listed here only change the
        // retry state above.
        switch (event) {

            case 2004: {
                Log.d(TAG, "[onPlayEvent] : PLAY_EVT_PLAY_BEGIN");
                if (onEventListener != null) {
                    onEventListener.onReady();
                }
                break;

            }
            case -2301:
                Log.d(TAG, "[onPlayEvent] : PLAY_ERR_NET_DISCONNECT");
                if (onEventListener != null) {
                    onEventListener.onError("网络错误");
                }

                break;

            //直播结束和点播结束
            case 2006: {
                Log.d(TAG, "[onPlayEvent] : PLAY_EVT_PLAY_END");
                if (onEventListener != null) {
                    onEventListener.onEnded();
                }
                break;
            }
            case 2007: {
                Log.d(TAG, "[onPlayEvent] : PLAY_EVT_PLAY_END");
                if (onEventListener != null) {
                    onEventListener.onLoading();
                }
                break;
            }
        }

    }

    @Override
    public final void onNetStatus(Bundle param) {
        //网络状态

    }

    /**
     * Type 0 stays 0 and any other value, such as 5, becomes 1. url must be non-null because it is
     * trimmed, and the trimmed value is kept for retries. A second call starts the new URL without
     * calling stopPlay first.
     */
    @Override
    public void startPlay(String url, int type) {
        if (type == 0) {
            livePlayType = 0;
        } else {
            livePlayType = 1;
        }
        playUrl = url.trim();
        livePlayer.startPlay(playUrl, livePlayType);

    }

}
