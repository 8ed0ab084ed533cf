/*
 * Lists the three ways a camera capture attempt can end.
 */
package cn.lorroro.android.feature.ainail

internal enum class AiNailCameraCaptureOutcome {
    Success,
    Cancelled,
    InvalidResult,
}
