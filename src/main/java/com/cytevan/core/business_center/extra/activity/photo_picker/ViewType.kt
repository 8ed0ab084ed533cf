/*
 * Int codes used as targetMediaType and picker mode; Presenter's initData defaults both to CAMERA.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

class ViewType {
    companion object {
        const val CAMERA = 100
        const val ALBUM = 200
        const val PHOTO = 300
        const val VIDEO = 400
    }
}
