package com.cytevan.weex.extend.component;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorroro.android.media.manager.SingleVideoInListManager;

import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.media.controller.AbstractVideoControllerLayout;
import com.cytevan.media.controller.DefaultVideoControllerLayout;
import com.cytevan.media.listener.VideoControllerListener;
import com.cytevan.media.player.VideoBean;
import com.cytevan.weex.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@Component(lazyload = false)
public class WeexVideo extends WXComponent<FrameLayout> {

    public static final String COMPONENT_NAME = "mjb-video";

    private static final String TAG = "WeexVideo";
    private static final String ATTR_POSTER = "poster";
    private static final String ATTR_FORMAT = "format";
    private static final String ATTR_IS_FULLSCREEN = "isFullscreen";

    private static final String EVENT_SCREEN = "onScreenChange";

    private String srcUrl;
    private String srcFormat;
    private boolean isVideoPrepared;
    private boolean isVideoError;
    private boolean isVideoStopped;

    @Nullable
    private DefaultVideoControllerLayout videoControllerLayout;
    @Nullable
    private SingleVideoInListManager pageVideoManager;

    public WeexVideo(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    @Deprecated
    public WeexVideo(WXSDKInstance instance, WXVContainer parent, String type, boolean lazy, BasicComponentData basicComponentData) {
        this(instance, parent, lazy, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        Activity activity = XViewUtil.getContextActivity(getContext());
        // Without a FullscreenLayoutProvider activity there is no host view or controller layout.
        // Every setter below then does nothing.
        if (!(activity instanceof SingleVideoInListManager.FullscreenLayoutProvider)) {
            return null;
        }
        pageVideoManager = new SingleVideoInListManager(activity, (SingleVideoInListManager.FullscreenLayoutProvider) activity);
        videoControllerLayout = (DefaultVideoControllerLayout) LayoutInflater.from(context).inflate(R.layout.layout_weex_video, null, false);
        if (videoControllerLayout == null) {
            return null;
        }
        videoControllerLayout.setImageAdapter(new DefaultVideoControllerLayout.ILoadImageAdapter() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                // With no image adapter on the instance, the poster is never loaded.
                IWXImgLoaderAdapter adapter = getInstance().getImgLoaderAdapter();
                if (adapter != null) {
                    WXImageStrategy strategy = new WXImageStrategy(getInstanceId());
                    adapter.setImage(url, imageView, WXImageQuality.AUTO, strategy);
                }
            }
        });
        videoControllerLayout.setControllerListener(new VideoControllerListener() {
            @Override
            public void onPlayingStatusChange(boolean isPlaying) {
                if (isPlaying) {
                    videoEventNotify("start");
                } else {
                    videoEventNotify("pause");
                }
            }

            @Override
            public void onPlayingToggleClick(boolean isPlaying) {

            }

            @Override
            public void onPlayingUpdate(int playingTimeMs, BigDecimal percentage) {
                // Progress means playback is running again, so the error and stop flags are
                // cleared. setPlayStatus then acts normally.
                isVideoError = false;
                isVideoStopped = false;
            }

            @Override
            public void onBufferingUpdate(int bufferPercentage, BigDecimal bufferedPercentage) {

            }

            @Override
            public boolean onInterceptPlay() {
                return false;
            }

            @Override
            public void onTotalDuration(int totalTimeMs) {

            }

            @Override
            public void onFullscreenToggle(boolean isFullscreen) {
                videoEventNotify(EVENT_SCREEN);
            }

            @Override
            public void onLoading() {
                // The prepared flag is raised on loading, not on onPrepared. From then on
                // setPlayStatus drives the player directly.
                isVideoPrepared = true;
            }

            @Override
            public void onPrepared() {
                isVideoError = false;
                isVideoStopped = false;
            }

            @Override
            public void onCompletion() {
                videoEventNotify("finish");
            }

            @Override
            public void onError(String errorMessage) {
                // Clearing the prepared flag and raising the error flag sends the next "play" down
                // the resume path in setPlayStatus.
                isVideoPrepared = false;
                isVideoError = true;
            }
        });
        // Registered with the page manager so that activity pause, resume and destroy reach this
        // layout.
        pageVideoManager.addLayout(videoControllerLayout);
        return videoControllerLayout;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (pageVideoManager != null) {
            pageVideoManager.destroy();
            pageVideoManager = null;
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (pageVideoManager != null) {
            pageVideoManager.pause();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (pageVideoManager != null) {
            pageVideoManager.resume();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (pageVideoManager != null) {
            pageVideoManager.destroy();
        }
    }

    @Override
    public void recycled() {
        super.recycled();
        if (videoControllerLayout != null) {
            // Pauses only this layout. The shared page manager keeps running.
            videoControllerLayout.pause();
        }
    }

    @Override
    public void bindData(WXComponent component) {
        super.bindData(component);
        // Adds "appear" on every bind, whatever the script declared.
        addEvent("appear");
    }

    /**
     * A handled key returns true even when its value is null or not convertible, so super never
     * receives it. "controls" is not listed here.
     */
    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case ATTR_POSTER:
                String poster = WXUtils.getString(param, null);
                if (poster != null) {
                    setPoster(poster);
                }
                return true;
            case ATTR_FORMAT:
                String format = WXUtils.getString(param, null);
                if (format != null) {
                    setFormat(format);
                }
                return true;
            case ATTR_IS_FULLSCREEN:
                Boolean isFullscreen = WXUtils.getBoolean(param, null);
                if (isFullscreen != null) {
                    setIsFullscreen(isFullscreen);
                }
                return true;
            case "src":
                String src = WXUtils.getString(param, null);
                if (src != null) {
                    setSrc(src);
                }
                return true;
            case "autoPlay":
                Boolean autoPlay = WXUtils.getBoolean(param, null);
                if (autoPlay != null) {
                    setAutoPlay(autoPlay);
                }
                return true;
            case "playStatus":
                String status = WXUtils.getString(param, null);
                if (status != null) {
                    setPlayStatus(status);
                }
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = ATTR_POSTER)
    public void setPoster(String url) {
        Log.i(TAG, "setPoster: " + url);
        if (!TextUtils.isEmpty(url) && getHostView() != null && videoControllerLayout != null) {
            Uri uri = getInstance().rewriteUri(Uri.parse(url), "image");
            videoControllerLayout.setPreviewPosterUrl(uri.toString());
        }
    }

    @WXComponentProp(name = "src")
    public void setSrc(String url) {
        if (!TextUtils.isEmpty(url) && getHostView() != null) {
            // The rewritten URL is kept so that a later format change can prepare it again.
            srcUrl = getInstance().rewriteUri(Uri.parse(url), "video").toString();
            prepareVideo(srcUrl, srcFormat);
        }
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        if (videoControllerLayout != null) {
            videoControllerLayout.setAutoPlay(autoPlay);
        }
    }

    @WXComponentProp(name = "controls")
    public void setControls(String controls) {
        if (videoControllerLayout == null) {
            return;
        }
        // Any other value leaves the control visibility unchanged.
        if (TextUtils.equals("controls", controls)) {
            videoControllerLayout.setShowControl(true);
        } else if (TextUtils.equals("nocontrols", controls)) {
            videoControllerLayout.setShowControl(false);
        }
    }

    @WXComponentProp(name = ATTR_FORMAT)
    public void setFormat(String format) {
        if (!TextUtils.isEmpty(format) && getHostView() != null) {
            srcFormat = format;
            prepareVideo(srcUrl, srcFormat);
        }
    }

    @WXComponentProp(name = ATTR_IS_FULLSCREEN)
    public void setIsFullscreen(boolean isFullscreen) {
        if (videoControllerLayout != null) {
            videoControllerLayout.setIsFullscreen(isFullscreen);
        }
    }

    @WXComponentProp(name = "playStatus")
    public void setPlayStatus(String playStatus) {
        if (videoControllerLayout == null) {
            return;
        }
        // playStatus must be non-null. setProperty passes only non-null strings.
        boolean isPlaying = playStatus.equals("play");

        // Read before the guard so that a stop or error recorded earlier can trigger resume.
        boolean needRestart = isVideoError || isVideoStopped;

        // Before the player has reached loading, and while it is errored or stopped, pause and
        // stop requests are dropped. Only "play" after an error or stop calls resume.
        // isVideoStopped stays set until onPrepared or a progress update clears it.
        if (!isVideoPrepared || isVideoError || isVideoStopped) {
            if (needRestart && isPlaying) {
                isVideoError = false;
                videoControllerLayout.resume();
            }
            return;
        }
        if (isPlaying) {
            videoControllerLayout.startPlayer();
        } else if (playStatus.equals("pause")) {
            videoControllerLayout.pause();
        } else if (playStatus.equals("stop")) {
            isVideoStopped = true; // 用isVideoStopped 来记录当前是出于stop的状态
            videoControllerLayout.stop();
        }
    }

    /**
     * Needs both a URL and a format, so nothing plays until both src and format are set, in either
     * order. Each later change to either one prepares again. Example: format "hls" gives type 2.
     */
    private void prepareVideo(String videoUrl, String videoFormat) {
        if (videoControllerLayout == null || TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(videoFormat)) {
            return;
        }
        // VideoBean type: hls -> 2, flv -> 0, anything else -> 1
        int format = 1;
        switch (videoFormat) {
            case "hls":
                format = 2;
                break;
            case "flv":
                format = 0;
                break;
            case "mp4":
                format = 1;
                break;
        }

        VideoBean bean = new VideoBean(videoUrl, "", format);
        videoControllerLayout.startPrepare(bean);
    }

    private void videoEventNotify(String type) {
        AbstractVideoControllerLayout videoView = videoControllerLayout;
        if (videoView == null) {
            return;
        }
        // Reports the player's state at firing time, not the event type. An onScreenChange event
        // carries whether video is playing.
        String playStatus = videoView.isPlaying() ? "play" : "pause";

        Map<String, Object> json = new HashMap<>(3);
        json.put("playStatus", playStatus);
        json.put(ATTR_IS_FULLSCREEN, videoControllerLayout.isFullscreen());
        json.put("timeStamp", System.currentTimeMillis());

        // The same status is sent under "attrs" with the event, so the component's attributes
        // follow playStatus and isFullscreen.
        Map<String, Object> attrs = new HashMap<>();
        Map<String, Object> event = new HashMap<>();
        event.put(ATTR_IS_FULLSCREEN, videoControllerLayout.isFullscreen());
        event.put("playStatus", playStatus);
        attrs.put("attrs", event);

        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), type, json, attrs);

    }
}
