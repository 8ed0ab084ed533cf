/*
 * Classifies one touch sequence on the view with id viewId as a tap or a single drag and forwards
 * it to the abstract hooks. ACTION_DOWN stores the start point and clears the direction,
 * ACTION_MOVE may lock a direction and then reports progress, and ACTION_UP or ACTION_CANCEL sends
 * a final report or a tap. downX, downY and direction carry state between these calls, so a move
 * is only measured correctly after its own down event.
 */
package com.cytevan.media.controller.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches on the video view into a tap or one drag. A drag is horizontal or vertical, fixed
 * by its first clear move, and only counts in fullscreen or landscape; offsetRatio is the drag
 * length over the view's width (horizontal) or height (vertical, upwards positive), percent the
 * finger's place along that side.
 */
public abstract class BaseVideoOnTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;

    private final int viewId;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int direction = NONE;

    public BaseVideoOnTouchListener(int viewId, Context context) {
        this.viewId = viewId;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract boolean isFullscreen();

    protected abstract boolean isOrientationLandscape();

    protected abstract void onActionDown();

    protected abstract void onHorizonMove(float percent, float offsetRatio, boolean actionEnded);

    protected abstract void onTouchNoMove();

    protected abstract void onVerticalMove(float percent, float offsetRatio, boolean isLeft, boolean actionEnded);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A foreign view or one not yet laid out is not consumed; the size check also keeps report
        // from dividing by zero.
        if (v.getId() != viewId || v.getWidth() == 0 || v.getHeight() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                direction = NONE;
                onActionDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once set, the direction stays for the rest of the sequence; in portrait outside
                // fullscreen it never leaves NONE, so even a long drag ends as a tap.
                if (direction == NONE && (isFullscreen() || isOrientationLandscape())) {
                    float dx = Math.abs(event.getX() - downX);
                    float dy = Math.abs(event.getY() - downY);
                    // Ties go horizontal: with a slop of 16, a move of 20 by 20 locks HORIZONTAL.
                    if (dx > touchSlop || dy > touchSlop) direction = dx >= dy ? HORIZONTAL : VERTICAL;
                }
                report(v, event, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction == NONE) {
                    // A cancelled sequence without a drag produces no callback.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) onTouchNoMove();
                } else {
                    report(v, event, true);
                }
                direction = NONE;
                return true;
            default:
                return false;
        }
    }

    private void report(View v, MotionEvent event, boolean ended) {
        if (direction == HORIZONTAL) {
            onHorizonMove(event.getX() / v.getWidth(), (event.getX() - downX) / v.getWidth(), ended);
        } else if (direction == VERTICAL) {
            // Width 1000, height 500, down at (200, 400), now at y 300: percent 0.6, offsetRatio
            // 0.2, and isLeft is true because the side is taken from where the finger went down.
            onVerticalMove(event.getY() / v.getHeight(), (downY - event.getY()) / v.getHeight(), downX < v.getWidth() / 2f, ended);
        }
    }
}
