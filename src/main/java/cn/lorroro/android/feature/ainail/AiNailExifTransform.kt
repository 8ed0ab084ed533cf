/*
 * Rotation in degrees plus horizontal and vertical flips; all default to none.
 */
package cn.lorroro.android.feature.ainail

internal data class AiNailExifTransform(
    val rotationDegrees: Float = 0f,
    val flipHorizontal: Boolean = false,
    val flipVertical: Boolean = false,
)
