/*
 * Enumerates the six starting routes a course screen can open with.
 */
package cn.lorroro.android.feature.community

enum class CourseInitialRoute {
    Home,
    Video,
    Live,
    School,
    Certification,
    AiNail
}
