package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.CourseCollectionPayload
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Keys are written exactly as named here and values go in unchecked, so an empty phone or slot id
 * is sent as an empty string.
 */
fun bookingCreateBodyForContract(
    storeId: Int,
    serviceId: Int,
    customerPhone: String,
    slotId: String,
    startAt: String,
    clientOperationId: String,
    miniAppId: String,
): JsonObject = buildJsonObject {
    put("storeId", storeId)
    put("serviceId", serviceId)
    put("customerPhone", customerPhone)
    put("slotId", slotId)
    put("startAt", startAt)
    put("clientOperationId", clientOperationId)
    put("miniAppId", miniAppId)
}

// Points every collection that has more lessons, and the payload itself when any
// collection does, at the offset following the requested lesson window.
internal fun CourseCollectionPayload.withCourseLessonOffsetPagination(
    lessonOffset: Int,
    lessonLimit: Int,
): CourseCollectionPayload {
    // For offset 20 and limit 10 both cursors become "30"; collections without more lessons, and
    // the payload when none has more, get null.
    val consumed = lessonOffset + lessonLimit
    val transitionInProgress = items.any { it.hasMoreLessons }
    return copy(
        items = items.map { item ->
            item.copy(
                lessonsNextOffset = consumed.takeIf { item.hasMoreLessons }?.toString(),
            )
        },
        nextCursor = consumed.takeIf { transitionInProgress }?.toString(),
    )
}
