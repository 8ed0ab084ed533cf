/*
 * Serializable record of a daily check-in result; its defaults let absent keys decode as false,
 * empty or zero.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyCheckinStatus(
    val checkedInToday: Boolean = false,
    val created: Boolean = false,
    val checkinDate: String = "",
    val checkedInAt: String = "",
    val streakCount: Int = 0,
    val rewardAmount: Int = 0,
    val message: String = "",
)
