/*
 * Implements the SDK on the Aliyun editor. initConfig stores the parameters, and createEditor
 * hands their context to a new editor.
 */
package com.lorroro.svideo

import android.net.Uri

import com.lorroro.svideo.editor.AliyunSvideoEditor
import com.lorroro.svideo.editor.SvideoEditor

class AliyunSvideoSdk : SvideoSdk {
	private var configParam: SvideoSdkInitParam? = null
	
	private fun getConfigParam(): SvideoSdkInitParam {
		// If initConfig was never called, fresh builder defaults are used each time.
		return configParam ?: svideoSdkInitParam {}
	}
	
	override fun initConfig(param: SvideoSdkInitParam) {
		configParam = param
	}
	
	override fun createEditor(uri: Uri): SvideoEditor {
		return AliyunSvideoEditor(getConfigParam().context, uri)
	}
}
