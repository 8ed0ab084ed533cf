/*
 * Plays a clip when its rounded root is tapped and mirrors playback on an ArcView ring. The
 * MediaPlayerHelper is created lazily on the first tap with a non-empty source, capturing the
 * current source and URL flag; later setter calls forward to it. Each tap reads the helper's
 * status and chooses play, pause or resume. The helper's callbacks move the ring between Idle,
 * InProgress and Finished and redraw it. Detaching from the window releases the helper.
 */
package com.cytevan.lame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.lame.IMediaPlayerControl;
import com.cytevan.lame.R;
import com.cytevan.lame.utils.MediaPlayerHelper;

/**
 * discription: 圆形按钮的播放声音页面
 */

public class RoundedSoundsPlayingView extends BaseSoundsPlayingView {
    private static final String TAG = "RoundedSoundsPlayingView";

    private ConstraintLayout clRootView;
    private TextView tvDuration;
    private ImageView ivMic;
    private ArcView mProgressView;

    // 播放器帮助类
    private MediaPlayerHelper mMediaPlayerHelper;

    public RoundedSoundsPlayingView(Context context) {
        super(context);
        init();
    }

    public RoundedSoundsPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedSoundsPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View rootView = ViewGroup.inflate(getContext(), R.layout.rounded_sounds_playing_view, this);
        clRootView = rootView.findViewById(R.id.cl_root_view);
        tvDuration = rootView.findViewById(R.id.tv_duration);
        ivMic = rootView.findViewById(R.id.iv_mic);
        mProgressView = rootView.findViewById(R.id.progress_view);

        clRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果 播放源是空的，就不处理
                if (dataSource == null || dataSource.isEmpty()) {
                    return;
                }

                // 播放器还未创建，就先创建
                if (mMediaPlayerHelper == null) {
                    // The source and isPlayUrl are read here, so values set before the first tap
                    // reach the player without any forwarding.
                    mMediaPlayerHelper = MediaPlayerHelper.Builder.newBuilder(getContext())
                            .setDataSource(dataSource)
                            .setPlayUrl(isPlayUrl)
                            .setMediaPlayerControl(new IMediaPlayerControl() {

                                @Override
                                public void onPlayingReset() {
                                    // Every callback that changes the ring calls invalidate(),
                                    // because ArcView's setters only store state and do not
                                    // redraw.
                                    mProgressView.setArcStatus(ArcView.ArcStatus.Idle);
                                    mProgressView.invalidate();
                                }

                                @Override
                                public void onPrepareFinished() {
                                    // 设置弧状态
                                    mProgressView.setArcStatus(ArcView.ArcStatus.InProgress);
                                    // 设置百分比
                                    mProgressView.setProgressPercentage(0);
                                    // 刷新进度动画
                                    mProgressView.invalidate();
                                }

                                @Override
                                public void onPlayingStart() {
                                    // Starting playback shows the Idle ring, a full pink circle.
                                    mProgressView.setArcStatus(ArcView.ArcStatus.Idle);
                                    mProgressView.invalidate();
                                }

                                // Pause and resume leave the ring untouched, so it stays at the
                                // last reported percentage.
                                @Override
                                public void onPlayingPause() {
                                }

                                @Override
                                public void onPlayingResume() {
                                }

                                @Override
                                public void onPlayingStop() {
                                    mProgressView.setArcStatus(ArcView.ArcStatus.Idle);
                                    mProgressView.invalidate();
                                }

                                @Override
                                public void onPlayingCompleted() {
                                    // The full gray circle stays until another callback or
                                    // setStatus changes it.
                                    mProgressView.setArcStatus(ArcView.ArcStatus.Finished);
                                    mProgressView.invalidate();
                                }

                                @Override
                                public void onPlayingError(String reason) {
                                    mProgressView.setArcStatus(ArcView.ArcStatus.Idle);
                                    mProgressView.invalidate();
                                }

                                @Override
                                public void onPlayingRelease() {
                                    mProgressView.setArcStatus(ArcView.ArcStatus.Idle);
                                    mProgressView.invalidate();
                                }

                                @Override
                                public void onProgressChange(float percent) {
                                    // The percent is passed through unchanged, so it must already
                                    // be on ArcView's 0 to 100 scale.
                                    mProgressView.setProgressPercentage(percent);
                                    mProgressView.invalidate();
                                }
                            })
                            .build();
                }

                // Maps the current status to the next action. Idle, stopped, reset, completed and
                // error start playback; prepared or resumed pause; paused resumes. A status with
                // no case here makes the tap do nothing.
                switch (mMediaPlayerHelper.getPlayingStatus()) {
                    case StatusIdle:
                        mMediaPlayerHelper.play();
                        break;
                    case StatusOnPrepareFinished:
                        mMediaPlayerHelper.pause();
                        break;
                    case StatusPlayingStop:
                        mMediaPlayerHelper.play();
                        break;
                    case StatusPlayingPause:
                        mMediaPlayerHelper.resume();
                        break;
                    case StatusPlayingResume:
                        mMediaPlayerHelper.pause();
                        break;
                    case StatusPlayingReset:
                        mMediaPlayerHelper.play();
                        break;
                    case StatusPlayingCompleted:
                        mMediaPlayerHelper.play();
                        break;
                    case StatusPlayingError:
                        mMediaPlayerHelper.play();
                        break;
                }
            }
        });
    }

    /**
     * Forces the ring into the given state and redraws it without touching the player; the popup
     * calls this before showing.
     */
    public void setStatus(ArcView.ArcStatus arcStatus) {
        mProgressView.setArcStatus(arcStatus);
        mProgressView.invalidate();
    }

    @Override
    public void setDataSource(String dataSource) {
        super.setDataSource(dataSource);
        // Before the first tap there is no helper, so the stored field alone carries the value to
        // the builder.
        if (null != mMediaPlayerHelper) {
            mMediaPlayerHelper.setDataSource(dataSource);
        }
    }

    @Override
    public void setDuration(String duration) {
        tvDuration.setText(duration);
    }

    @Override
    public void setPlayUrl(boolean playUrl) {
        super.setPlayUrl(playUrl);
        if (null != mMediaPlayerHelper) {
            mMediaPlayerHelper.setPlayUrl(playUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing the popup detaches this view: its player is released, and the next tap
        // builds a new one.
        if (null != mMediaPlayerHelper) {
            // Nulling the field after release is what lets the tap handler's null check build a
            // new helper instead of reusing the released one.
            mMediaPlayerHelper.release();
            mMediaPlayerHelper = null;
        }
    }
}
