/*
 * Keeps one Handler bound to the main Looper inside a lazily created singleton, and routes posting
 * and removal of Runnables through it. The private constructor creates the Handler through
 * refreshOperatorHandler. destroy empties its queue and drops it, after which every post or remove
 * call does nothing (post returns false) until refreshOperatorHandler is called again. The
 * removeSame variants first take any queued copies of the same Runnable out, so it ends up queued
 * once.
 */
package com.cytevan.core.support.utils.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.Collection;

public final class UiHandlerHelper
{
    /**
     * Null only after destroy; every method checks it before use.
     */
    @Nullable
    private Handler handler;

    /**
     * 销毁Handler对象和Handler里面的消息
     */
    public void destroy()
    {
        if(handler != null)
        {
            // A null token makes the Handler remove every pending callback and message it owns,
            // not just those with a given token.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 获取一个Handler
     *
     * @return 获取一个运行在主线程的Handler对象
     */
    @Nullable
    public Handler get()
    {
        return handler;
    }

    public static UiHandlerHelper getInstance()
    {
        return UiHandlerHelperHolder.instance;
    }

    public boolean isUiThread()
    {
        // Compares the calling thread's Looper with the main Looper held by the Handler, so this
        // is false after destroy even on the main thread.
        return handler != null && Looper.myLooper() == handler.getLooper();
    }

    public boolean post(Runnable runnable)
    {
        return post(false, runnable);
    }

    public void postAtFront(Runnable runnable)
    {
        postAtFront(false, runnable);
    }

    public void postDelayed(long delayMillis, Runnable runnable)
    {
        postDelayed(delayMillis, false, runnable);
    }

    public void refreshOperatorHandler()
    {
        if(handler != null)
        {
            // The old Handler's queue is emptied before it is replaced, so Runnables posted
            // earlier do not run later on a Handler nobody can reach.
            destroy();
        }

        handler = new Handler(Looper.getMainLooper());
    }

    public boolean removeAndPost(Runnable runnable)
    {
        return post(true, runnable);
    }

    public void removeCallbacks(Runnable runnable)
    {
        if(handler != null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class UiHandlerHelperHolder
    {
        private static final UiHandlerHelper instance = new UiHandlerHelper();
    }

    private UiHandlerHelper()
    {
        refreshOperatorHandler();
    }


    /**
     * 把 Runnable post 到消息队列中
     *
     * @param removeSame true 移除已存在的相同对象，再 post
     * @return 是否 post 成功
     */
    public boolean post(boolean removeSame, Runnable runnable)
    {
        if(handler == null)
            return false;

        if(removeSame)
        {
            handler.removeCallbacks(runnable);
        }

        // The boolean from Handler.post is ignored, so true only means a Handler existed at the
        // time of the call.
        handler.post(runnable);
        return true;
    }

    /**
     * Runnable 加入消息队列前端
     *
     * @param removeSame true 移除已存在的相同对象，再 postAtFront
     */
    public void postAtFront(boolean removeSame, Runnable runnable)
    {
        if(handler == null)
            return;

        if(removeSame)
        {
            handler.removeCallbacks(runnable);
        }

        // The Runnable runs before messages that are already queued, including ones posted with
        // post.
        handler.postAtFrontOfQueue(runnable);
    }

    /**
     * Runnable 加入到消息队列，在规定时间后执行
     *
     * @param delayMillis  等待毫秒数
     * @param removeSame true 移除已存在的相同对象，再加入消息队列
     */
    public void postDelayed(long delayMillis, boolean removeSame, Runnable runnable)
    {
        if(handler == null)
        {
            return;
        }

        if(removeSame)
        {
            handler.removeCallbacks(runnable);
        }

        // The target time is on the uptime clock, which pauses during deep sleep; for example, a
        // delay of 1000 at uptime 5000 schedules the run at 6000.
        handler.postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public void removeCallbacks(Collection<Runnable> runnables)
    {
        if(handler != null)
        {
            // An empty collection removes nothing.
            for(Runnable runnable : runnables)
            {
                handler.removeCallbacks(runnable);
            }
        }
    }
}
