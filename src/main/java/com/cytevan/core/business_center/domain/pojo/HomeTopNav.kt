/*
 * Pairs a top navigation entry's id, title and type with its nested data.
 */
package com.cytevan.core.business_center.domain.pojo

class HomeTopNav(
		val id: String,
		val title: String,
		val type: String,
		val data: HomeTopNavData) {
}
