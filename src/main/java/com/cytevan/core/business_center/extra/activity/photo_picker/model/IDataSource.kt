/*
 * Declares how the picker gets media cursors and turns their rows into beans. The companion
 * Provider builds the implementation as a DataRepository on the application context.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.model

import android.database.Cursor

import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper

interface IDataSource {

    fun getPhotoCourse(): Cursor?

    fun getVideoCourse(): Cursor?

    fun readPhotoForCursor(cursor: Cursor): PhotoBean?

    fun readVideoForCursor(cursor: Cursor): VideoBean?

    companion object Factory : Provider<IDataSource>(IDataSource::class.java) {
        override fun create(): IDataSource {
            return DataRepository(AppContextHelper.getContext())
        }
    }
}
