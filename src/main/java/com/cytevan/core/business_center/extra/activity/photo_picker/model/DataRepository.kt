/*
 * Queries the device media store for images and videos, newest first, and turns each cursor row
 * into a PhotoBean or VideoBean. The query methods return the raw cursor. The caller moves the
 * cursor to each row and passes it to the matching read method, which finds columns by the same
 * projection arrays the query used. Rows whose file no longer exists on disk give null.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.model

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore

import com.cytevan.core.business_center.network.BaseRepository

import java.io.File

class DataRepository(context: Context) : BaseRepository(context), IDataSource {

    /**
     * readPhotoForCursor looks up each column by its index in this array, so changing the order
     * changes which field each value lands in.
     */
    private val photoProjection = arrayOf(
        MediaStore.Images.Media.BUCKET_ID,              // 图片对应的相册id
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,    // 图片对应的相册名称
        MediaStore.Images.Media._ID,                    // 图片id
        MediaStore.Images.Media.DATA,                   // 图片路径
        MediaStore.Images.Media.DATE_ADDED              // 创建时间(秒)
    )

    /**
     * Indexes 0 to 5 are read by readVideoForCursor and must stay in this order.
     */
    private val videoProjection = arrayOf(
        MediaStore.Video.Media.BUCKET_ID,               // 视频对应的相册id
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,     // 视频对应的相册名称
        MediaStore.Video.Media._ID,                     // 视频id
        MediaStore.Video.Media.DATA,                    // 视频路径
        MediaStore.Video.Media.DATE_ADDED,              // 创建时间(秒)
        MediaStore.Video.Media.DURATION,                // 视频时长(毫秒)
        MediaStore.Video.Media.MIME_TYPE                // 视频格式
    )

    /**
     * No selection is set, so every image is returned. A content resolver query may return null,
     * so callers must check the result.
     */
    override fun getPhotoCourse(): Cursor? {
        //加载全部图片的游标
        return context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            photoProjection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )
    }

    /**
     * The seven MIME types fill the seven ? placeholders of the IN clause in order, so adding a
     * type needs another placeholder.
     */
    override fun getVideoCourse(): Cursor? {
        //设置视频文件格式
        val compatibleFormats = arrayOf(
            "video/mp4",
            "video/ext-mp4",
            "video/quicktime",
            "video/x-flv",
            "video/flv",
            "video/3gpp",
            "video/mov"
        )
        // Both bounds are in milliseconds and are exclusive: videos of exactly 5000 ms or 600000
        // ms fail the > and < tests.
        var minDuration = 5 * 1000 //最小5秒
        var maxDuration = 10 * 60 * 1000 //最大10分钟
        //搜索参数
        val selection =
            StringBuilder()
                .append("${MediaStore.Video.Media.MIME_TYPE} IN (?,?,?,?,?,?,?) ") //搜索的文件类型
                .append("AND ${MediaStore.Video.Media.DURATION} > $minDuration") //视频文件最小时长
                .append(" ")
                .append("AND ${MediaStore.Video.Media.DURATION} < $maxDuration") //视频文件最大时长
                .toString()

        //加载全部视频的游标
        return context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            videoProjection,
            selection,
            compatibleFormats,
            MediaStore.Video.Media.DATE_ADDED + " DESC"
        )
    }

    /**
     * Reads only the row the cursor points at and does not move it. The id is read as an Int and
     * turned into a string.
     */
    override fun readPhotoForCursor(cursor: Cursor): PhotoBean? {
        val albumIdIndex = cursor.getColumnIndex(photoProjection[0])
        val albumNameIndex = cursor.getColumnIndex(photoProjection[1])
        val photoIdIndex = cursor.getColumnIndex(photoProjection[2])
        val photoPathIndex = cursor.getColumnIndex(photoProjection[3])
        val photoCreateTimeIndex = cursor.getColumnIndex(photoProjection[4])

        val albumId = cursor.getLong(albumIdIndex)
        // A missing bucket name becomes an empty album name instead of null.
        val albumName = cursor.getString(albumNameIndex) ?: ""
        val photoId = cursor.getInt(photoIdIndex).toString()
        val photoPath = cursor.getString(photoPathIndex)
        // DATE_ADDED is in seconds and is multiplied by 1000 to match millisecond times.
        val photoCreateTime =
            cursor.getLong(photoCreateTimeIndex) * 1000 //转为毫秒（文件数据库里的时间，精确到秒）

        // The thumbnail is left empty, and VideoViewHolder falls back to the path when it is
        // empty.
        return File(photoPath) //只添加文件存在的图片
            .takeIf { it.exists() }
            ?.let {
                PhotoBean(
                    photoId,
                    "",
                    photoPath,
                    photoCreateTime,
                    albumId,
                    albumName
                )
            }
    }

    /**
     * Follows the same steps as readPhotoForCursor and also reads the duration column.
     */
    override fun readVideoForCursor(cursor: Cursor): VideoBean? {
        val albumIdIndex = cursor.getColumnIndex(videoProjection[0])
        val albumNameIndex = cursor.getColumnIndex(videoProjection[1])
        val videoIdIndex = cursor.getColumnIndex(videoProjection[2])
        val videoPathIndex = cursor.getColumnIndex(videoProjection[3])
        val createTimeIndex = cursor.getColumnIndex(videoProjection[4])
        val durationIndex = cursor.getColumnIndex(videoProjection[5])

        val albumId = cursor.getLong(albumIdIndex)
        val albumName = cursor.getString(albumNameIndex) ?: ""
        val videoId = cursor.getInt(videoIdIndex).toString()
        val videoPath = cursor.getString(videoPathIndex)
        val videoCreateTime = cursor.getLong(createTimeIndex) * 1000 //转为毫秒（文件数据库里的时间，精确到秒）
        // Integer division drops the remainder, so 5999 ms becomes 5 s.
        val videoDuration = cursor.getLong(durationIndex) / 1000 //转为秒（文件数据库里的时间，精确到毫秒）
        return File(videoPath) //只添加文件存在的视频
            .takeIf { it.exists() }
            ?.let {
                VideoBean(
                    videoId,
                    "",
                    videoPath,
                    videoCreateTime,
                    albumId,
                    albumName,
                    videoDuration
                )
            }
    }
}
