/*
 * Immutable user record of id, display name and avatar.
 */
package com.cytevan.core.business_center.model.bean

data class UserBean(
        val uid: String,
        val name: String,
        val avatar: String
)
