/*
 * Holds one tag's numeric id and display name, defaulting to 0 and an empty string.
 */
package com.cytevan.community.model

data class CreateOpusTagItemModel(
        var id: Int = 0,
        var name: String = ""
)
