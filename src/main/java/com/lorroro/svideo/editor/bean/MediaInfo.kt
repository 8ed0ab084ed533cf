package com.lorroro.svideo.editor.bean

/**
 * One clip handed to the editor, copied from the album's MediaInfoModel: startTime and duration
 * are in milliseconds and mark the part of the file that is edited.
 */
class MediaInfo {
	var filePath: String? = null
	var thumbnailPath: String? = null
	var mimeType: String? = null
	var title: String? = null
	var startTime: Long = 0
	var duration: Int = 0
	var id: Int = 0
	var addTime: Long = 0
	var isSquare: Boolean = false
	var type: Int = 0
}
