/*
 * A FrameLayout that stacks a TX player view, a playback controller overlay and a loading view,
 * and relays player events to an outside listener. The attribute constructors read styled
 * attributes first, then initData builds the children; the order in which they are added sets
 * their stacking. Controller callbacks drive play and pause, source switching, rate, seek and
 * fullscreen, while player callbacks update the controller, the loading view and any pending seek.
 * Several methods cast the context to Activity, so the view has to live in an Activity context.
 */
package com.obrania;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.obrania.core.ControllerLayout;
import com.obrania.core.OnEventListener;
import com.obrania.core.PlayerViewCompat;
import com.obrania.core.VideoInfo;
import com.obrania.core.player.PlayControllerLayout;
import com.obrania.core.player.TXPlayerView;

import java.util.List;

public class SkinVideoView extends FrameLayout implements OnEventListener {
    ControllerLayout controllerLayout;
    PlayerViewCompat playerViewCompat;
    public static final String TAG = "SkinVideoView";
    OnScaleChangeListener onScaleChangeListener;
    /**
     * Width and height of the layout before fullscreen; they are captured only on the first
     * fullscreen entry, while both are still 0, and are reused each time fullscreen is left.
     */
    int mVideoViewLayoutWidth, mVideoViewLayoutHeight;
    OnEventListener onEventListener;
    /**
     * Index 1 places a view just above the video view at index 0 and below the controller and
     * loading view.
     */
    static int ABOVE_PLAYER_VIEW_INDEX = 1;
    View loadingView;
    VideoInfo selectVideoInfo;
    /**
     * Last value received in onBuffring; after a source switch, onReady seeks to it.
     */
    int loadedPercentage;
    /**
     * Set when the controller picks a different source; cleared in onReady once the catch-up seek
     * has run.
     */
    boolean changeVideoInfo;
    OnPlayStautsListener onPlayStautsListener;
    boolean enableChangePlayerRate;
    /**
     * Pending seek for the next onReady; 0 means none, and it is reset to 0 after use.
     */
    int readySeek;
    private OnCustomFullScreenClickListener mOnCustomFullScreenClickListener;


    boolean showMediaControlsLayout;
    int bottomMediaControlsLayoutHeight;
    int bottomMediaControlsLayoutMarginRight;
    boolean hideFullScreenBtn;
    boolean renderAdjust;

    boolean fullscreen = false;

    /**
     * No AttributeSet here, so initAttrs is skipped and every attribute field keeps its default of
     * false or 0.
     */
    public SkinVideoView(Context context) {
        super(context);
        initData();

    }


