/*
 * Holds a title, subtitle and integer image value for one entry.
 */
package cn.lorroro.android.feature.jobs

internal data class JobEntry(
    val title: String,
    val subtitle: String,
    val image: Int,
)
