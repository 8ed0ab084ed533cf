/*
 * Makes a window view that the user can drag by touch, and that snaps to the nearer horizontal
 * screen edge when released. When draggable, setContentView wraps the content in a private
 * FloatContainer. Its touch interception decides when a gesture becomes a drag, moves the window
 * with setPos, and reports start, move, drop and cancel to an optional OnDragListener through one
 * shared DragEvent. After a drop, and each time the window is shown, moveToEdge animates the x
 * offset to the edge and plays a brief horizontal squash on the content. The window position is
 * also kept as fractions of the top activity's window size, refreshed on show and on each position
 * update.
 */
package com.cytevan.core.support.widgets.window;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.ActivityDetector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AbstractActivityFloatView extends BaseActivityWindowView {

    /**
     * Read by setContentView to decide whether content is wrapped in a FloatContainer, and also by
     * canUpdatePosition and moveToEdge. Changing it later does not rewrap content that is already
     * set, but it does change drag detection and the snap squash.
     */
    private boolean draggable = true;
    /**
     * When false, moveToEdge does nothing, so the window stays where it was dropped.
     */
    private boolean enablePullOver = true;
    /**
     * Computed once from the screen width at construction. currentNearEdge compares the absolute x
     * against it, so on a 1080 px wide screen an absolute x of 500 counts as LEFT.
     */
    private int middleX = XScreenUtil.getScreenWidth() / 2;
    /**
     * Strength of the squash: twice the snap distance divided by the top activity's window width,
     * set in moveToEdge. The content is scaled horizontally to 1 - 0.3 * ratio. Example: a 270 px
     * snap on a 1080 px window gives 0.5, so the content shrinks to 0.85 of its width.
     */
    private float pullOverRatio = 0;
    /**
     * scaleRecover builds scaleSmallAnimation and scaleSmall builds scaleLargeAnimation. The
     * second, when it ends, starts the first, so the squash plays and then recovers.
     */
    private Animation scaleSmallAnimation;
    private Animation scaleLargeAnimation;
    /**
     * One object is reused for a whole gesture: dragStart creates it and the other drag methods
     * mutate it. A listener that keeps the reference will see its values change.
     */
    private DragEvent currentEvent;
    private OnDragListener dragCallback;
    /**
     * Non-null only while draggable content is wrapped; onShown and setContentView check it before
     * use.
     */
    private FloatContainer rootContainer;
    /**
     * Absolute position as a fraction of the top activity's window size; for example, x 540 on a
     * 1080 px wide window gives 0.5.
     */
    private float xProportion;
    private float yProportion;

    public AbstractActivityFloatView(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * A fresh event per gesture keeps startX and startY fixed, while later drag calls update only
     * the position and the action.
     */
    private void dragStart(float rawX, float rawY) {
        currentEvent = new DragEvent();
        currentEvent.startX = rawX;
        currentEvent.startY = rawY;
        currentEvent.posX = rawX;
        currentEvent.posY = rawY;
        currentEvent.currentAction = DragEvent.DRAG_START;
        listenerCallback(currentEvent);
    }

    /**
     * Reuses currentEvent, so it needs a prior dragStart in the same gesture. FloatContainer only
     * reaches this after dragStart has run, and the same holds for dragCancel and dragMoving.
     */
    private void dragDrop(float rawX, float rawY) {
        currentEvent.posX = rawX;
        currentEvent.posY = rawY;
        currentEvent.currentAction = DragEvent.DRAG_DROP;
        listenerCallback(currentEvent);
    }

    private void dragCancel(float rawX, float rawY) {
        currentEvent.posX = rawX;
        currentEvent.posY = rawY;
        currentEvent.currentAction = DragEvent.DRAG_CANCEL;
        listenerCallback(currentEvent);
    }

    private void dragMoving(float rawX, float rawY) {
        currentEvent.posX = rawX;
        currentEvent.posY = rawY;
        currentEvent.currentAction = DragEvent.DRAG_MOVE;
        listenerCallback(currentEvent);
    }

    /**
     * The view passed is attachView; for draggable content that is the FloatContainer, not the
     * view given to setContentView.
     */
    private void listenerCallback(DragEvent event) {
        if (null != dragCallback) {
            dragCallback.onDrag(attachView, event);
        }
    }

    /**
     * Hook consulted by isMove; an override can block dragging without changing how the content is
     * wrapped.
     */
    protected boolean canUpdatePosition() {
        return draggable;
    }

    /**
     * Touch slop in raw pixels. A gesture becomes a drag only once x or y moves strictly more than
     * this from the down point: 11 px qualifies, 10 px does not.
     */
    protected int minMoveDistance() {
        return 10;
    }

    /**
     * A tie goes to RIGHT: an absolute x equal to middleX returns Gravity.RIGHT.
     */
    protected int currentNearEdge() {
        return getAbsolutePos().x < middleX ? Gravity.LEFT : Gravity.RIGHT;
    }

    protected void enablePullOver(boolean enable) {
        enablePullOver = enable;
    }

    protected boolean isPullOverEnable() {
        return enablePullOver;
    }

    /**
     * Hook run when the snap reaches the edge. With the animator it runs at animation end, and
     * only if draggable. On the older-platform path it runs right after the jump.
     */
    protected void onPullOver() {

    }

    public float getPositionXRatio() {
        return xProportion;
    }

    public float getPositionYRatio() {
        return yProportion;
    }

    /**
     * The window snaps to an edge right after it is added, once super has notified the state
     * listener.
     */
    @Override
    protected void onShown() {
        super.onShown();
        if (null != rootContainer) {
            rootContainer.moveToEdge();
        }
    }

    /**
     * Replaces the base behavior without calling super, so stateListener.onUpdatePos is not
     * invoked for this view; only the ratios are refreshed.
     */
    @Override
    protected void onUpdatePos(int x, int y, int gravity) {
        reCalcPositionRatio();
    }

    /**
     * Uses the window size of the activity ActivityDetector reports on top. The division is in
     * float, so a zero width or height yields infinite or NaN ratios instead of throwing.
     */
    protected void reCalcPositionRatio() {
        Activity activity = ActivityDetector.getInstance().getTopActivity();
        int screenHeight = XScreenUtil.getWindowHeight(activity);
        int screenWidth = XScreenUtil.getWindowWidth(activity);
        Point point = getAbsolutePos();
        xProportion = point.x / (float) screenWidth;
        yProportion = point.y / (float) screenHeight;
    }

    @Override
    public void setContentView(View view) {
        // Null detaches the old content from any wrapper and clears rootContainer before the base
        // class drops its reference.
        if (null == view) {
            if (null != rootContainer) {
                rootContainer.removeAllViews();
                rootContainer = null;
            }
            super.setContentView(null);
        } else {
            // The content is made clickable so it consumes ACTION_DOWN. Without that, the gesture
            // would fall back to the container's onTouchEvent, which ignores it before a drag
            // starts, and later moves would never reach the interception logic.
            if (draggable) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                rootContainer = new FloatContainer(view.getContext());
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootContainer.addView(view, containerParams);
                rootContainer.contentView = view;
                // The wrapper, not the content, becomes attachView, so it is what gets added to
                // the window.
                super.setContentView(rootContainer);
            } else {
                // Switching to non-draggable drops any earlier wrapper, so rootContainer stays
                // null and onShown does not snap.
                if (null != rootContainer) {
                    rootContainer.removeAllViews();
                    rootContainer = null;
                }
                super.setContentView(view);
            }
        }
    }

    protected void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setOnDragListener(OnDragListener callback) {
        this.dragCallback = callback;
    }

    @Override
    protected boolean show(WindowManager.LayoutParams params) {
        // Ratios are refreshed only when the view was actually added. When the base class defers
        // the show it returns false, and no refresh happens here.
        boolean success = super.show(params);
        if (success) {
            reCalcPositionRatio();
        }
        return success;
    }

    /**
     * Wrapper that watches touches on their way to the content. Once movement passes the slop it
     * takes over the gesture and moves the window itself.
     */
    private class FloatContainer extends FrameLayout {

        /**
         * Offset of the finger from the window's absolute top-left at touch down. It is kept so
         * the window does not jump under the finger while dragging.
         */
        private float startRelativeX;
        private float startRelativeY;
        /**
         * Latest raw touch point; startX and startY hold the raw touch-down point that isMove
         * measures from.
         */
        private float currentX;
        private float currentY;
        private float startX;
        private float startY;
        private View contentView;

        /**
         * intercepted means the gesture has been claimed as a drag. actionNoneDrag means dragStart
         * has not been sent yet for this gesture. isDuringAction means onTouchEvent should move
         * the window itself.
         */
        private boolean intercepted;
        private boolean actionNoneDrag;
        private boolean isDuringAction;

        public FloatContainer(Context context) {
            super(context);
        }

        private boolean isMove() {
            return (Math.abs(currentX - startX) > minMoveDistance()
                    || Math.abs(currentY - startY) > minMoveDistance()) && canUpdatePosition();
        }

        @SuppressLint("NewApi")
        private void moveToEdge() {
            if (enablePullOver) {
                getPosX();
                int currentGravity = getGravity();
                int finalX = 0;
                int screenWidth = XScreenUtil.getScreenWidth();
                int edge = currentNearEdge();
                if (edge == Gravity.RIGHT) {
                    if ((currentGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                        finalX = 0;
                    } else if ((currentGravity & Gravity.LEFT) == Gravity.LEFT) {
                        finalX = screenWidth - getWidth();
                    } else {
                        finalX = (screenWidth - getWidth()) / 2;
                    }
                } else {
                    if ((currentGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                        finalX = screenWidth - getWidth();
                    } else if ((currentGravity & Gravity.LEFT) == Gravity.LEFT) {
                        finalX = 0;
                    } else {
                        finalX = -(screenWidth - getWidth()) / 2;
                    }
                }
                // The animator moves the window through setPos on each frame over 250 ms; older
                // platforms jump straight to finalX.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ValueAnimator animator = ValueAnimator.ofInt(getPosX(), finalX);
                    animator.setDuration(250L);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // setPos checks isShowing, so frames that arrive after the window is
                            // hidden change nothing.
                            setPos((int) animation.getAnimatedValue(), getPosY());
                        }

                    });
                    if (draggable) {
                        // Measured from the current x before the animation starts; see
                        // pullOverRatio for a worked value.
                        pullOverRatio = 2 * Math.abs(getPosX() - (float) finalX) / XScreenUtil.getWindowWidth(ActivityDetector.getInstance().getTopActivity());
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // scaleSmall must build scaleLargeAnimation before startAnimation
                                // uses it on the wrapped content.
                                onPullOver();
                                scaleSmall();
                                rootContainer.contentView.startAnimation(scaleLargeAnimation);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    } else {
                        // Non-draggable snaps get no squash, so the ratio is reset.
                        pullOverRatio = 0;
                    }
                    animator.start();
                } else {
                    setPos(finalX, getPosY());
                    onPullOver();
                    scaleSmall();
                    rootContainer.contentView.startAnimation(scaleLargeAnimation);
                }
            }
        }

        /**
         * Subtracting the touch-down offset keeps the grab point under the finger. getPosInWindow
         * then turns the absolute top-left into a gravity-relative offset. Example: raw (600, 900)
         * with offset (40, 20) gives (560, 880), which stays unchanged for LEFT|TOP gravity.
         */
        private void moveToPosition(MotionEvent event) {
            Point newPosition = new Point((int) (event.getRawX() - startRelativeX), (int) (event.getRawY() - startRelativeY));
            Point converted = getPosInWindow(newPosition);
            setPos(converted.x, converted.y);
        }

        private void recordStartPosition(MotionEvent event) {
            float x = event.getRawX();
            float y = event.getRawY();
            Point absPos = getAbsolutePos();
            startRelativeX = x - absPos.x;
            startRelativeY = y - absPos.y;
        }

        private void scaleRecover() {
            // Grows the width from 1 - 0.3 * ratio back to full over 50 ms. The pivot is the
            // content's right side when near the LEFT edge and its left side when near the RIGHT
            // edge.
            scaleSmallAnimation = new ScaleAnimation(1f - pullOverRatio * 0.3f, 1f, 1f, 1f,
                    currentNearEdge() == Gravity.LEFT ? rootContainer.contentView.getWidth() : 0, 0);
            scaleSmallAnimation.setDuration(50);
        }

        private void scaleSmall() {
            // Shrinks the width from full to 1 - 0.3 * ratio over 50 ms with the same pivot. When
            // it ends it starts the recovery animation, returning the content to full width.
            scaleLargeAnimation = new ScaleAnimation(1f, 1f - pullOverRatio * 0.3f, 1f, 1f,
                    currentNearEdge() == Gravity.LEFT ? rootContainer.contentView.getWidth() : 0, 0);
            scaleLargeAnimation.setDuration(50);
            scaleLargeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scaleRecover();
                    rootContainer.contentView.startAnimation(scaleSmallAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning true once intercepted sends the rest of the gesture to onTouchEvent. A tap
            // that never passes the slop is never intercepted and reaches the content as a normal
            // click.
            int action = ev.getAction();
            currentX = ev.getRawX();
            currentY = ev.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    intercepted = false;
                    actionNoneDrag = true;
                    isDuringAction = false;
                    startX = currentX;
                    startY = currentY;
                    recordStartPosition(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // Once claimed, the drag decision is not rechecked for the rest of the
                    // gesture.
                    if (false == intercepted) {
                        intercepted = isMove();
                    }

                    // Runs once per gesture. If the slop is first crossed on ACTION_UP, the whole
                    // drag is completed here, because no further event follows the intercepted UP.
                    if (intercepted && actionNoneDrag) {
                        dragStart(currentX, currentY);
                        actionNoneDrag = false;
                        isDuringAction = true;
                        if (action == MotionEvent.ACTION_UP) {
                            moveToPosition(ev);
                            dragDrop(currentX, currentY);
                            moveToEdge();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel only reports to the listener if a drag was under way, but it always
                    // resets the gesture flags.
                    if (isDuringAction) {
                        dragCancel(currentX, currentY);
                    }
                    intercepted = false;
                    actionNoneDrag = false;
                    isDuringAction = false;
                    break;
            }
            // The non-short-circuit OR still runs FrameLayout's own interception check on every
            // event.
            return intercepted | super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Before a drag is claimed, events here get FrameLayout's default handling.
            if (!isDuringAction) {
                return super.onTouchEvent(ev);
            }
            currentX = ev.getRawX();
            currentY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveToPosition(ev);
                    dragMoving(currentX, currentY);
                    break;
                case MotionEvent.ACTION_UP:
                    moveToPosition(ev);
                    dragDrop(currentX, currentY);
                    moveToEdge();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragCancel(currentX, currentY);
                    intercepted = false;
                    actionNoneDrag = false;
                    isDuringAction = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // do nothing
                    break;
            }
            // Consuming every event while dragging keeps the rest of the gesture coming here.
            return true;
        }
    }

    public interface OnDragListener {
        /**
         * v is attachView at the time of the callback.
         */
        void onDrag(View v, DragEvent event);
    }

    /**
     * Only the enclosing class writes the fields. Positions are raw screen coordinates, and
     * getAction returns one of the four DRAG_ constants.
     */
    public static class DragEvent {

        public static final int DRAG_START = 0;
        public static final int DRAG_MOVE = 1;
        public static final int DRAG_DROP = 2;
        public static final int DRAG_CANCEL = 3;

        private int currentAction;
        private float startX;
        private float startY;
        private float posX;
        private float posY;

        public int getAction() {
            return currentAction;
        }

        public float getPosX() {
            return posX;
        }

        public float getPosY() {
            return posY;
        }

        public float getStartX() {
            return startX;
        }

        public float getStartY() {
            return startY;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Action {
        }
    }
}
