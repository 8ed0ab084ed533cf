/*
 * Test screen that plays a video in a SkinVideoView. The base class drives setup: the layout comes
 * from onCreateViewLayoutId and the player is started in initAllData. Pause and resume are
 * forwarded to the player. The back key leaves fullscreen before it leaves the screen, using the
 * flag that the player's scale callback keeps.
 */
package com.cytevan.activity.test;

import android.view.WindowManager;

import com.obrania.SkinVideoView;
import com.obrania.core.VideoInfo;
import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BusinessBaseActivity implements SkinVideoView.OnScaleChangeListener {

    SkinVideoView skinVideoView;
    boolean isFullscreen;

    @Override
    public boolean setWindowSystemBar() {
        return false;
    }

    @Override
    public int onCreateViewLayoutId() {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.main;
    }

    @Override
    public void findViewByIds() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initAllData() {

        skinVideoView = findViewById(R.id.fl_main_video);

        List<VideoInfo> videoInfos = new ArrayList<>();

        videoInfos.add(new VideoInfo("超高清", "http://video.example/95a8d6bd4b44446d8231535e53d445ac/act-ss-m3u8-sd/29123600102274.m3u8?auth_key=AUTH_KEY_PLACEHOLDER", VideoInfo.Format.HLS,false));
        skinVideoView.startPlay("http://video.example/64974c8283764ecea9670cc7211d1d18/act-ss-mp4-sd/031032020571.mp4?auth_key=AUTH_KEY_PLACEHOLDER",
                VideoInfo.Format.MP4
        );

        // isFullscreen changes only when the player reports a scale change through this listener.
        skinVideoView.setOnScaleChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check skips the call while the view field is still unset.
        if (null != skinVideoView) skinVideoView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != skinVideoView) skinVideoView.onResume();

    }

	@Override
	public void onBackPressed() {
		// While fullscreen, back only exits fullscreen; a later press goes to the default handling
		// once the player has reported the change through onScaleChange.
		if (isFullscreen) {
			skinVideoView.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onScaleChange(boolean fullscreen) {
		isFullscreen = fullscreen;
	}
}
