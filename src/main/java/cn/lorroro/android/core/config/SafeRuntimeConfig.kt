/*
 * Immutable value bundling a surface's config version, update stamp, sections and capability flags
 * with last-known-good and degraded markers.
 */
package cn.lorroro.android.core.config

import cn.lorroro.android.core.model.RuntimeConfigSection

data class SafeRuntimeConfig(
    val surface: String,
    val configVersion: String,
    val updatedAt: String,
    val sections: List<RuntimeConfigSection>,
    val capabilities: Map<String, Boolean>,
    val fromLastKnownGood: Boolean,
    val degraded: Boolean,
)
