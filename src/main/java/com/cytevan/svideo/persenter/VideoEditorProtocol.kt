/*
 * Sets out the two sides of the video editor screen. The view is told when the editor data is
 * ready, and the presenter switches the active item and exposes the current editor and the
 * manager.
 */
package com.cytevan.svideo.persenter

import android.view.SurfaceView
import com.aliyun.qupai.editor.AliyunIEditor
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.svideo.util.EditorManager

class VideoEditorProtocol {

    interface View : BaseView {

        fun onDataReadyComplete()

    }


    interface Presenter : BasePresenter {

        /**
         * The item at position is moved to surfaceView and played, and the previous item is
         * paused.
         */
        fun changeEditorItem(surfaceView: SurfaceView, position: Int)

        fun getAliyunIEditor(): AliyunIEditor?

        fun getEditorManager(): EditorManager?
    }
}
