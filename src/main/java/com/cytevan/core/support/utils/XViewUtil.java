/*
 * View helpers: bulk setters that apply visibility, click listeners, width or one margin to
 * several views while skipping nulls, lookups of the Activity behind a view or context, touch-area
 * expansion, text measuring and a per-view click debounce. The only shared state is
 * lastClickTimes, a weak map of each view's last accepted click time.
 */
package com.cytevan.core.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.core.view.ViewCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View 工具类
 */
public final class XViewUtil {

    /** which side setLayoutParamsMargin sets */
    public static final int MARGIN_LEFT = 1;
    public static final int MARGIN_TOP = 2;
    public static final int MARGIN_RIGHT = 3;
    public static final int MARGIN_BOTTOM = 4;

    /** A second click on the same view within this time is not a valid click. */
    private static final long VALID_CLICK_INTERVAL_MS = 500;
    /**
     * Weak keys let a stored view still be garbage collected, which drops its entry; only accepted
     * clicks are recorded.
     */
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    private XViewUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View parent, @IdRes int id) {
        // Unchecked cast to whatever T the caller expects, so a wrong type fails with
        // ClassCastException at the caller's assignment. A missing id gives null.
        return (T) parent.findViewById(id);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }

    public static void setClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    /**
     * Removes the click listeners and makes the views not clickable.
     */
    public static void disableAndEmptyClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(null);
                view.setClickable(false);
            }
        }
    }

    public static void setLayoutParamsWidth(int width, View... views) {
        for (View view : views) {
            // Views without layout params are skipped, since there is nothing to change until they
            // have params.
            if (view == null || view.getLayoutParams() == null) continue;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * Sets one margin (MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT or MARGIN_BOTTOM) of views whose
     * layout params have margins.
     */
    public static void setLayoutParamsMargin(int which, int margin, View... views) {
        for (View view : views) {
            // Views whose params carry no margins are skipped rather than given new params.
            if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) continue;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            switch (which) {
                case MARGIN_LEFT:
                    params.leftMargin = margin;
                    break;
                case MARGIN_TOP:
                    params.topMargin = margin;
                    break;
                case MARGIN_RIGHT:
                    params.rightMargin = margin;
                    break;
                case MARGIN_BOTTOM:
                    params.bottomMargin = margin;
                    break;
                default:
                    // An unknown value of which ends the whole loop at the first eligible view, so
                    // no view is changed.
                    return;
            }
            // Assigning the params back makes the view request a new layout; changing the fields
            // alone would not.
            view.setLayoutParams(params);
        }
    }

    /**
     * The Activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getContextActivity(Context context) {
        // Each wrapper is checked before it is unwrapped, so the nearest Activity in the chain
        // wins. An application context or null gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getViewActivity(View view) {
        return view == null ? null : getContextActivity(view.getContext());
    }

    /**
     * Enlarges the touch area of view by addition px on every side (through its parent).
     */
    public static void expandViewTouchDelegate(final View view, final int addition) {
        final View parent = (View) view.getParent();
        if (parent == null) return;
        // Posted so the hit rect is read after layout, since a rect taken before layout would be
        // empty. A parent holds one TouchDelegate, so a later call for another child of the same
        // parent replaces this one.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            // Example: hit rect (10, 10, 50, 50) with addition 8 becomes (2, 2, 58, 58) in the
            // parent's coordinates.
            bounds.top -= addition;
            bounds.bottom += addition;
            bounds.left -= addition;
            bounds.right += addition;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /**
     * False for a repeat click on the same view within 500 ms.
     */
    public static boolean isValidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        // A rejected click does not update the stored time, so the window counts from the last
        // accepted click. Clicks at 0, 300 and 600 ms are valid, invalid, valid.
        if (last != null && now - last < VALID_CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTimes.put(view, now);
        return true;
    }

    /**
     * Width in px of text drawn at textSize px.
     */
    public static float getTextWidth(String text, float textSize) {
        if (text == null) return 0;
        // A fresh Paint with the default typeface, so the width matches only text drawn with that
        // default.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    public static void requestApplyInsets(View view) {
        if (view != null) ViewCompat.requestApplyInsets(view);
    }
}
