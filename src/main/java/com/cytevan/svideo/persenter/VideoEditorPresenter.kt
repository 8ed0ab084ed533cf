/*
 * Backs the video editor screen. initData turns the "KEY_PATHS" media models into MediaInfo
 * objects, builds an EditorManager from them and subscribes to its create(), showing loading until
 * the view is told the data is ready. After that, changeEditorItem moves playback between items.
 * The new item gets the visible SurfaceView and plays. The old item is pointed at an offscreen
 * TextureView and paused. The presenter keeps the current item, and clear() releases the manager.
 */
package com.cytevan.svideo.persenter

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.SurfaceView
import android.view.TextureView
import com.aliyun.qupai.editor.AliyunIEditor
import com.lorroro.svideo.editor.bean.MediaInfo
import com.cytevan.core.business_center.activity.photo_picker.util.MediaInfoModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.svideo.util.EditorManager
import com.cytevan.svideo.util.SvideoEditorItemBean

class VideoEditorPresenter(view: VideoEditorProtocol.View) : BasePresenterImpl<VideoEditorProtocol.View>(view), VideoEditorProtocol.Presenter {

    private var currentEditorItem: SvideoEditorItemBean? = null
    /**
     * This offscreen TextureView, backed by SurfaceTexture(0), gives an item that has been
     * deselected a display to render to once the visible surface is passed to the new item.
     */
    private var textureView: TextureView? = TextureView(AppContextHelper.getContext()).apply {
        surfaceTexture=SurfaceTexture(0)
    }

    private fun convertToMediaInfo(list: List<MediaInfoModel>): List<MediaInfo> {
        return list.map { MediaInfo()
                .apply {
                    filePath = it.filePath
                    thumbnailPath = it.cover
                    mimeType = it.mimeType
                    title = it.title
                    startTime = it.startTime
                    duration = it.duration
                    id = it.id
                    addTime = it.addTime
                    isSquare = it.isSquare
                    type = it.type
                } }
    }

    override fun changeEditorItem(surfaceView: SurfaceView, position: Int) {
        // The previous item is saved before currentEditorItem is replaced, so that it can be
        // paused at the end.
        val previousItem = currentEditorItem
        previousItem?.apply {
            loopPlay = false
            mAliyunIEditor?.setDisplayView(textureView)

        }
        // If the position has no item, currentEditorItem becomes null. In that case the previous
        // item is still moved offscreen and paused.
        currentEditorItem = editorManager?.getVideoInfo(position)?.apply {
            loopPlay = true
            mAliyunIEditor?.apply {
                setDisplayView(surfaceView)
                // Already playing, or paused mid-playback by an earlier switch, resume keeps its
                // position; otherwise start from the beginning.
                if (isPlaying || paused) {
                    resume()
                } else {
                    play()
                }
            }
            // The flag is cleared after resume or play, so the item counts as paused only while it
            // is not selected.
            paused = false

        }

        // the previously selected item stops playing
        previousItem?.takeIf { it !== currentEditorItem }?.apply {
            mAliyunIEditor?.pause()
            paused = true
        }
    }

    override fun clear() {
        super.clear()
        // The offscreen view is dropped before the manager is destroyed, so later switches have no
        // parking display.
        textureView=null
        editorManager?.onDestroy()
    }

    override fun getAliyunIEditor(): AliyunIEditor? {
        return currentEditorItem?.mAliyunIEditor
    }

    override fun getEditorManager(): EditorManager? {
        return editorManager
    }

    private var editorManager: EditorManager? = null
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        bundle?.apply {
            (getParcelableArrayList<MediaInfoModel>("KEY_PATHS"))?.run {
                val mediaInfo = convertToMediaInfo(this)
                editorManager = EditorManager(mediaInfo)
            }

        }
        // Loading shows even when the bundle has no paths. In that case there is no manager, so
        // nothing subscribes and no dismiss happens here.
        view.showLoading("加载中")
        editorManager
                ?.create()
                ?.subscribe({
                    view.onDataReadyComplete()
                    view.dismissLoading()
                }, {
                    view.dismissLoading()
                })?.apply {
                    // The subscription is added to the presenter's composite so it is tracked with
                    // the presenter's other subscriptions.
                    compositeSubscription?.add(this)
                }


    }
}
