/*
 * Base for views added as application-type windows over an activity through a WindowManager. A
 * subclass supplies content via generateContentView. show builds default LayoutParams and adds the
 * view to the bound activity right away; if no activity is bound yet, it re-posts a retry through
 * UiHandlerHelper with delay argument 10, at most 100 runs, until bindActivity provides one.
 * Positions live as LayoutParams x/y offsets relative to gravity, and getPosInScreen and
 * getPosInWindow convert between those offsets and absolute screen coordinates. setPos, show and
 * hide report through onUpdatePos, onShown and onHide to an optional stateListener.
 */
package com.cytevan.core.support.widgets.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.utils.helper.UiHandlerHelper;

import java.lang.reflect.Field;

public abstract class BaseActivityWindowView implements BaseWindowViewManager.ManageableWindowView {
    protected boolean isAlwaysTopOnActivity = true;
    protected boolean isShowing = false;
    /**
     * True until addView succeeds, and true again after hide removes the view. innerShow
     * regenerates content whenever it is true, so each show after a hide builds fresh content.
     */
    protected boolean isViewDetached = true;
    /**
     * Snapshot of the screen size taken once at construction.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected Activity windowHost;
    protected View attachView;
    /**
     * Pending deferred show. A successful run clears it, and hide or the next show cancels it.
     */
    private Runnable fallbackShowView;
    private int fallbackShowViewRecursion;

    private static final int DEFAULT_FALLBACK_SHOW_TIMES = 100;
    protected ActivityWindowViewListener stateListener;


    public BaseActivityWindowView() {
        screenWidth = XScreenUtil.getScreenWidth();
        screenHeight = XScreenUtil.getScreenHeight();
    }

