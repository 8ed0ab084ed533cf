package cn.lorroro.android.core.network

import cn.lorroro.android.core.config.ConfigStore

/**
 * 全局单例装配网络层。
 */
object AppGraph {
    // -Dlorroro.baseUrl=http://127.0.0.1:8080/api/ points a run at a server on this machine.
    val api: LorroroApi by lazy { LorroroApi(baseUrl = System.getProperty("lorroro.baseUrl") ?: DefaultGatewayUrl) }
    /**
     * Lazy, so the API client is built on first use; the config loader forwards both arguments to
     * appConfig.
     */
    val configStore: ConfigStore by lazy {
        ConfigStore(fetchManifest = { first, second -> api.appConfig(first, second) })
    }
}
