/*
 * Carries a group id and a reason along with the callbacks inherited from CallBackParam.
 */
package com.lorroro.im

class GroupParam(
        val groupId: String,
        val reason: String
) : CallBackParam() {
    class Builder : CallBackParam.Builder() {
        var groupId: String = ""
        var reason: String = ""

        override fun build(): GroupParam {
            // Callbacks are assigned after construction because the superclass is built with its
            // null defaults.
            val groupParam = GroupParam(groupId = groupId, reason = reason)
            groupParam.success = success
            groupParam.fail = fail
            return groupParam
        }
    }
}
