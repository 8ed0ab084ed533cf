/*
 * Three results of a camera permission request, including permanent denial.
 */
package cn.lorroro.android.feature.ainail

enum class AiNailCameraPermissionOutcome {
    Granted,
    Denied,
    PermanentlyDenied,
}
