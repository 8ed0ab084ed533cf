/*
 * Handles the web view's full-screen video requests by moving the engine's custom view into a
 * separate window container and restoring the page afterwards. init must supply the web view, the
 * normal content view, the container and an optional listener before any custom view is shown,
 * because the show and hide paths use contentView and windowContainer without null checks.
 * inFullscreen, customViewContainer and customViewCallback are set together on show and cleared
 * together on hide. Hiding is reached from the engine, from a native VideoView finishing playback,
 * or from onBackPressed, and the Callback hears of each entry and exit.
 */
package com.velvovex.r2.webview;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BaseWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
    /**
     * True only between a handled onShowCustomView and the next onHideCustomView; it makes hiding
     * run once per show.
     */
    boolean inFullscreen = false;
    FrameLayout customViewContainer;
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    Callback callback;
    WebView webView;
    View contentView;
    ViewGroup windowContainer;
    /**
     * Last native VideoView found as the focused child; this client is registered as its prepared,
     * completion and error listener.
     */
    private VideoView videoView;

    /**
     * Lets the host react to fullscreen changes; both methods run after the views have been
     * swapped.
     */
    public interface Callback
    {
        void enterFullscreenVideo();

        void exitFullscreenVideo();
    }

    public void init(WebView view, View contentView, ViewGroup windowContainer, Callback callback)
    {
        webView = view;
        this.contentView = contentView;
        this.windowContainer = windowContainer;
        this.callback = callback;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Views other than FrameLayout are ignored, so no state is stored and the matching hide
        // call does nothing.
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            View focusedChild = frame.getFocusedChild();

            this.inFullscreen = true;
            customViewContainer = frame;
            customViewCallback = callback;
            // INVISIBLE rather than GONE keeps the page's layout space while the container covers
            // the window.
            contentView.setVisibility(View.INVISIBLE);
            windowContainer.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            windowContainer.setVisibility(View.VISIBLE);

            // A native VideoView gets listeners so its completion ends fullscreen; a SurfaceView
            // with JavaScript enabled gets a script hook instead; any other focused child gets
            // neither.
            if (focusedChild instanceof VideoView)
            {
                VideoView videoView = this.videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
            else if ((webView != null) && webView.getSettings().getJavaScriptEnabled() && (focusedChild instanceof SurfaceView))
            {
                // Notify the page's video end handler when the HTML5 video ends
                String js = "javascript:";
                // The script hooks only the page's first video element, and the _last variable
                // stops the same element from getting a second 'ended' listener when shown again.
                js += "var _ytrp_html5_video_last;";
                js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                {
                    js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                    js += "function _ytrp_html5_video_ended() {";
                    {
                        js += "_VideoEnabledWebView.notifyVideoEnd();";
                    }
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                }
                js += "}";
                evaluateJavascript(webView, js);
            }

            if (this.callback != null)
                this.callback.enterFullscreenVideo();
        }
    }

    @Override
    public void onHideCustomView()
    {
        // Skipped unless a custom view is showing, so completion, back press and the engine can
        // each call it without repeating the teardown.
        if (inFullscreen)
        {
            // Reverses the show steps: the container is hidden and detached before the page is
            // shown again.
            windowContainer.setVisibility(View.GONE);
            windowContainer.removeView(customViewContainer);
            contentView.setVisibility(View.VISIBLE);
            // The engine's callback is notified only when its class name lacks ".chromium."; the
            // fields are cleared afterwards so a stale callback is not reused.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium."))
                customViewCallback.onCustomViewHidden();
            inFullscreen = false;
            customViewContainer = null;
            customViewCallback = null;

            if (callback != null)
                callback.exitFullscreenVideo();
        }
    }

    @SuppressLint("NewApi")
    private void evaluateJavascript(WebView webView, String js)
    {
        // From KitKat on, the script runs through evaluateJavascript with no result callback;
        // below that it is loaded as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.evaluateJavascript(js, null);
        else
            webView.loadUrl("javascript:" + js);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra)
    {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion and fullscreen is not left on error.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // The end of native VideoView playback leaves fullscreen the same way the engine would.
        onHideCustomView();
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
    }

    /**
     * Returns true when the back press was used to leave fullscreen, and false so the host handles
     * it normally.
     */
    public boolean onBackPressed()
    {
        if (inFullscreen)
        {
            onHideCustomView();
            return true;
        }
        else
            return false;
    }
}
