package com.lorroro.svideo.import_

import android.view.SurfaceView

/**
 * An import contract whose only call sets it up with a SurfaceView.
 */
interface SvideoImport {
	fun init(surfaceView: SurfaceView)
}
