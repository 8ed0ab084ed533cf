/*
 * Contract between the photo picker screen and its presenter: the presenter exposes albums, the
 * selected album's media and the photo selection, and reports loading progress back through View.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

import com.cytevan.core.business_center.extra.activity.photo_picker.model.AlbumBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.MediaBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.PhotoBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface Protocol {

    interface Presenter: BasePresenter {

        val targetMediaType: Int

        var selectedAlbum: AlbumBean

        val selectedPhotoList: MutableList<PhotoBean>

        val albumList: List<AlbumBean>

        val mediaList: List<MediaBean>

        fun loadMedia()
    }

    interface View: BaseView {

        fun onLoadMediaComplete()

        /**
         * position is the list size before the batch was appended and count is how many items
         * followed; count may be 0.
         */
        fun notifyMediaInserted(position: Int, count: Int)
    }
}
