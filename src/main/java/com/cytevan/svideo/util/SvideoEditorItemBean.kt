package com.cytevan.svideo.util

import android.net.Uri
import com.aliyun.editor.EditorCallBack
import com.aliyun.qupai.editor.AliyunIEditor
import com.aliyun.qupai.editor.impl.AliyunEditorFactory
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.svideo.R

/**
 * The editor is created and initialised during construction. The index is only used to tag onEnd
 * reports.
 */
class SvideoEditorItemBean(index: Int, uri: Uri) {
    var mAliyunIEditor: AliyunIEditor? = null
    var onEnd: ((Int, Int) -> Unit)? = null
    var loopPlay = false

    init {
        mAliyunIEditor = AliyunEditorFactory.creatAliyunEditor(uri, object : EditorCallBack {


            override fun onPlayProgress(p0: Long, p1: Long) {
            }

            override fun onTextureRender(p0: Int, p1: Int, p2: Int): Int {
                return 0
            }

            override fun onDataReady() {
            }

            // The listener sees the index and code on every end, including each pass while
            // loopPlay is set. Replay is posted to the UI thread rather than called inside the
            // callback.
            override fun onEnd(p0: Int) {
                XLogUtil.log().d("onEnd:$p0")
                onEnd?.invoke(index, p0)
                if (loopPlay) {
                    BackgroundTasks.runOnUiThread { mAliyunIEditor!!.replay() }
                }
            }

            override fun onError(p0: Int) {
                XLogUtil.log().d("onError:$p0")
            }

            override fun onCustomRender(p0: Int, p1: Int, p2: Int): Int {
                return 0
            }

        })
        mAliyunIEditor!!.init(null, AppContextHelper.getContext())
        mAliyunIEditor!!.setFillBackgroundColor(AppContextHelper.getContext().resources.getColor(R.color.black))
    }

}
