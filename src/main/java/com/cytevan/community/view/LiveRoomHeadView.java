/*
 * Builds the top bar of a live room from live_head_close, together with a gift area that animates
 * in. setIsHost picks the controls: the host gets end and pause, a viewer gets a cancel button,
 * and end and cancel both reach OnLiveHeadActionListener.stop. showGift stores the gift id and tip
 * text and plays the entry animation. A tap on the gift area logs an event, fades the red package
 * out and opens a GiftPopupWindow for the stored id. Looping alpha animators are collected in
 * loopAnimators so that a new showGift or destroy can stop them.
 */
package com.cytevan.community.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.community.view.popupwindows.GiftPopupWindow;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomHeadView implements View.OnClickListener, Animator.AnimatorListener {

    View rootView;
    TextView hostPauseView, hostEndView;
    RelativeLayout giftLayout, redPackageLayout;
    ImageView redPackageLight, cancelButton;
    String giftId;
    Activity activity;

    GiftPopupWindow giftPopup;
    OnLiveHeadActionListener actionListener;
    /**
     * Holds every infinite alpha loop that has been started and not yet cancelled; only
     * cancelLoopAnimators empties it.
     */
    final List<Animator> loopAnimators = new ArrayList<Animator>();

    public LiveRoomHeadView(Activity activity, boolean isHost) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.live_head_close, null);
        hostPauseView = (TextView) rootView.findViewById(R.id.tvHostPause);
        hostEndView = (TextView) rootView.findViewById(R.id.tvHostEnd);
        cancelButton = (ImageView) rootView.findViewById(R.id.iv_livehead_cancel);
        redPackageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_liveroom_redpackage);
        redPackageLight = (ImageView) rootView.findViewById(R.id.iv_liveroom_redpackagelight);
        giftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_liveroom_gift);
        cancelButton.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        hostEndView.setOnClickListener(this);
        hostPauseView.setOnClickListener(this);
        setIsHost(isHost);
    }

    /**
     * fadeOutRedPackage leaves the layout GONE at alpha 0, so both are reset here. Without that
     * reset, a second showGift would animate an invisible layout.
     */
    void playEntryAnimation() {
        redPackageLayout.setVisibility(View.VISIBLE);
        if (redPackageLayout.getAlpha() == 0) {
            redPackageLayout.setAlpha(1);
        }

        // The gift layout scales from 0 up to 1.1 and settles at 1.0 on both axes while the light
        // fades in from 0.2, all in one 500 ms bounce.
        ObjectAnimator fadeInRed = ObjectAnimator.ofFloat(giftLayout, "scaleX", 0f, 1.1f, 1.0f);
        ObjectAnimator fadeOutRed = ObjectAnimator.ofFloat(giftLayout, "scaleY", 0f, 1.1f, 1.0f);
        ObjectAnimator alphaLight = ObjectAnimator.ofFloat(redPackageLight, "alpha", 0.2f, 1f);
        AnimatorSet showRedSet = new AnimatorSet();
        showRedSet.playTogether(fadeInRed, fadeOutRed, alphaLight);
        showRedSet.setInterpolator(new BounceInterpolator());
        showRedSet.setDuration(500);
        showRedSet.start();
        // Old loops are cancelled before new ones start, so repeated showGift calls do not pile
        // several infinite animators onto the same views.
        cancelLoopAnimators();
        animateAlphaLoop(redPackageLight, .5f, 1.0f, 1000);
        // The stars use different durations between 600 and 900 ms, and stars 3 and 4 run from 1
        // to 0, so they drift out of step with each other.
        animateAlphaLoop(ViewHolder.get(rootView, R.id.iv_liveroom_star1), 0f, 1.0f, 700);
        animateAlphaLoop(ViewHolder.get(rootView, R.id.iv_liveroom_star2), 0.0f, 1.0f, 900);
        animateAlphaLoop(ViewHolder.get(rootView, R.id.iv_liveroom_star3), 1.0f, 0f, 700);
        animateAlphaLoop(ViewHolder.get(rootView, R.id.iv_liveroom_star4), 1.0f, 0f, 800);
        animateAlphaLoop(ViewHolder.get(rootView, R.id.iv_liveroom_star5), 0.0f, 1.0f, 600);
    }
    /**
     * The loop runs forever with REVERSE, so one full cycle takes twice the duration. For example,
     * 1000 gives 1000 ms up plus 1000 ms down. Each call starts a new animator that is kept in
     * loopAnimators until cancelLoopAnimators runs.
     */
    void animateAlphaLoop(View view, float from, float to, long duration){
        ObjectAnimator owlOutAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        owlOutAnimator.setRepeatCount(ValueAnimator.INFINITE);
        owlOutAnimator.setRepeatMode(ValueAnimator.REVERSE);
        owlOutAnimator.setDuration(duration);
        owlOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        loopAnimators.add(owlOutAnimator);
        owlOutAnimator.start();
    }

    private void cancelLoopAnimators() {
        for (Animator animator : loopAnimators) {
            animator.cancel();
        }
        loopAnimators.clear();
    }

    void fadeOutRedPackage() {
        // The layout fades from 1 to 0 in 200 ms and then goes GONE. The looping light and star
        // animators are not stopped here and keep running until the next showGift or destroy.
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(redPackageLayout, "alpha", 1f, 0f).setDuration(200);
        alphaOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled fade still
                // hides the layout.
                if (redPackageLayout != null) {
                    redPackageLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaOut.start();
    }

    /**
     * The looping animators are cancelled and the root reference is dropped. getView() returns
     * null afterwards, but the child fields still point at the views.
     */
    public void destroy() {
        cancelLoopAnimators();
        rootView = null;
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and end both call stop. Only the host sees end and pause, and only viewers see
        // cancel.
        if (id == R.id.iv_livehead_cancel) {
            if (actionListener != null) {
                actionListener.stop();
            }
        } else if (id == R.id.tvHostEnd) {
            if (actionListener != null) {
                actionListener.stop();
            }
        } else if (id == R.id.tvHostPause) {
            if (actionListener != null) {
                actionListener.pause();
            }
        } else if (id == R.id.rl_liveroom_gift) {
            // A new GiftPopupWindow is made on every tap and replaces the field. It is shown with
            // the id from the last showGift, which is null before any showGift.
            EventStatisticsUtil.onEvent("clickGiftOnLivePage", null);
            fadeOutRedPackage();
            giftPopup = new GiftPopupWindow(activity);
            giftPopup.show(giftId);
        }
    }

    public void setIsHost(boolean isHost) {

        if (isHost) {
            hostEndView.setVisibility(View.VISIBLE);
            hostPauseView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        } else {
            hostEndView.setVisibility(View.GONE);
            hostPauseView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }

    }

    public void setOnLiveHeadActionListener(OnLiveHeadActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A null text appears as the word null, because of the string concatenation.
     */
    public void showGift(String id, String text) {
        this.giftId = id;
        ((TextView) rootView.findViewById(R.id.tv_liveroom_redpackagetip)).setText("" + text);
        playEntryAnimation();
    }

    /**
     * Shows the room's current viewer count that the chat reports, e.g. 12 shows as "12人在看".
     */
    public void setWatchedCount(int count) {
        ((TextView) rootView.findViewById(R.id.tv_liveroom_watched_count)).setText(count + "人在看");
    }

    public interface OnLiveHeadActionListener {
        void pause();

        void stop();

    }

}
