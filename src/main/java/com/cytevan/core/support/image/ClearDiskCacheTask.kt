/*
 * Clears Glide's disk image cache; clearDiskCache runs it on the fixed pool.
 */
package com.cytevan.core.support.image

import com.bumptech.glide.Glide
import com.cytevan.core.support.utils.helper.AppContextHelper

internal object ClearDiskCacheTask : Runnable{
    override fun run() {
        Glide.get(AppContextHelper.getContext()).clearDiskCache()
    }
}
