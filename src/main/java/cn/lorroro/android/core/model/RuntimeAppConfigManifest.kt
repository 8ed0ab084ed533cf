/*
 * Models a runtime config manifest that kotlinx.serialization encodes and decodes, with a default
 * for every field.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Missing keys take their defaults when decoded; fallbackPolicy alone defaults to a non-empty
 * value.
 */
@Serializable
data class RuntimeAppConfigManifest(
    val schemaVersion: Int = 0,
    val configVersion: String = "",
    val updatedAt: String = "",
    val softExpiresAt: String = "",
    val hardExpiresAt: String = "",
    val audienceKey: String = "",
    val minClientVersion: String = "",
    val surface: String = "",
    val sections: List<RuntimeConfigSection> = emptyList(),
    val capabilities: Map<String, Boolean> = emptyMap(),
    val fallbackPolicy: String = "safe-local-minimum",
)
