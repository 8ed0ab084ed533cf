/*
 * Defines the shared base for list video managers: it holds the host Activity, which subclasses
 * use to build players and helpers, and clears it on destroy.
 */
package cn.lorroro.android.media.manager

import android.app.Activity
import androidx.annotation.CallSuper
import com.cytevan.media.controller.AbstractVideoControllerLayout

/**
 * 在列表中播放视频的基础管理器
 *
 * ## 注意
 * <b>子类实现类需要在以下必要的生命周期调用 [resume]、[pause]、[destroy]</b> <br>
 *
 */
abstract class BaseListVideoManager(var activityHost: Activity?) :
    VideoManager {

    /**
     * 添加一个在列表中的视频布局
     */
    abstract fun addLayout(layout: AbstractVideoControllerLayout)

    @CallSuper
    override fun destroy() {
        activityHost = null
    }
}
