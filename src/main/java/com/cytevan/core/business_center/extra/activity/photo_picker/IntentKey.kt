/*
 * Holds the string keys for picker mode, media type, maximum photo count and an ignored path
 * array.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

internal class IntentKey {
    companion object {
        const val PICKER_MODE = "IntentKey:PickerMode"
        const val MEDIA_TYPE = "IntentKey:MediaType"
        const val MAX_PHOTO_COUNT = "IntentKey:MaxPhotoCount"
        const val IGNORE_PATH_ARRAY = "IntentKey:IgnorePathArray"
    }
}
