/*
 * Lists the ways saving a try-on image can fail, each paired with a Chinese message shown to the
 * user.
 */
package cn.lorroro.android.feature.ainail

internal enum class AiNailSaveFailure(val consumerMessage: String) {
    InvalidSource("这张试甲图片暂时无法保存，请稍后再试"),
    DownloadFailed("试甲图片暂时没有读取成功，请稍后再试"),
    UnsafeResponse("试甲图片暂时无法安全读取，请稍后再试"),
    TooLarge("这张试甲图片过大，暂时无法保存"),
    /**
     * This message points the user to sharing the result instead.
     */
    UnsupportedAndroidVersion("当前系统暂时无法直接保存，可先使用分享结果保存图片"),
    StaleResult("试甲结果已经更新，请保存最新生成的图片"),
    SaveDenied("请允许示例应用保存图片到相册"),
    SaveFailed("图片暂时无法保存，请稍后再试"),
}