    /**
     * Sets the PRIVATE_FLAG_NO_MOVE_ANIMATION bit in privateFlags by reflection. Any lookup or
     * access failure is printed and leaves the params unchanged.
     */
    private void reflectPrivateDisableMoveAnimation(WindowManager.LayoutParams layoutParams) {
        try {
            Class<?> clz = Class.forName("android.view.WindowManager$LayoutParams");
            Field privateFlagsField = clz.getField("privateFlags");
            int privateFlags = privateFlagsField.getInt(layoutParams);

            Field noMoveAnimationField = clz.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int noMoveAnimation = noMoveAnimationField.getInt(layoutParams);

            privateFlags |= noMoveAnimation;
            privateFlagsField.setInt(layoutParams, privateFlags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindActivity(Activity host) {
        windowHost = host;
    }

    @Override
    public void onRestoreAppState(Bundle inState) {

    }

    @Override
    public void onSaveAppState(Bundle outState) {

    }

    @Override
    public void onActivityPaused() {

    }

    @Override
    public void onForegroundChanged(boolean foreground, ComponentName name) {

    }

    /**
     * 获取view在屏幕中的绝对位置
     */
    public Point getAbsolutePos() {
        return getPosInScreen(getRelativePos());
    }

    /**
     * 获取相对窗口位置
     */
    public Point getRelativePos() {
        return new Point(getPosX(), getPosY());
    }

    public int getPosX() {
        // Returns 0 when there is no content or it has no layout params. The cast expects
        // WindowManager.LayoutParams.
        return null != attachView && null != attachView.getLayoutParams() ?
                ((WindowManager.LayoutParams) attachView.getLayoutParams()).x : 0;
    }

    public int getPosY() {
        return null != attachView && null != attachView.getLayoutParams() ?
                ((WindowManager.LayoutParams) attachView.getLayoutParams()).y : 0;
    }

    /**
     * 获取view 在屏幕中的绝对坐标
     *
     * @param pos 相对位置
     * @return POINT
     */
    @SuppressLint("RtlHardcoded")
    protected Point getPosInScreen(Point pos) {
        // Example: with RIGHT|BOTTOM gravity on a 1080x1920 display, offset (100, 200) becomes
        // (980, 1720). A centered axis adds half the display size.
        int gravity = getGravity();
        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return pos;
        }
        Point absPos = new Point();
        Point winSize = getScreenSizePoint();
        int x = 0;
        int y = 0;
        // 水平方向
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            x = winSize.x - pos.x;
        } else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            x = pos.x;
        } else {
            x = pos.x + winSize.x / 2;
        }
        // 垂直方向
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            y = winSize.y - pos.y;
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            y = pos.y;
        } else {
            y = pos.y + winSize.y / 2;
        }
        absPos.set(x, y);
        return absPos;
    }

    public Point getScreenSizePoint() {
        // This is the default display size from the resolved WindowManager, not the activity
        // window's size.
        Point winSize = new Point();
        WindowManager winMgr = getAttachedWindowManager();
        winMgr.getDefaultDisplay().getSize(winSize);
        return winSize;
    }

    @Override
    public boolean show() {
        return show(generateLayoutParams());
    }

    @Override
    public boolean hide() {
        // Uses the asynchronous removeView path; detachAndRecycle uses the immediate one.
        return hide(false);
    }

    @Override
    public boolean isAlwaysTopOnActivity() {
        return isAlwaysTopOnActivity;
    }

    /**
     * Reads FLAG_FULLSCREEN from the activity that getContext resolves. A missing context or one
     * that is not an activity counts as not fullscreen.
     */
    protected boolean isActivityFullscreen() {
        boolean isFullScreen = false;
        Context context = getContext();
        if (context instanceof Activity) {
            isFullScreen = (((Activity) context).getWindow().getAttributes().flags &
                    WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        }
        return isFullScreen;
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void detachAndRecycle() {
        // Removes synchronously and then unbinds, so a later show goes back to waiting for
        // bindActivity.
        hide(true);
        windowHost = null;
    }

    public void setContentView(View contentView) {
        // Only stores the reference; innerShow is what adds the view to a window.
        attachView = contentView;
    }

    /**
     * When showing, removes the view and drops attachView so the next show regenerates it; onHide
     * runs even if no WindowManager was obtained. When not showing, it only cancels a pending
     * deferred show and returns false.
     */
    protected boolean hide(boolean immediate) {
        if (isShowing) {
            WindowManager wm = getAttachedWindowManager();
            if (null != wm) {
                if (immediate) {
                    // Synchronous removal; a failure is printed and swallowed, so hide still
                    // completes and reports onHide.
                    try {
                        wm.removeViewImmediate(attachView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        attachView = null;
                    }
                } else {
                    wm.removeView(attachView);
                }
                isViewDetached = true;
                attachView = null;
            }

            onHide();
            isShowing = false;
            return true;
        }
        if (fallbackShowView != null) {
            UiHandlerHelper.getInstance().removeCallbacks(fallbackShowView);
            fallbackShowView = null;
        }
        return false;
    }

    protected void onHide() {
        if (null != stateListener) {
            stateListener.onHide();
        }
    }

    protected void onShown() {
        if (null != stateListener) {
            stateListener.onShown();
        }
    }

    protected void onUpdatePos(int x, int y, int gravity) {
        if (null != stateListener) {
            stateListener.onUpdatePos(x, y, gravity);
        }
    }

    protected void setPos(int x, int y) {
        setPos(x, y, true);
    }

    protected void setPos(int x, int y, boolean fix) {
        // With fix true nothing happens unless showing. If x and y are unchanged there is no
        // layout update and no onUpdatePos.
        if (fix && !isShowing) {
            return;
        }
        if (null != attachView && null != attachView.getLayoutParams()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) attachView.getLayoutParams();
            if (params.x != x || params.y != y) {
                params.x = x;
                params.y = y;
                getAttachedWindowManager().updateViewLayout(attachView, params);
                onUpdatePos(x, y, params.gravity);
            }
        }
    }

    protected WindowManager.LayoutParams generateLayoutParams() {
        // Not focusable and not touch-modal, so key input stays with the activity and touches
        // outside the view pass to windows behind. Gravity is not set here.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        return params;
    }

    /**
     * 将POINT内的坐标从相对窗口转为Gravity类似的绝对坐标系
     *
     * @param pos 输入的绝对坐标POINT
     * @return
     * @brief 窗口左上角为起点, Gravity左上角为起点，转换原理:
     * 屏幕高宽/2+[x,y] -> dst_pos
     * <p/>
     */
    @SuppressLint("RtlHardcoded")
    protected Point getPosInWindow(Point pos) {
        // Example: with RIGHT|BOTTOM gravity on a 1080x1920 display, absolute (980, 1720) becomes
        // offset (100, 200). A centered axis subtracts half the display size.
        int gravity = getGravity();
        Point wndPos;

        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return pos;
        }

        Point winSize = getScreenSizePoint();
        int depRes[] = {0, 0};

        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            depRes[0] = winSize.x - pos.x;
        } else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            depRes[0] = pos.x;
        } else {
            depRes[0] = pos.x - winSize.x / 2;
        }

        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            depRes[1] = winSize.y - pos.y;
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            depRes[1] = pos.y;
        } else {
            depRes[1] = pos.y - winSize.y / 2;
        }

        wndPos = new Point();
        wndPos.set(depRes[0], depRes[1]);
        return wndPos;
    }

    protected boolean show(WindowManager.LayoutParams params) {
        // With an activity bound, the view is added now. Otherwise any earlier retry loop is
        // replaced and the method returns false, even if a later retry succeeds.
        if (null != windowHost) {
            return innerShow(windowHost, params, false);
        } else {
            if (fallbackShowView != null) {
                UiHandlerHelper.getInstance().removeCallbacks(fallbackShowView);
            }
            fallbackShowViewRecursion = 0;
            final WindowManager.LayoutParams params1 = params;
            fallbackShowView = new Runnable() {
                @Override
                public void run() {
                    // Counts runs; when the count reaches 100 without an activity, rescheduling
                    // stops and fallbackShowView stays set until hide or the next show clears it.
                    fallbackShowViewRecursion++;
                    if (null != windowHost) {
                        innerShow(windowHost, params1, false);
                        fallbackShowView = null;
                    } else {
                        if (fallbackShowViewRecursion < DEFAULT_FALLBACK_SHOW_TIMES) {
                            UiHandlerHelper.getInstance().postDelayed(10, this);
                        }
                    }
                }
            };
            UiHandlerHelper.getInstance().postDelayed(10, true, fallbackShowView);
            return false;
        }
    }

    // 只允许普通应用窗口类型
    private boolean checkLayoutType(int paramType) {
        return paramType >= WindowManager.LayoutParams.TYPE_APPLICATION &&
                paramType <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
    }

    protected boolean innerShow(Context context, WindowManager.LayoutParams params, boolean retry) {
        // Rejects non-application window types and a null context. If the view is already showing
        // it returns true without adding it again.
        if (!checkLayoutType(params.type)) {
            return false;
        }
        if (null == context) {
            return false;
        }

        if (isShowing) {
            return true;
        }
        // 视图为空或已分离时重新生成
        if (null == attachView || isViewDetached) {
            // setContentView runs here so subclasses can wrap the generated view. attachView may
            // therefore end up as a wrapper rather than the generated view.
            attachView = generateContentView(context);
            setContentView(attachView);
        }
        // Matches the host's fullscreen flag so the added window does not bring back the status
        // bar.
        if (isActivityFullscreen()) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        final int positionCenter = Gravity.CENTER;
        if ((params.gravity & positionCenter) == positionCenter) {
            reflectPrivateDisableMoveAnimation(params);
        }
        try {
            // State switches to showing only after addView succeeds. On failure the content is
            // dropped; with retry true one more attempt is made with retry false, so recursion
            // goes at most one level deep.
            getAttachedWindowManager().addView(attachView, params);
            onShown();
            isViewDetached = false;
            isShowing = true;
        } catch (Exception e) {
            attachView = null;
            if (retry) {
                innerShow(context, params, false);
            } else {
                e.printStackTrace();
            }
        }
        return isShowing;
    }

    /**
     * Called from innerShow each time the content is missing or detached, so it can run once per
     * show cycle.
     */
    public abstract View generateContentView(Context context);

    public int getGravity() {
        // Falls back to START|TOP when there are no params. The converters' LEFT and TOP checks
        // treat that as top-left, because START includes the LEFT bits.
        return null != attachView && attachView.getLayoutParams() != null ?
                ((WindowManager.LayoutParams) attachView.getLayoutParams()).gravity : Gravity.START | Gravity.TOP;
    }

    protected WindowManager getAttachedWindowManager() {
        // Order of choice: the content's activity, then windowHost, then the application's window
        // service. A content view whose context is not an activity discards windowHost's manager
        // and falls through to the application service.
        WindowManager wm = null;
        if (windowHost != null) {
            wm = windowHost.getWindowManager();
        }
        if (null != attachView) {
            try {
                Context context = attachView.getContext();
                if (context instanceof Activity) {
                    wm = ((Activity) context).getWindowManager();
                } else {
                    wm = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (null == wm) {
            wm = (WindowManager) AppContextHelper.application().getSystemService(Context.WINDOW_SERVICE);
        }
        return wm;
    }

    @Override
    public Activity getBindActivity() {
        return windowHost;
    }

    /**
     * @brief 计算窗口中心点在屏幕上的坐标
     */
    public void calcPointAnchorOnScreen(int[] outPos) {
        // Leaves outPos untouched when there is no content. Example: top-left (100, 300) with a
        // 200x80 view gives (200, 340).
        if (null == attachView) {
            return;
        }
        attachView.getLocationOnScreen(outPos);
        outPos[0] += (attachView.getWidth() / 2);
        outPos[1] += (attachView.getHeight() / 2);
    }

    protected Context getContext() {
        // Prefers the content's context over windowHost, so isActivityFullscreen looks at the
        // content's activity when content exists.
        if (null != attachView) {
            return attachView.getContext();
        } else if (null != windowHost) {
            return windowHost;
        } else {
            return null;
        }
    }
}
