package com.lorroro.svideo.editor

import android.view.SurfaceView

/**
 * An editing task that is set up by binding it to a SurfaceView.
 */
interface SvideoEditor {
	fun init(surfaceView: SurfaceView)
}
