package cn.lorroro.android.media.manager

/**
 * 视频播放管理器
 *
 * ## 注意</br>
 * 子类实现类需要在以下必要的生命周期调用 [resume]、[pause]、[destroy]、[onBackKeyDown] </br>
 */
interface VideoManager {
    /**
     * 重新 resume 播放
     */
    fun resume()

    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 销毁播放，释放播放器资源
     */
    fun destroy()

    /**
     * 返回键点击时
     */
    fun onBackKeyDown() : Boolean
}
