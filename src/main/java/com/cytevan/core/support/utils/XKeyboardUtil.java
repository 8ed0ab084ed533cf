package com.cytevan.core.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 软键盘工具类
 */
public final class XKeyboardUtil {

    public interface OnSoftKeyBoardVisibleListener {
        void onSoftKeyBoardVisible(boolean visible);
    }

    /**
     * One watcher per activity, on its content view. The content view's tree observer holds the
     * watcher; the map holds it weakly, since the watcher and its listeners reach the activity.
     */
    private static final Map<Activity, WeakReference<KeyboardWatcher>> watchers = new WeakHashMap<>();

    private XKeyboardUtil() {
    }

    /**
     * Hides the soft keyboard of the context's activity (from its focused view or its window).
     */
    public static void closeKeyboard(Context context) {
        Activity activity = XViewUtil.getContextActivity(context);
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard from the window of view (e.g. the EditText being typed in).
     */
    public static void closeKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses editText and shows the soft keyboard for it.
     */
    public static void openKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True while the soft keyboard is serving editText.
     */
    public static boolean isOpenKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive(editText);
    }

    /**
     * Makes listener the only keyboard listener of activity; null removes them all.
     *
     * @param fullScreen true when the activity draws under the status bar (its height then counts
     *                   to the visible frame)
     */
    public static void setOnSoftKeyBoardVisibleListener(Activity activity, OnSoftKeyBoardVisibleListener listener, boolean fullScreen) {
        KeyboardWatcher watcher = watcherOf(activity);
        if (watcher != null) {
            watcher.listeners.clear();
            if (listener == null) {
                watcher.detach();
                watchers.remove(activity);
                return;
            }
        }
        if (listener != null) addOnSoftKeyBoardVisibleListener(activity, listener, fullScreen);
    }

    /**
     * Adds a listener told each time the soft keyboard of activity shows or hides.
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity, OnSoftKeyBoardVisibleListener listener, boolean fullScreen) {
        KeyboardWatcher watcher = watcherOf(activity);
        if (watcher == null) {
            watcher = new KeyboardWatcher(activity.findViewById(android.R.id.content), fullScreen);
            watchers.put(activity, new WeakReference<>(watcher));
        }
        watcher.listeners.add(listener);
    }

    private static KeyboardWatcher watcherOf(Activity activity) {
        WeakReference<KeyboardWatcher> ref = watchers.get(activity);
        return ref != null ? ref.get() : null;
    }

    private static final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        final List<OnSoftKeyBoardVisibleListener> listeners = new ArrayList<>();
        private final View content;
        private final boolean fullScreen;
        private boolean visible;

        KeyboardWatcher(View content, boolean fullScreen) {
            this.content = content;
            this.fullScreen = fullScreen;
            content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        void detach() {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            content.getWindowVisibleDisplayFrame(frame);
            int rootHeight = content.getRootView().getHeight();
            int hidden = rootHeight - (fullScreen ? frame.bottom : frame.height());
            // the keyboard covers far more than the navigation bar: a quarter of the window
            boolean nowVisible = hidden > rootHeight / 4;
            if (nowVisible == visible) return;
            visible = nowVisible;
            for (OnSoftKeyBoardVisibleListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyBoardVisible(visible);
            }
        }
    }
}
