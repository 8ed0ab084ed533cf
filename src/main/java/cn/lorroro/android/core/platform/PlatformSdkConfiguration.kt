/*
 * Groups the WeChat, Aliyun, Umeng and Huawei SDK identifiers and presence flags into one value.
 */
package cn.lorroro.android.core.platform

data class PlatformSdkConfiguration(
    val wechatAppId: String,
    val aliyunSceneCode: String,
    val aliyunAarDeclared: Boolean,
    val aliyunClassPresent: Boolean,
    val umengAppKey: String,
    val huaweiServicesEnabled: Boolean
)
