/*
 * Enumerates the destinations a course quick entry can point to.
 */
package cn.lorroro.android.feature.community

enum class CourseQuickTarget { Video, Live, School, Certification, TalentLive, AiNail }
