/*
 * Mutable holder for a course's id, title, cover URL and diamond-coin count.
 */
package com.cytevan.core.business_center.model.bean

data class NormalCourseBean(var id: String = "",
                            var title: String = "",
                            var coverUrl: String = "",
                            var diamondCoins: Int = 0)
