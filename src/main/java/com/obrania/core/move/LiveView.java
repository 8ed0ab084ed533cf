/*
 * Builds a black frame with a TXCloudVideoView filling it and a 32 dp close button in the top-end
 * corner, and forwards close-button clicks to the OnKeyListener when one is set.
 * onInterceptTouchEvent leaves touches to the children until the finger passes the touch slop,
 * then takes the gesture over. onTouchEvent turns each later move into a TooltipMgr.moveBy delta,
 * and turns an up that never passed the slop into performClick. Both methods share the down and
 * last positions and the dragging flag, all in raw screen coordinates.
 */
package com.obrania.core.move;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The floating window's content: the live picture and a close button; dragging it moves the
 * window, a tap is a click.
 */
public class LiveView extends FrameLayout {
    private final TXCloudVideoView txCloudVideoView;
    private final TextView closeBtn;
    private OnKeyListener onKeyListener;
    /**
     * The platform's scaled distance a finger may wander before a touch counts as a drag rather
     * than a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public interface OnKeyListener {
        /**
         * The close button.
         */
        void close();
    }

    public LiveView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        txCloudVideoView = new TXCloudVideoView(context);
        addView(txCloudVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeBtn = new TextView(context);
        closeBtn.setText("×");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setTextSize(20);
        closeBtn.setGravity(Gravity.CENTER);
        // Truncated, not rounded: 32 dp at density 3 gives 96 px.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(closeBtn, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyListener != null) {
                    onKeyListener.close();
                }
            }
        });
    }

    public TXCloudVideoView getTxCloudVideoView() {
        return txCloudVideoView;
    }

    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public void setCloseBtnEnable(boolean enable) {
        closeBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw coordinates are used because this view moves with the window, so view-relative
        // positions would shift under the finger during a drag.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true sends the child a cancel and routes the rest of the gesture to
                // onTouchEvent. lastX is still the down point here, so the first move there
                // includes the whole distance already travelled.
                return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop on either axis, dragging stays true until up or the next
                // down.
                if (!dragging && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Sends only the change since the previous event. TooltipMgr ignores it unless
                    // its window is showing.
                    TooltipMgr.getInstance().moveBy((int) (event.getRawX() - lastX), (int) (event.getRawY() - lastY));
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A drag never counts as a click, so listeners set on this view fire only for
                // taps.
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            default:
                // Cancel and other actions go to the default handling, and dragging is reset on
                // the next down.
                return super.onTouchEvent(event);
        }
    }
}
