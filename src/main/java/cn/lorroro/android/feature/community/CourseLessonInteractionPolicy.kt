/*
 * Supplies disabled-state prompts for lesson interactions, inserting the given action word into
 * fixed templates.
 */
package cn.lorroro.android.feature.community

/**
 * 课程课堂互动的统一禁用文案。
 */
internal object CourseLessonInteractionPolicy {
    const val emptyCommentMessage = "写一句学习问题或心得"

    fun loginRequiredMessage(action: String): String = "登录后可以$action"

    fun pendingContractMessage(action: String): String = "课程${action}正在确认，请稍后再试"
}
