/*
 * Common shape of an update source. check() emits an UpdatableInfo subtype. arrange() or
 * arrangeWithUI() acts on that result, and ignore() records it so later checks flag it as skipped.
 * The Context is held weakly, so every use must handle a null after it is collected.
 */
package com.cytevan.update.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cytevan.update.model.UpdatableInfo;
import com.cytevan.update.ui.UpdateArrangeAdapter;

import java.lang.ref.WeakReference;

import rx.Observable;

public abstract class BaseUpdateModule<T extends UpdatableInfo> {
    protected WeakReference<Context> contextReference;

    public BaseUpdateModule(Context context) {
        contextReference = new WeakReference<>(context);
    }

    /**
     * 是否需要更新
     *
     * @return 带有是否需要更新信息的 {@link UpdatableInfo}
     */
    public abstract Observable<T> check();

    /**
     * 安排自动更新动作
     *
     * @param updatableInfo 带有是否需要更新的信息
     */
    public abstract void arrange(T updatableInfo);

    /**
     * 安排有ui页面的更新
     *
     * @param updatableInfo 带有是否需要更新的信息
     * @param adapter       更新过程的回调
     */
    public void arrangeWithUI(T updatableInfo, @NonNull UpdateArrangeAdapter adapter) {
        // Default ignores the adapter and falls back to arrange(); subclasses override to report
        // progress.
        arrange(updatableInfo);
    }

    /**
     * 忽略此次更新
     *
     * @param updatableInfo 要忽略的更新信息
     */
    public abstract void ignore(T updatableInfo);

    /**
     * 当调用该方法后，说明该模块已回收，不可继续使用
     */
    public void recycle() {
        // After this, contextReference.get() returns null, so context-dependent steps in
        // subclasses return early.
        contextReference.clear();
    }
}
