/*
 * Bean that adds a course status and a wanted flag; showPoint and isSelect keep their defaults.
 */
package com.cytevan.community.helper

class TopicWantBottomActionBean(id: String, var courseStatus: Int, var isCourseWanted: Boolean, count: Int) : BottomActionBean(id, count)
