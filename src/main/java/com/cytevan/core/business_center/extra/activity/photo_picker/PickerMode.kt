/*
 * Holds the integer codes for single or multiple selection in the picker.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

class PickerMode {
    companion object {
        const val SINGLE = 100
        const val MULTIPLE = 200
    }
}
