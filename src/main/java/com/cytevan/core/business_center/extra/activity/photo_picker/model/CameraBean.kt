/*
 * A camera entry in the media list, with view type 100 and a fixed data id.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.model

class CameraBean : MediaBean(100, "DATA_ID_NOT_CHANGE", "", "", 0, 0, "")
