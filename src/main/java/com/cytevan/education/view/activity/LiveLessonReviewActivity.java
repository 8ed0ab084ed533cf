/*
 * Plays a replayed lesson video and records how much of it was watched for one course and catalog
 * entry. goActivity puts the video URL and format into a VideoInfoModel extra, along with the two
 * ids. initAllData reads these back, adds a close header to the player controls and, when both ids
 * are non-empty, fetches the saved progress before it starts playback. The player callbacks feed
 * one shared MediaPlayingTraceHelper, which accumulates playing time, progress and duration.
 * onReady seeks to the saved position only on the first ready event, and onStop posts the
 * collected time and progress as a report.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.obrania.SkinVideoView;
import com.obrania.core.ControllerLayout;
import com.obrania.core.OnEventListener;
import com.obrania.core.player.TXPlayerView;
import com.lorroro.plugin.media.MediaStatistics;
import com.lorroro.plugin.media.helper.MediaPlayingTraceHelper;
import com.lorroro.plugin.media.pojo.MediaPlaybackPojo;
import com.lorroro.plugin.media.pojo.OnlineCourseMediaPlaybackReport;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.VideoIntent;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import rx.Subscription;

public class LiveLessonReviewActivity extends BusinessBaseActivity implements SkinVideoView.OnPlayStautsListener, OnEventListener {
    private static final String TAG = LiveLessonReviewActivity.class.getSimpleName();
    private static final String PAGE_NAME = "课堂直播回放";
    private static final String KEY_ONLINE_COURSE_ID = "online_course_id";
    private static final String KEY_CATALOG_ID = "catalog_id";
    private static final String VIDEO_INFO = "videoInfo";

    /**
     * Not bound by ButterKnife: both views are created in initAllData, so initListener, which
     * dereferences ivClose, must run after it.
     */
    View headView;
    ImageView ivClose;
    @BindView(R.id.sv_video)
    SkinVideoView skinVideoView;
    private VideoInfoModel videoInfoModel;
    /**
     * Single tracker shared by every player and lifecycle callback below; its started flag decides
     * both the one-time seek in onReady and whether onStop reports anything.
     */
    private MediaPlayingTraceHelper helper = new MediaPlayingTraceHelper();
    private String courseId;
    private String catalogId;



    /**
     * Only url and format are copied out of videoIntent; no other field of it reaches the
     * activity.
     */
    public static void goActivity(Activity activity, VideoIntent videoIntent, String onlineCourseId, String catalogId) {
        final String format = videoIntent.format;
        final String url = videoIntent.url;
        VideoInfoModel videoInfoModel = new VideoInfoModel();
        videoInfoModel.setUrl(url);
        videoInfoModel.setFormat(format);
        BaseActivity.startGoActivity(activity, new Intent(activity, LiveLessonReviewActivity.class).
                putExtra(VIDEO_INFO, videoInfoModel)
                .putExtra(KEY_ONLINE_COURSE_ID, onlineCourseId)
                .putExtra(KEY_CATALOG_ID, catalogId)
        );
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.livelesson_review_activity;
    }

    @Override
    public void initAllData() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extras, videoInfoModel stays null and the method returns after the header is
            // attached, so no listener is set and nothing plays.
            videoInfoModel = (VideoInfoModel) intent.getSerializableExtra(VIDEO_INFO);
            courseId = intent.getStringExtra(KEY_ONLINE_COURSE_ID);
            catalogId = intent.getStringExtra(KEY_CATALOG_ID);
        }
        // The header is inflated before the null check, so the close button works even when there
        // is no video.
        headView = View.inflate(mContext, R.layout.live_lesson_review_head, null);
        ivClose = headView.findViewById(R.id.iv_close);
        skinVideoView.getControllerLayout().addView(headView);
        if (videoInfoModel == null) {
            return;
        }
        skinVideoView.setOnEventListener(this);
        skinVideoView.setOnPlayStautsListener(this);
        // With both ids present, playback waits for the saved progress. If the request fails or
        // returns no item, playback starts from the beginning.
        if (XTextUtil.isNotEmpty(courseId) && XTextUtil.isNotEmpty(catalogId)) {
            Subscription subscription = MediaStatistics.get().getMediaPlayback(courseId, catalogId)
                    .subscribe(new RxSubscriber<MediaPlaybackPojo>() {
                        // Guards against a double start: onNext starts playback and sets the flag,
                        // so the later onFinally call does nothing, and onFinally only starts
                        // playback when onNext never arrived.
                        private boolean played;

                        @Override
                        public void onNext(MediaPlaybackPojo data) {
                            if (data != null) {
                                // The saved percent is only stored here; onReady turns it into a
                                // seek through helper.getLastProgressInSecond once the player is
                                // ready.
                                helper.setLastPercentProgress(data.getPercent());
                            }
                            played = true;
                            startPlayback();
                        }

                        @Override
                        protected void onFinally() {
                            if (!played) {
                                played = true;
                                startPlayback();
                            }
                        }
                    });
            // Kept in the activity's subscriptions collection rather than dropped, so the request
            // stays tied to the activity.
            subscriptions.add(subscription);
        } else {
            skinVideoView.startPlay(videoInfoModel.getUrl(), videoInfoModel.getEumeFormat());
            skinVideoView.setPlayBtn(ControllerLayout.SHOW_PLAY_BUTTON_BOTTOM);
        }
    }

    /**
     * Same two calls as the branch without ids, shared by both paths of the progress request.
     */
    private void startPlayback() {
        skinVideoView.startPlay(videoInfoModel.getUrl(), videoInfoModel.getEumeFormat());
        skinVideoView.setPlayBtn(ControllerLayout.SHOW_PLAY_BUTTON_BOTTOM);
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public boolean setWindowSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the status bar translucent on API 21 and above; older versions keep the
            // default bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return false;
    }

    @Override
    public void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPlayStauts(boolean isPlaying) {
        helper.tracePlayTime(isPlaying);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the play timer before the player pauses, so time spent paused is not counted
        // toward the report.
        helper.tracePlayTime(false);
        if (skinVideoView != null) {
            skinVideoView.onPause();
        }

        if (videoInfoModel != null) {
            // Pairs with the enter event in onResume; both pass the video URL as the page
            // parameter.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("out")
                    .pageParam(videoInfoModel.getUrl())
                    .isOutpoint("0")
                    .build());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports only after onReady has run at least once and both ids exist. The time is cut to
        // whole seconds, so 2999 ms is sent as 2. Clearing the time afterwards stops the next
        // onStop from sending the same time again.
        if (helper.isStarted() && XTextUtil.isNotEmpty(courseId) && XTextUtil.isNotEmpty(catalogId)) {
            MediaStatistics.get().postMediaPlaybackReport(new OnlineCourseMediaPlaybackReport(helper.getPlayingTimeMills() / 1000, helper.getPlayingProgress(), courseId, catalogId));
            helper.clearPlayingTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skinVideoView != null) {
            skinVideoView.onResume();
        }

        if (videoInfoModel != null) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("enter")
                    .pageParam(videoInfoModel.getUrl())
                    .isOutpoint("0")
                    .build());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (skinVideoView != null) {
            skinVideoView.onDestory();
        }
    }


    /**
     * isStarted is false only until the first ready event, so only that event seeks to the saved
     * progress. setEnded(false) resets the end flag when playback becomes ready again.
     */
    @Override
    public void onReady() {
        if (!helper.isStarted()) {
            skinVideoView.seekTo(helper.getLastProgressInSecond());
        }
        helper.setStarted(true);
        helper.tracePlayTime(true);
        helper.setEnded(false);
    }

    @Override
    public void onLoading() {

    }

    /**
     * Each progress tick restarts timing, refreshes the total duration from the underlying player
     * view when it exists and stores the current second for the report.
     */
    @Override
    public void onBuffring(int videoProgressSecond) {
        helper.tracePlayTime(true);
        if (skinVideoView != null) {
            final TXPlayerView txPlayerView = skinVideoView.getTXPlayerView();
            if (txPlayerView != null) {
                helper.setTotalDuration(txPlayerView.getDuration());
            }
        }
        helper.setPlayingProgressInSecond(videoProgressSecond);
    }

    @Override
    public void onEnded() {
        helper.tracePlayTime(false);
        helper.setEnded(true);
    }

    @Override
    public void onError(String error) {
        helper.tracePlayTime(false);
    }
}
