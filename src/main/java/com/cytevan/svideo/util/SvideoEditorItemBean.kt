/*
 * Wraps one editor instance built from a project config URI and passes its end-of-playback event
 * on. Constructing the object creates and initialises the editor straight away, filling the
 * background with the black colour resource. Callers set onEnd and loopPlay afterwards to react to
 * the end or to restart playback.
 */
package com.cytevan.svideo.util

import android.net.Uri
import com.aliyun.editor.EditorCallBack
import com.aliyun.qupai.editor.AliyunIEditor
import com.aliyun.qupai.editor.impl.AliyunEditorFactory
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.svideo.R

class SvideoEditorItemBean(index: Int, uri: Uri) {
    var mAliyunIEditor: AliyunIEditor? = null
    var onEnd: ((Int, Int) -> Unit)? = null
    var loopPlay = false
    // Set while a switch to another item holds this one paused.
    var paused = false

    init {
        mAliyunIEditor = AliyunEditorFactory.creatAliyunEditor(uri, object : EditorCallBack {


            override fun onPlayProgress(currentPlayTime: Long, currentStreamPlayTime: Long) {
            }

            override fun onTextureRender(srcTextureID: Int, width: Int, height: Int): Int {
                return 0
            }

            override fun onDataReady() {
            }

            // onEnd receives the index given to the constructor, so one listener can tell items
            // apart. When loopPlay is set, replay is posted to the UI thread after that callback
            // has run.
            override fun onEnd(state: Int) {
                XLogUtil.log().d("onEnd:$state")
                onEnd?.invoke(index, state)
                if (loopPlay) {
                    BackgroundTasks.runOnUiThread { mAliyunIEditor!!.replay() }
                }
            }

            override fun onError(errorCode: Int) {
                XLogUtil.log().d("onError:$errorCode")
            }

            override fun onCustomRender(srcTextureID: Int, width: Int, height: Int): Int {
                return 0
            }

        })
        mAliyunIEditor!!.init(null, AppContextHelper.getContext())
        mAliyunIEditor!!.setFillBackgroundColor(AppContextHelper.getContext().resources.getColor(R.color.black))
    }

}
