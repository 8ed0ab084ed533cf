/*
 * Function that returns null for any item and ignores its argument.
 */
package cn.lorroro.android.feature.jobs

object RecruitmentDetailNullLambda : Function1<Any, Nothing?> {
    override operator fun invoke(item: Any): Nothing? = null
}