    public void setCoverView(ImageView imageView) {
        // Goes at index 1, above the video and under the controls; the controller must already
        // exist, which initData ensures.
        addView(imageView, ABOVE_PLAYER_VIEW_INDEX, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addViewInControllerLayout(View v) {
        controllerLayout.addView(v);
    }

    public ControllerLayout getControllerLayout() {
        return controllerLayout;
    }

    public void removeMediaController() {
        if (controllerLayout != null) {
            removeView(controllerLayout);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public int getCurrentPosition() {
        return (int) playerViewCompat.getCurrentPosition();
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public TXPlayerView getTXPlayerView() {
        // Returns null when the player is not a TXPlayerView, though initData always builds a
        // TXPlayerView.
        return playerViewCompat instanceof TXPlayerView ? (TXPlayerView) playerViewCompat : null;
    }

    public void hideLoadingView() {
        loadingView.setVisibility(GONE);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Each attribute falls back to 0 or false when the XML does not set it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinVideoView);
        bottomMediaControlsLayoutHeight = typedArray.getDimensionPixelSize(R.styleable.SkinVideoView_bottomMediaControlsLayoutHeight, 0);
        bottomMediaControlsLayoutMarginRight = typedArray.getDimensionPixelSize(R.styleable.SkinVideoView_bottomMediaControlsLayoutMarginRight, 0);
        showMediaControlsLayout = typedArray.getBoolean(R.styleable.SkinVideoView_showMediaControlsLayout, false);
        hideFullScreenBtn = typedArray.getBoolean(R.styleable.SkinVideoView_hideFullScreenBtn, false);
        renderAdjust = typedArray.getBoolean(R.styleable.SkinVideoView_renderAdjust, false);

        enableChangePlayerRate = typedArray.getBoolean(R.styleable.SkinVideoView_enableChangePlayerRate, false);

        // The TypedArray must not be read after recycle, so every read comes first.
        typedArray.recycle();
    }

    private void initData() {

        loadingView = View.inflate(getContext(), R.layout.skin_loading_layout, null);
        // renderAdjust is read here, which is why the attribute constructors call initAttrs before
        // initData.
        playerViewCompat = renderAdjust ? new TXPlayerView(getContext(), 1) : new TXPlayerView(getContext());
        controllerLayout = new PlayControllerLayout(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getFitsSystemWindows needs API 16, so on older versions the video view keeps its
            // default.
            playerViewCompat.getVideoView().setFitsSystemWindows(getFitsSystemWindows());
        }
        playerViewCompat.setOnEventListener(this);
        initListener();
        controllerLayout.setEnableChangeRate(enableChangePlayerRate);
        controllerLayout.showMediaControls(showMediaControlsLayout);
        controllerLayout.hideFullScreenBtn(hideFullScreenBtn);

        // A height of 0 keeps the controller's own height for the bottom bar; the bar must already
        // have layout params.
        if (bottomMediaControlsLayoutHeight != 0) {
            controllerLayout.getBottomMediaControls().getLayoutParams().height = bottomMediaControlsLayoutHeight;
        }
        // The configured right margin is applied as right padding, which defaults to 0.
        controllerLayout.getBottomMediaControls().setPadding(0, 0, bottomMediaControlsLayoutMarginRight, 0);

        // Add order sets the z-order: video at the bottom, then the controller, then the loading
        // view on top.
        addView(playerViewCompat.getVideoView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(controllerLayout);
        addView(loadingView);

    }

    void initListener() {
        controllerLayout.setOnControllerLayoutListener(new ControllerLayout.OnControllerLayoutListener() {

            @Override
            public void playClick() {
                // Toggles by the current state, then asks the player again so the listener gets
                // the state after the toggle.
                if (playerViewCompat.isPlaying()) {
                    onPause();
                } else {
                    onResume();
                }
                if (onPlayStautsListener != null) {
                    onPlayStautsListener.onPlayStauts(playerViewCompat.isPlaying());
                }

            }

            @Override
            public void chgClick() {
                // When a custom listener is set it fully replaces the built-in fullscreen toggle.
                if(mOnCustomFullScreenClickListener!=null){
                    mOnCustomFullScreenClickListener.onClick();
                }else{
                    setFullscreen(!fullscreen);
                }

            }

            @Override
            public void videoInfoChange(VideoInfo selectVideoInfo) {
                // Compares references, so picking the same VideoInfo object again does nothing;
                // the loading view stays visible until onReady hides it.
                if (selectVideoInfo != SkinVideoView.this.selectVideoInfo) {
                    loadingView.setVisibility(VISIBLE);
                    playerViewCompat.startPlay(selectVideoInfo.url, selectVideoInfo.format);
                    changeVideoInfo = true;
                    SkinVideoView.this.selectVideoInfo = selectVideoInfo;
                }
            }

            @Override
            public void onRateChange(float speed) {
                playerViewCompat.setRate(speed);
            }

            @Override
            public void onSeekChange(int seek) {
                seekTo(seek);
            }
        });
        // Tapping the video brings the controls back.
        playerViewCompat.getVideoView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerLayout.showMediaControls(true);
            }
        });
    }

    public boolean isPlaying() {
        return playerViewCompat.isPlaying();
    }

    @Override
    public void onBuffring(int percentage) {
        loadedPercentage = percentage;
        if (onEventListener != null) {
            onEventListener.onBuffring(percentage);
        }
        // Refreshes the seek-bar maximum from the player's duration on every callback, then sets
        // the progress to the reported value.
        controllerLayout.setSeekBarMax((int) playerViewCompat.getDuration());
        controllerLayout.setSeekBarProgress(percentage);
    }

    public void onDestory() {
        if (playerViewCompat != null) playerViewCompat.releasePlayer();

    }

    @Override
    public void onEnded() {
        if (onEventListener != null) {
            onEventListener.onEnded();
        }
        // Shows the paused state and resets progress; the keep-screen-on flag set by startPlay is
        // cleared on the next line.
        controllerLayout.setPlayStatus(false);
        controllerLayout.setSeekBarProgress(0);
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onError(String arg) {
        loadingView.setVisibility(GONE);
        if (onEventListener != null) {
            onEventListener.onError(arg);
        }
        // Each call inflates a new error layout and adds it on top of all other children.
        View errorLayout = View.inflate(getContext(), R.layout.skin_error_layout, null);
        TextView textView = errorLayout.findViewById(R.id.error_text);
        textView.setText(String.valueOf(arg));
        addView(errorLayout);
    }

    @Override
    public void onLoading() {

    }

    public void onPause() {
        playerViewCompat.pause();
        controllerLayout.setPlayStatus(false);
    }

    @Override
    public void onReady() {
        loadingView.setVisibility(GONE);
        if (onEventListener != null) {
            onEventListener.onReady();
        }
        // Catch-up seek to the last buffered value, only right after a source switch; readySeek
        // runs afterwards, so it wins if both are set.
        if (loadedPercentage != 0 && changeVideoInfo) {
            changeVideoInfo = false;
            playerViewCompat.seekTo(loadedPercentage);
        }
        if (readySeek != 0) {
            playerViewCompat.seekTo(readySeek);
            readySeek = 0;
        }
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        playerViewCompat.resume();
        controllerLayout.setPlayStatus(true);
    }

    public void seekTo(int isec) {
        playerViewCompat.seekTo(isec);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

        Activity activity = (Activity) getContext();
        if (fullscreen) {
            // The size is captured before being overwritten below; for example, with MATCH_PARENT
            // in both dimensions, -1 and -1 are saved.
            if (mVideoViewLayoutWidth == 0 && mVideoViewLayoutHeight == 0) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                mVideoViewLayoutWidth = layoutParams.width;
                mVideoViewLayoutHeight = layoutParams.height;
            }
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The screen width is read before landscape is requested, so on a 1080 px wide
            // portrait screen the height becomes 1080 px and matches the landscape height.
            layoutParams.height = getScreenWidth();
            setLayoutParams(layoutParams);

            // The picture is rotated 90 degrees to fit the landscape layout.
            playerViewCompat.setRenderRotation(90);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Uses the size saved on first entry; both values stay 0 until fullscreen has been
            // entered once.
            layoutParams.width = mVideoViewLayoutWidth;
            layoutParams.height = mVideoViewLayoutHeight;
            setLayoutParams(layoutParams);

            playerViewCompat.setRenderRotation(0);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Listeners hear of the change after the layout, rotation and orientation requests are
        // made.
        if (onScaleChangeListener != null) {
            onScaleChangeListener.onScaleChange(fullscreen);
        }
        controllerLayout.setIsFullScreen(fullscreen);
        // The action bar is hidden in fullscreen and shown otherwise, but only for an
        // AppCompatActivity.
        if(activity instanceof AppCompatActivity){
            switchTitleBar((AppCompatActivity) activity, !fullscreen);
        }

    }



    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }


    public void setReadySeek(int readySeek) {
        this.readySeek = readySeek;
    }

    /**
     * 设置播放按钮
     */
    public void setPlayBtn(int res) {
        if (controllerLayout == null) return;
        controllerLayout.setPlayBtn(res);
    }

    public void setOnPlayStautsListener(OnPlayStautsListener onPlayStautsListener) {
        this.onPlayStautsListener = onPlayStautsListener;
    }

    /**
     * 在播放器视图之上添加额外的 view
     */
    public void showExtraInfoView(View view, LayoutParams layoutParams) {
        // Inserting at index 1 pushes earlier extra views up, so the newest one sits just above
        // the video and under the earlier ones.
        if (view != null)
            addView(view, 1, layoutParams);
    }

    public void startPlay(String path, VideoInfo.Format format) {
        // Clearing the selection makes any next controller choice count as a change, and a
        // loadedPercentage of 0 keeps onReady from seeking.
        selectVideoInfo = null;
        loadedPercentage = 0;
        controllerLayout.setPlayStatus(true);
        playerViewCompat.startPlay(path, format);
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * This overload does not call the player; it passes the list to the controller, and the
     * videoInfoChange callback is what starts a source.
     */
    public void startPlay(List<VideoInfo> videoInfos) {
        selectVideoInfo = null;
        loadedPercentage = 0;
        controllerLayout.setPlayStatus(true);
        controllerLayout.setVideoInfos(videoInfos);
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Attributes are read before initData so the fields that initData uses are set.
     */
    public SkinVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initData();
    }

    public SkinVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initData();
    }


    public interface OnScaleChangeListener {
        void onScaleChange(boolean fullScreen);
    }

    public interface OnPlayStautsListener {
        void onPlayStauts(boolean playing);
    }


    /**
     * Does nothing when the activity has no support action bar.
     */
    private void switchTitleBar(AppCompatActivity activity, boolean show) {
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    public interface OnCustomFullScreenClickListener{
        void onClick();
    }
    /**
     * Passing null restores the built-in fullscreen toggle in chgClick.
     */
    public void setOnCustomFullScreenClickListener(OnCustomFullScreenClickListener listener){
        mOnCustomFullScreenClickListener = listener;
    }

}
