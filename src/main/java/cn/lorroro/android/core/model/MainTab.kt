/*
 * Enumerates five main tabs, each carrying a Chinese display title.
 */
package cn.lorroro.android.core.model

enum class MainTab(val title: String) {
    Home("首页"),
    Community("社区"),
    Stores("门店"),
    Gallery("美图"),
    Jobs("求职")
}
