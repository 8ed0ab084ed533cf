/*
 * Shows a live player full screen, with no title and the screen kept on, and posts its final
 * playing state back when it closes. The caller hands over a TXLivePlayer through the static
 * livePlayer field before starting this activity for a result. initAllData attaches that player to
 * the skin's TXPlayerView and either resumes it or resumes then briefly pauses it, depending on
 * the STATUS_PLAYING extra. Tapping the skin's full-screen control finishes the activity.
 * onDestroy sends a VideoCallbackEvent with the same player and whether it is playing, which
 * SchoolDetailActivity.onEvent uses to restore its inline video.
 */
package com.cytevan.education.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrania.SkinVideoView;
import com.obrania.core.player.TXPlayerView;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.event_bus.VideoCallbackEvent;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.tencent.rtmp.TXLivePlayer;
import com.ypy.eventbus.EventBus;

public class SchoolDetailVideoActivity extends BusinessBaseActivity {

    public static final String STATUS_EXTRA = "playing_status";
    public static final String STATUS_PLAYING = "status_playing";

    public static final String TAG = "SchoolDetailVideoActivity";

    /**
     * Static so goActivity can pass the player without the intent; it must be set before
     * initAllData runs and keeps the last player handed in.
     */
    public static TXLivePlayer livePlayer;

    TXPlayerView mPlayerView;

    @BindView(R2.id.vps_play_skin)
    SkinVideoView mSkinView;

    /**
     * Starts with request code 250 and no STATUS_PLAYING extra, so initAllData reads false and
     * takes the pausePlaying path.
     */
    public static void goActivity(Activity activity, TXLivePlayer player) {
        livePlayer = player;
        activity.startActivityForResult(new Intent(activity, SchoolDetailVideoActivity.class), 250);
    }

    /**
     * The flag is stored under the key STATUS_PLAYING, which is the key initAllData reads.
     */
    public static void goActivity(Activity activity, TXLivePlayer player, boolean isPlaying) {
        livePlayer = player;
        Intent intent = new Intent(activity, SchoolDetailVideoActivity.class);
        intent.putExtra(STATUS_PLAYING, isPlaying);
        activity.startActivityForResult(intent, 250);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.lesson_detail_video_activity;
    }

    @Override
    public void findViewByIds() {
        ButterKnife.bind(this);
    }

    @Override
    public void initAllData() {
        mPlayerView = mSkinView.getTXPlayerView();
        mPlayerView.setLivePlayer(livePlayer);
        // An absent extra counts as false, so the player ends paused unless the caller passed
        // true.
        if (getIntent().getBooleanExtra(STATUS_PLAYING, false))
            resumePlaying();
        else
            pausePlaying();
    }

    @Override
    public void initListener() {
        mSkinView.setOnCustomFullScreenClickListener(new SkinVideoView.OnCustomFullScreenClickListener() {
            @Override
            public void onClick() {
                // Finishing leads to onDestroy, which reports the playing state back.
                finish();
            }
        });

    }

    private void resumePlaying() {
        mSkinView.hideLoadingView();
        mPlayerView.resume();
    }

    /**
     * 先恢复播放，再通过Handler延时100毫秒暂停
     */
    private void pausePlaying(){
        mSkinView.hideLoadingView();
        mPlayerView.resume();

        // Handler() binds to the calling thread's looper, so pause() runs on the same thread about
        // 100 ms later.
        Handler handlerPauseVideo = new Handler();
        handlerPauseVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPlayerView.pause();
            }
        }, 100L);
    }


    @Override
    public boolean setWindowSystemBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the window setup comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read after super.onDestroy, and the event is posted on the default EventBus, where
        // SchoolDetailActivity registers.
        boolean isplaying = mSkinView.getTXPlayerView().isPlaying();
        XLogUtil.log().d("mSkinView.getTXPlayerView().isPlaying() :" + mSkinView.getTXPlayerView().isPlaying());
        Log.i(TAG, "isPlaying = " + isplaying);
        EventBus.getDefault().post(new VideoCallbackEvent(livePlayer, isplaying));
    }
}
