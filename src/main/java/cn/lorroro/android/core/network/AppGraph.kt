package cn.lorroro.android.core.network

import cn.lorroro.android.core.config.ConfigStore

/**
 * 全局单例装配网络层。
 */
object AppGraph {
    val api: LorroroApi by lazy { LorroroApi() }
    /**
     * Lazy, so the API client is built on first use; the config loader forwards both arguments to
     * appConfig.
     */
    val configStore: ConfigStore by lazy {
        ConfigStore { first, second -> api.appConfig(first, second) }
    }
}
