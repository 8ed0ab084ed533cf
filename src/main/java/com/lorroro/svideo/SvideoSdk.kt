/*
 * Declares the short-video SDK contract. Configuration is supplied through initConfig, and
 * createEditor then builds a video-editing task for a Uri.
 */
package com.lorroro.svideo

import android.net.Uri

import com.lorroro.svideo.editor.SvideoEditor

/**
 * In the Aliyun implementation, createEditor also works before initConfig by using default
 * parameters. A later initConfig affects only editors created after it.
 */
interface SvideoSdk {
	//  --------------------------------------------------------------------------------------------
	//  region config
	//  --------------------------------------------------------------------------------------------
	
	/** 初始化SVideoSdk配置 */
	fun initConfig(param: SvideoSdkInitParam)
	
	//  endregion
	//  --------------------------------------------------------------------------------------------
	
	//  --------------------------------------------------------------------------------------------
	//  region Editor（编辑视频）
	//  --------------------------------------------------------------------------------------------
	
	/** 构造一个用于编辑视频的任务 */
	fun createEditor(uri: Uri): SvideoEditor
	
	//  endregion
	//  --------------------------------------------------------------------------------------------
}
