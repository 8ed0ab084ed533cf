/*
 * Three identity resolution outcomes, serialized as lowercase strings through SerialName instead
 * of the constant names.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CpmaIdentityResolution {
    @SerialName("complete")
    Complete,

    @SerialName("incomplete")
    Incomplete,

    @SerialName("conflict")
    Conflict,
}
