/*
 * Serializable pair of group and label ids; both default to zero when absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GalleryAppliedFilter(
    val groupId: Int = 0,
    val labelId: Int = 0,
)
