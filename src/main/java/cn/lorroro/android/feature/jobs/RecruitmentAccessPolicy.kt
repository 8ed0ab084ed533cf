/*
 * Builds a notice that puts the given action before fixed pending-confirmation text.
 */
package cn.lorroro.android.feature.jobs

object RecruitmentAccessPolicy {
    fun pendingContactMessage(action: String): String = "$action 需要平台确认后完成，服务端未确认前不会显示成功"
}
