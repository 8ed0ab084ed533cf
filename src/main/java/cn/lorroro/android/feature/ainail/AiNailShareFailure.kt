/*
 * Lists the ways sharing a try-on image can fail, each with a Chinese user message.
 */
package cn.lorroro.android.feature.ainail

internal enum class AiNailShareFailure(val consumerMessage: String) {
    InvalidSource("这张试甲图片暂时无法分享，请稍后再试"),
    DownloadFailed("试甲图片暂时没有读取成功，请稍后再试"),
    UnsafeResponse("试甲图片暂时无法安全读取，请稍后再试"),
    TooLarge("这张试甲图片过大，暂时无法分享"),
    StaleResult("试甲结果已经更新，请分享最新生成的图片"),
    /**
     * NoTarget and LaunchFailed exist only for sharing.
     */
    NoTarget("当前设备没有可用的分享应用"),
    LaunchFailed("系统分享暂时无法打开，请稍后再试"),
}
