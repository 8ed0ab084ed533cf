/*
 * Wraps a TXLivePusher in a FrameLayout: it starts the camera preview in an inline
 * TXCloudVideoView as soon as it is constructed, and publishes to the URL given to startPush. The
 * preview can be moved into a floating LiveView shown through the TooltipMgr singleton. Push
 * events arrive in onPushEvent. The error event -1307 starts a repeating Timer whose ticks post
 * message 0 to ReconnectionHandler, which calls startPusher again until another event cancels the
 * timer. invalidate and the lifecycle methods rebuild, pause, resume or release the pusher and
 * stop or restart that retry loop.
 */
package com.obrania;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrania.core.Config;
import com.obrania.core.LivePusher;
import com.obrania.core.OnEventListener;
import com.obrania.core.OnFloatingListener;
import com.obrania.core.move.LiveView;
import com.obrania.core.move.TooltipMgr;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频推流  手机端直播展示
 */
public class LivePusherView extends FrameLayout implements LivePusher, ITXLivePushListener {

    private static final String TAG = "LivePusherView";

    //推流的唯一入口
    private TXLivePusher livePusher;
    //推流设置  画质相关
    private TXLivePushConfig livePushConfig;
    //直播预览
    private TXCloudVideoView txLiveRoomVideo;
    //推流链接  因为需要用链接重连 所以单独外部播存下
    private String pusherUrl;
    //是否正在直播中的悬浮窗
    private boolean isShowlive;
    //悬浮窗事件监听
    private OnFloatingListener onFloatingListener;
    //直播画面
    private LiveView liveView;
    //直播事件监听
    private OnEventListener onEventListener;
    //是否自动断开
    private boolean isErrorDisconnect;
    //重新连接线程和Handle
    private Timer reconnectionTimer;
    /**
     * Created with the view, so its messages are handled on the constructing thread's Looper; the
     * Timer thread never calls the pusher directly and only posts message 0 here.
     */
    private ReconnectionHandler reconnectionHandle = new ReconnectionHandler();

    public LivePusherView(@NonNull Context context) {
        this(context, null);
    }

