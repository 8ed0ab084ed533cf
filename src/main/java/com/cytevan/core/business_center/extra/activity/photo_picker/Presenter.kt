/*
 * Loads photo and video entries through IDataSource, merges them into one list, groups them by
 * album and reports each appended batch to the view. initData must run first: it reads the media
 * type, picker mode and ignored paths from the bundle and registers the synthetic all-album with
 * its optional camera entry. loadMedia then runs queryMedia, which hands growing batches to a
 * callback that feeds every item through handleMediaItem and emits a (start, count) pair.
 * allMediaList, the per-album lists and albumList are shared state filled by that callback and
 * read by the view through mediaList and albumList.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

import android.database.Cursor
import android.os.Bundle
import android.util.LongSparseArray

import com.cytevan.core.business_center.extra.activity.photo_picker.model.AlbumBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.CameraBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.IDataSource
import com.cytevan.core.business_center.extra.activity.photo_picker.model.MediaBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.PhotoBean
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XLogUtil

import core.support.unsafeLazy

import rx.Observable

class Presenter(view: Protocol.View) : BasePresenterImpl<Protocol.View>(view), Protocol.Presenter {

    /**
     * Resolved on first use, which is inside loadMedia's subscribe block.
     */
    private val repository by unsafeLazy {
        IDataSource.get()
    }

    override val albumList: MutableList<AlbumBean> = mutableListOf()

    /**
     * Album id to AlbumBean; handleMediaItem uses indexOfKey here to tell an album's first item
     * from later ones.
     */
    private val albumsById = LongSparseArray<AlbumBean>()

    private val allMediaList = mutableListOf<MediaBean>()

    /**
     * The all-album's entry (id -1) is allMediaList itself, so items appended there also show up
     * under that album.
     */
    private val mediaListsByAlbum = LongSparseArray<MutableList<MediaBean>>()

    /**
     * Filled from the IgnorePathArray extra; items whose path matches are dropped during the
     * query.
     */
    private val ignorePaths = mutableSetOf<String>()

    /**
     * Shows every loaded item; initData renames it by target type and registers it under id -1.
     */
    private val allAlbum = AlbumBean(-1L, "所有", true)
    override var targetMediaType = ViewType.CAMERA
        private set

    private var pickerMode = ViewType.CAMERA

    /**
     * Grows after each flush: 100, then 600, 1200, 2400.
     */
    private var batchSize = 100

    private var maxBatchStep: Int = 500

    override var selectedAlbum: AlbumBean = allAlbum
        set(value) {
            // Only a real change flips the selected flags and stamps both the old and the new
            // album with the current time.
            if (field != value) {
                field.selected = false
                field.timestamp = System.currentTimeMillis()
                field = value
                field.selected = true
                field.timestamp = System.currentTimeMillis()
            }
        }

    override val selectedPhotoList: MutableList<PhotoBean> = mutableListOf()

    /**
     * Empty when no list exists for the id, e.g. when initData saw no MediaType key and never
     * registered the all-album.
     */
    override val mediaList: List<MediaBean>
        get() = mediaListsByAlbum.get(selectedAlbum.id) ?: emptyList()

    /**
     * Prepends one CameraBean for targets CAMERA and ALBUM; the index-0 check keeps repeated calls
     * from adding a second one.
     */
    private fun addCameraIfNeeded(list: MutableList<MediaBean>) {
        if ((targetMediaType == ViewType.CAMERA || targetMediaType == ViewType.ALBUM) &&
                (list.isEmpty() || list[0] !is CameraBean)) {
            list.add(0, CameraBean())
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        if (bundle != null) {
            // Only with this key are the all-album and its list registered, so later lookups by id
            // -1 depend on it.
            if (bundle.containsKey("IntentKey:MediaType")) {
                this.targetMediaType = bundle.getInt("IntentKey:MediaType", ViewType.CAMERA)
                this.pickerMode = bundle.getInt("IntentKey:PickerMode", ViewType.CAMERA)

                albumList.add(0, allAlbum)
                albumsById.put(allAlbum.id, allAlbum)
                addCameraIfNeeded(allMediaList)

                //所有媒体
                mediaListsByAlbum.put(allAlbum.id, allMediaList)
                // This count, like the one set after loading, includes the camera entry when
                // present.
                allAlbum.mediaCount = allMediaList.size
                allAlbum.name = when(targetMediaType){
                    ViewType.CAMERA -> "照片和视频"
                    ViewType.ALBUM -> "所有照片"
                    ViewType.PHOTO -> "所有视频"
                    else -> "所有素材"
                }
            }

            val ignorePathArray = bundle.getStringArray("IntentKey:IgnorePathArray")
            if (ignorePathArray != null) {
                for (path in ignorePathArray)
                    ignorePaths.add(path)
            }
        }
    }

    override fun loadMedia() {

        val observable = Observable.unsafeCreate<Pair<Int, Int>> { subscriber ->


            val loadBegin = System.currentTimeMillis()

            subscriber.onStart()

            // CAMERA queries both cursors, ALBUM only photos, PHOTO only videos; any other type
            // queries neither.
            val queryPhotoCourse: Cursor? =
                    if (this.targetMediaType == ViewType.CAMERA || this.targetMediaType == ViewType.ALBUM)
                        repository.getPhotoCourse()
                    else null

            val queryVideoCourse: Cursor? =
                    if (this.targetMediaType == ViewType.CAMERA || this.targetMediaType == ViewType.PHOTO)
                        repository.getVideoCourse()
                    else null

            // beginCount is the list size before the batch is appended. The view inserts at that
            // position as many items as were just added; both are taken here, since later batches
            // may be appended before the main thread gets this one.
            queryMedia(queryPhotoCourse, queryVideoCourse) { infoList ->
                val beginCount = allMediaList.size

                for (info in infoList) {
                    handleMediaItem(info)
                }

                subscriber.onNext(beginCount to allMediaList.size - beginCount)
            }

            // Recomputed once all batches are appended.
            allAlbum.mediaCount = allMediaList.size
            // the cover is the first item after the camera entry, if any
            val coverIndex = if (allMediaList.isNotEmpty() && allMediaList[0] is CameraBean) 1 else 0
            allAlbum.cover = if (allMediaList.size <= coverIndex) "" else allMediaList[coverIndex].path
            allAlbum.timestamp = loadBegin

            subscriber.onCompleted()

            val loadCost = System.currentTimeMillis() - loadBegin

            XLogUtil.log().d("PhotoPickerPresenter", "loadMedia load ${allMediaList.size} image, cost $loadCost")

        }.compose(RxHelper.applySchedule()).onTerminateDetach()

        val subscription = observable.serviceSubscribeBy(
                onNext = { inserted ->
                    if (inserted != null) {
                        view.notifyMediaInserted(inserted.first, inserted.second)
                    }
                },
                onError = { _, _ ->
                    view.showToast("加载数据失败，请稍后重试")
                },
                onCompleted = {
                    view.onLoadMediaComplete()
                })

        // If compositeSubscription is null, the subscription is not tracked.
        compositeSubscription?.add(subscription)
    }

    private fun queryMedia(queryPhotoCourse: Cursor?,
                           queryVideoCourse: Cursor?,
                           complete: (MutableList<MediaBean>) -> Unit) {
        // With no cursor no batch is emitted, so the view only receives completion.
        if (queryPhotoCourse == null && queryVideoCourse == null) {
            return
        }

        val tempList = ArrayList<MediaBean>()

        if (queryPhotoCourse == null) {
            if (queryVideoCourse != null) {
                while (queryVideoCourse.moveToNext()) {
                    val videoInfo = repository.readVideoForCursor(queryVideoCourse).let { info -> if (!ignorePaths.contains(info?.path)) info else null }

                    if (videoInfo != null) {
                        tempList.add(videoInfo)
                        flushBatch(tempList, complete)
                    }
                }
            }

            complete(tempList)

            return
        }

        if (queryVideoCourse == null) {
            while (queryPhotoCourse.moveToNext()) {
                val photoInfo = repository.readPhotoForCursor(queryPhotoCourse).let { info -> if (!ignorePaths.contains(info?.path)) info else null }

                if (photoInfo != null) {
                    tempList.add(photoInfo)
                    flushBatch(tempList, complete)
                }
            }

            complete(tempList)

            return
        }

        // Both cursors present: merge by createTime, which yields newest-first order only if each
        // cursor is already sorted that way.
        val photoCount = queryPhotoCourse.count
        val videoCount = queryVideoCourse.count

        var photoIndex = 0
        var videoIndex = 0

        // Rows are addressed by index rather than moveToNext because each step advances just one
        // of the two cursors.
        while (photoIndex < photoCount && videoIndex < videoCount &&
                queryPhotoCourse.moveToPosition(photoIndex) &&
                queryVideoCourse.moveToPosition(videoIndex)) {

            val photoInfo = repository.readPhotoForCursor(queryPhotoCourse)
            val videoInfo = repository.readVideoForCursor(queryVideoCourse)

            // A row that reads as null is skipped on its own cursor; the other cursor keeps its
            // position.
            if (photoInfo == null) {
                ++photoIndex
                continue
            }

            if (videoInfo == null) {
                ++videoIndex
                continue
            }

            // Ties go to the photo; the ignore check comes after the comparison, so an ignored
            // item still takes its turn, e.g. photo 50 vs video 40 consumes the photo.
            if (photoInfo.createTime >= videoInfo.createTime) {
                ++photoIndex

                val checkedPhotoInfo = if (!ignorePaths.contains(photoInfo.path)) photoInfo else null

                if (checkedPhotoInfo != null) {
                    tempList.add(checkedPhotoInfo)
                    flushBatch(tempList, complete)
                }

                continue
            }

            ++videoIndex

            val checkedVideoInfo = if (!ignorePaths.contains(videoInfo.path)) videoInfo else null

            if (checkedVideoInfo != null) {
                tempList.add(checkedVideoInfo)
                flushBatch(tempList, complete)
            }
        }

        if (photoIndex < photoCount) {
            // Drains whatever remains; moveToPosition returns false past the last row, which ends
            // the loop.
            while (queryPhotoCourse.moveToPosition(photoIndex++)) {
                val photoInfo = repository.readPhotoForCursor(queryPhotoCourse)

                val checkedPhotoInfo = if (!ignorePaths.contains(photoInfo?.path)) photoInfo else null

                if (checkedPhotoInfo != null) {
                    tempList.add(checkedPhotoInfo)
                    flushBatch(tempList, complete)
                }
            }
        }

        if (videoIndex < videoCount) {
            while (queryVideoCourse.moveToPosition(videoIndex++)) {
                val videoInfo = repository.readVideoForCursor(queryVideoCourse)

                val checkedVideoInfo = if (!ignorePaths.contains(videoInfo?.path)) videoInfo else null

                if (checkedVideoInfo != null) {
                    tempList.add(checkedVideoInfo)
                    flushBatch(tempList, complete)
                }
            }
        }

        // The remainder is always emitted, even when empty, so the view may get a count of 0.
        complete(tempList)
    }

    /**
     * The callback must consume the list before returning, since it is cleared right after.
     */
    private fun flushBatch(tempList: MutableList<MediaBean>, complete: (MutableList<MediaBean>) -> Unit) {
        if (tempList.size >= batchSize) {
            complete(tempList)

            // E.g. 100 + max(500, 100) = 600, then 600 + max(500, 600) = 1200.
            batchSize += Math.max(maxBatchStep, batchSize)

            tempList.clear()
        }
    }

    private fun handleMediaItem(info: MediaBean) {
        (info as? PhotoBean)?.let {
            // Photos are marked multiple-select only when the picker mode is ALBUM.
            it.isMultipleMode = pickerMode == ViewType.ALBUM
        }

        allMediaList.add(info)

        // First item of an unseen album creates its AlbumBean and a list [camera, item], or just
        // [item] for other targets.
        if (albumsById.indexOfKey(info.albumId) < 0) {
            albumsById.put(info.albumId, AlbumBean(info.albumId, info.albumName, false, info.path, 1))
            albumList.add(albumsById.get(info.albumId))

            val albumMediaList = mutableListOf(info)

            addCameraIfNeeded(albumMediaList)

            mediaListsByAlbum.put(info.albumId, albumMediaList)
        } else {
            // Known album: count and list grow by one; the camera entry is never counted here.
            albumsById.get(info.albumId).mediaCount += 1
            mediaListsByAlbum.get(info.albumId)?.add(info)
        }
    }
}
