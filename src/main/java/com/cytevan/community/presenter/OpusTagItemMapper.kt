/*
 * Maps a single tag pojo to a CreateOpusTagItemModel, copying the id and replacing a null name
 * with a blank one.
 */
package com.cytevan.community.presenter

import com.cytevan.community.data.pojo.OpusTagItemPojo
import com.cytevan.community.model.CreateOpusTagItemModel

import rx.functions.Func1

internal object OpusTagItemMapper : Func1<OpusTagItemPojo, CreateOpusTagItemModel> {
    override fun call(pojo: OpusTagItemPojo): CreateOpusTagItemModel {
        val model = CreateOpusTagItemModel()
        model.id = pojo.id
        model.name = pojo.name ?: ""
        return model
    }
}
