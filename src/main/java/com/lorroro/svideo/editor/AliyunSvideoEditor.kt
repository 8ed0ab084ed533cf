/*
 * Adapts the Aliyun editor to SvideoEditor. The underlying editor is created from the Uri only on
 * first access, and init binds it to the surface and context.
 */
package com.lorroro.svideo.editor

import android.content.Context
import android.net.Uri
import android.view.SurfaceView

import com.aliyun.qupai.editor.AliyunIEditor
import com.aliyun.qupai.editor.impl.AliyunEditorFactory

import core.support.unsafeLazy

internal class AliyunSvideoEditor(val context: Context, uri: Uri) : SvideoEditor {
	private val aliyunEditorLazy = unsafeLazy {
		AliyunEditorFactory.creatAliyunEditor(uri, null)
	}
	
	private val aliyunEditor: AliyunIEditor
		get() = aliyunEditorLazy.value
	
	override fun init(surfaceView: SurfaceView) {
		aliyunEditor.init(surfaceView,context)
	}
}
