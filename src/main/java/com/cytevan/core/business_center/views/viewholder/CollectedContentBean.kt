/*
 * Row data that passes view type 0 to TypeViewModel. Every field except id and title defaults to
 * zero or an empty string.
 */
package com.cytevan.core.business_center.views.viewholder

data class CollectedContentBean(

	val id: String,

	val title: String,

	val commentCount: Int = 0,

	val createTime: Long = 0,

	val viewCount: Int = 0,

	val summary: String = "",

	val frontCover: String = "",

	val authorName: String = "",

	val avatar: String = "",

	val authorId: String = "",

	val verifiedType: String = ""

) :TypeViewModel(0)
