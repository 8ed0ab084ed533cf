/*
 * Keeps at most one MediaStorage alive per helper, reached through the shared helper from get().
 * The first getMediaStorage call builds the storage, configures it and starts fetching, then hands
 * it to the callback. onDestroy saves the current directory, cancels the task and drops the
 * instance, so the next call builds a new one.
 */
package com.cytevan.core.business_center.activity.photo_picker.util

import android.content.Context
import com.cytevan.core.support.utils.helper.AppContextHelper

class MediaStorageHelper {

   private var mediaStorage: MediaStorage ?=null

    fun getMediaStorage(context: Context=AppContextHelper.getContext(),sortMode:Int=2,minVideoDuration:Int=defaultMinVideoDuration,maxVideoDuration:Int=defaultMaxVideoDuration,initComplete:(MediaStorage)->Unit){
        // The sort and duration arguments take effect only on creation; later calls receive the
        // existing storage unchanged.
        if (null == mediaStorage) {
            mediaStorage = MediaStorage(context, JSONSupportImpl())
            mediaStorage!!.setSortMode(sortMode)
            mediaStorage!!.setVideoDurationRange(minVideoDuration, maxVideoDuration)
            mediaStorage!!.startFetchMedias(context)
        }
        // Exceptions thrown by the callback are printed and swallowed here, not passed to the
        // caller.
        try {
            initComplete(mediaStorage!!)
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    fun onDestroy(){
        mediaStorage?.apply {
            saveCurrentDirToCache()
            cancelTask()
        }
        mediaStorage =null
    }


    private object SingletonHolder {
        val instance = this
        private val helper = MediaStorageHelper()
        fun getHelper() = helper
    }


    companion object {
        @JvmStatic
        fun get() = SingletonHolder.instance.getHelper()

        private const val defaultMinVideoDuration = 10
        private const val defaultMaxVideoDuration = 1200000


    }
}
