/*
 * Clears Glide's in-memory caches; clearMemory posts it to the UI handler.
 */
package com.cytevan.core.support.image

import com.bumptech.glide.Glide
import com.cytevan.core.support.utils.helper.AppContextHelper

internal object ClearMemoryTask : Runnable{
    override fun run() {
        Glide.get(AppContextHelper.getContext()).clearMemory()
    }
}