    public LivePusherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePusherView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pusher is built and the camera preview started during construction.
        initConfig();
    }

    /**
     * Each call tears the pusher down and builds a new one. The listener is cleared before
     * stopping so that no retry events follow. The fields are nulled so initConfig recreates every
     * object, and the children are removed so the new preview view is the only child. If a URL was
     * pushed before, publishing restarts on the new pusher.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (livePusher != null) {
            livePusher.setPushListener(null);
            livePusher.stopPusher();
            livePusher.stopCameraPreview(true);
        }
        livePusher = null;
        livePushConfig = null;
        txLiveRoomVideo = null;
        removeAllViews();
        initConfig();
        if (pusherUrl != null) {
            livePusher.startPusher(pusherUrl);
        }

    }

    //取消自动重连计时
    private void cancelReconnectionTimer() {
        // Nulling the field lets initReconnectionTimer create a new Timer later, since a cancelled
        // java.util.Timer cannot be scheduled again.
        if (reconnectionTimer != null) {
            reconnectionTimer.cancel();
            reconnectionTimer = null;
        }
    }

    //初始化自动重连计时
    private void initReconnectionTimer() {
        // At most one timer runs, because one is created only while the field is null. The first
        // tick fires at once and then every 5000 ms on the Timer's own thread. Example: an error
        // at 0 s gives retries at about 0 s, 5 s and 10 s until cancelReconnectionTimer runs.
        if (reconnectionTimer == null) {
            reconnectionTimer = new Timer();
            reconnectionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reconnectionHandle.sendEmptyMessage(0);
                }
            }, 0, 5000);
        }

    }

    private class ReconnectionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only while the last event was -1307. The listener is set again because onPause
            // clears it, so the restarted push can report back to onPushEvent.
            if (isErrorDisconnect && livePusher != null) {
                if (livePusher != null && pusherUrl != null) {
                    livePusher.setPushListener(LivePusherView.this);
                    livePusher.startPusher(pusherUrl);
                }
            }

        }
    }

    /**
     * Forwards the two levels with fixed first and last arguments; does nothing when there is no
     * pusher.
     */
    public void setBeautyFilter(int default_beauty_level, int default_whitening_level) {
        if (livePusher != null) {
            livePusher.setBeautyFilter(1, default_beauty_level, default_whitening_level, 0);
        }
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        // Shared by the constructor and invalidate: objects are created only when null, so after
        // invalidate nulls them, each one is rebuilt.
        if (livePusher == null) {
            livePusher = new TXLivePusher(getContext());
        }

        if (livePushConfig == null) {
            livePushConfig = new TXLivePushConfig();
        }

        if (txLiveRoomVideo == null) {
            txLiveRoomVideo = new TXCloudVideoView(getContext());
        }
        txLiveRoomVideo.setFitsSystemWindows(getFitsSystemWindows());
        txLiveRoomVideo.showLog(Config.DEBUG);
        // Bitrate starts at 800 and is auto-adjusted between 500 and 1000.
        livePushConfig.setAutoAdjustBitrate(true);
        livePushConfig.setMaxVideoBitrate(1000);  //设置最大视频比特率
        livePushConfig.setMinVideoBitrate(500);  //设置最小视频比特率
        livePushConfig.setVideoBitrate(800);  //设置视频比特率
        livePushConfig.setAutoAdjustBitrate(true);  //设置自动调整视频比特率以适应网络状况
        livePushConfig.setTouchFocus(false);  //禁止手动聚焦功能。

        livePusher.setConfig(livePushConfig);
        livePusher.setVideoQuality(3, true, false);
        // Registering this object as the listener routes push events to onPushEvent.
        livePusher.setPushListener(this);
        if (txLiveRoomVideo != null) {
            // The preview starts here, before any URL is known, so the camera shows locally
            // without publishing.
            livePusher.startCameraPreview(txLiveRoomVideo);
        }
        addView(txLiveRoomVideo, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
    public void switchCamera() {
        if (livePusher == null) {
            return;
        }
        livePusher.switchCamera();

    }

    @Override
    public boolean isShowFloatingLive() {
        return isShowlive;
    }

    @Override
    public void hideFloatingLive() {
        // Restarts the preview in the inline view and closes the floating window; publishing is
        // not stopped.
        if (livePusher == null) {
            return;
        }
        isShowlive = false;
        livePusher.stopCameraPreview(false);
        livePusher.startCameraPreview(txLiveRoomVideo);
        TooltipMgr.getInstance().closeWindows();

    }

    /**
     * 悬浮窗 直播
     * 显示悬浮窗
     */
    @Override
    public void showFloatingLive() {
        // Mirror of hideFloatingLive: the preview is stopped and restarted inside the floating
        // view's surface, and TooltipMgr displays that view. The LiveView is created once, but its
        // listeners are replaced on each call.
        if (livePusher == null) {
            return;
        }
        isShowlive = true;
        if (liveView == null) {
            liveView = new LiveView(getContext());
        }
        liveView.setOnKeyListener(new LiveView.OnKeyListener() {
            @Override
            public void close() {
                // Closing the window pauses publishing, which also detaches the listener and stops
                // the retry loop, then notifies onFloatingListener.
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
        livePusher.stopCameraPreview(false);
        livePusher.startCameraPreview(liveView.getTxCloudVideoView());
        TooltipMgr.getInstance().setMoveChildView(liveView);
        TooltipMgr.getInstance().updateUI(getContext(), 1, null);
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before stopping, so stop-related events cannot restart the
        // timer. The timer, the error flag and any queued message are then cleared, so a later
        // onResume does not restart retries.
        if (livePusher != null) {
            livePusher.setPushListener(null);
            livePusher.stopPusher();
            livePusher.stopCameraPreview(true);

        }
        TooltipMgr.getInstance().destroy();
        cancelReconnectionTimer();
        isErrorDisconnect = false;
        reconnectionHandle.removeMessages(0);

    }

    @Override
    public void onPause() {
        // With the listener cleared, no events arrive while paused. isErrorDisconnect is kept, so
        // onResume restarts the timer if the connection was broken.
        if (livePusher != null) {
            livePusher.setPushListener(null);
            livePusher.pausePusher();
            cancelReconnectionTimer();
            reconnectionHandle.removeMessages(0);

        }
    }

    @Override
    public void onResume() {
        // Does nothing until startPush has stored a URL.
        if (livePusher != null && pusherUrl != null) {
            livePusher.setPushListener(this);
            livePusher.resumePusher();
            if (isErrorDisconnect) {
                initReconnectionTimer();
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
    public void onPushEvent(int event, Bundle param) {
        // The latest event decides the retry state: -1307 starts the timer (a no-op if one is
        // already running), and any other event, success events included, stops it. Example: -1307
        // at 0 s and 1002 at 7 s give ticks at about 0 s and 5 s, then cancellation.
        if (event == -1307 && livePusher != null) {
            isErrorDisconnect = true;
            initReconnectionTimer();
        } else {
            isErrorDisconnect = false;
            cancelReconnectionTimer();
        }
        // 1002 and 1003 both report ready, -1301 is reported as a camera-open error, and -1307 is
        // reported as a network error, the same event that triggers the retries above.
        switch (event) {
            case 1002:
                if (onEventListener != null) {
                    onEventListener.onReady();
                }
                break;
            case 1003:
                if (onEventListener != null) {
                    onEventListener.onReady();
                }
                break;
            case -1301:
                if (onEventListener != null) {
                    onEventListener.onError("摄像头打开错误");
                }
                break;
            case -1307:
                if (onEventListener != null) {
                    onEventListener.onError("网络错误");
                }
                break;

        }


    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void startPush(String url) {
        // url must be non-null because it is trimmed. The trimmed value is stored before the null
        // check on the pusher, so invalidate and retries can reuse it later.
        pusherUrl = url.trim();
        if (livePusher != null) {
            livePusher.startPusher(url.trim());

        }


    }

}
