/*
 * Plays one video from a VideoIntent extra in a SkinVideoView sized to 16:9 of the screen width.
 * Each of these is optional: a cover image, a start in full screen, and finishing when playback
 * ends. The activity registers itself as the player's OnEventListener; onReady hides the cover,
 * and onEnded shows it again and may finish. The back icon and the back key follow one rule: leave
 * full screen first, and otherwise finish. onResume and onPause log enter and out page hits and
 * forward the lifecycle to the player.
 */
package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obrania.SkinVideoView;
import com.obrania.core.ControllerLayout;
import com.obrania.core.OnEventListener;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.VideoIntent;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class VideoActivity extends BusinessBaseActivity implements OnEventListener {
    static String VIDEO_INFO = "videoInfo";
    private static final String NEED_FULL_SCREEN_EXTRA = "need_full_screen_extra";
    private static final String NEED_DESTROY_AFTER_FINISH_EXTRA = "need_destroy_after_finish_extra";

    @BindView(R2.id.sv_video)
    SkinVideoView skinVideoView;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    ImageView coverView;

    /**
     * Set from the intent only when a VideoIntent is present; otherwise it stays false, and the
     * end of playback never closes the screen.
     */
    private boolean isDestroyAfterPlayFinish;

    /**
     * Neither this overload nor the next one puts NEED_DESTROY_AFTER_FINISH_EXTRA, so the screen
     * stays open after playback.
     */
    public static void goActivity(Activity activity, VideoIntent videoIntent) {
        goActivity(activity, videoIntent, false);
    }

    public static void goActivity(Activity activity, VideoIntent videoIntent, boolean fullScreen) {
        Intent intent = new Intent(activity, VideoActivity.class).putExtra(VIDEO_INFO, videoIntent);
        intent.putExtra(NEED_FULL_SCREEN_EXTRA, fullScreen);
        BaseActivity.startGoActivity(activity, intent);
    }

    public static void goActivity(Activity activity, VideoIntent videoIntent, boolean fullScreen, boolean isDestroyAfterPlayFinish) {
        Intent intent = new Intent(activity, VideoActivity.class).putExtra(VIDEO_INFO, videoIntent);
        intent.putExtra(NEED_FULL_SCREEN_EXTRA, fullScreen);
        intent.putExtra(NEED_DESTROY_AFTER_FINISH_EXTRA, isDestroyAfterPlayFinish);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public boolean setWindowSystemBar() {
        //不设置状态栏
        return false;
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.video_activity;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        VideoIntent videoModel = getIntent().getParcelableExtra(VIDEO_INFO);
        if (videoModel != null) {

            // Integer math truncates: a screen 1080 pixels wide gives 1080 * 9 / 16 = 607 pixels
            // of height.
            int height = (XScreenUtil.getScreenWidth() * 9) / 16;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);//其在父视图中垂直居中
            skinVideoView.setLayoutParams(layoutParams);
            skinVideoView.setOnEventListener(this);
            // A cover is created only for a non-empty cover URL; otherwise coverView stays null,
            // which onReady and onEnded check.
            if (!XTextUtil.isEmpty(videoModel.cover)) {
                coverView = new ImageView(mActivity);
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                XImageLoader.get().load(coverView, videoModel.cover);
                skinVideoView.setCoverView(coverView);
            }

            skinVideoView.startPlay(videoModel.url, videoModel.getEumeFormat());
            skinVideoView.setPlayBtn(ControllerLayout.SHOW_PLAY_BUTTON_BOTTOM);
            isDestroyAfterPlayFinish = getIntent().getBooleanExtra(NEED_DESTROY_AFTER_FINISH_EXTRA, false);
        }

        // Applied whether or not a video was supplied.
        if (getIntent().getBooleanExtra(NEED_FULL_SCREEN_EXTRA, false)) {
            skinVideoView.setFullscreen(true);
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skinVideoView.isFullscreen()) {
                    skinVideoView.setFullscreen(false);
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("视频播放").action("enter").build());
        if (skinVideoView != null) {
            skinVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("视频播放").action("out").build());
        if (skinVideoView != null) {
            skinVideoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (skinVideoView != null) {
            skinVideoView.onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Returns false without calling super, so the base class's back-key handling does not
            // run for this key.
            if (skinVideoView.isFullscreen()) {
                skinVideoView.setFullscreen(false);
            } else {
                finish();
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onBuffring(int progress) {

    }

    @Override
    public void onReady() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnded() {
        if (coverView != null) {
            // The cover is shown again at the end, and the screen finishes only if the launch
            // asked for it.
            coverView.setVisibility(View.VISIBLE);
        }
        if (isDestroyAfterPlayFinish) {
            XLogUtil.log().i("[VideoActivity] onEnd");
            finish();
        }
    }
}
