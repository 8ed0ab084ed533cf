/*
 * Holds one image of a community unit: its URL, its id and the server model it came from. Equality
 * and hashing are written by hand so the server model counts only through its image_id, which
 * keeps equals and hashCode consistent with each other.
 */
package com.cytevan.community.view.viewholder.model

import com.cytevan.core.business_center.models.ImageCollectionModel

data class CommunityUnitImageModel(
        val imageUrl: String,
        val imageId: String,
        val serverPojo: ImageCollectionModel
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommunityUnitImageModel

        if (imageUrl != other.imageUrl) return false
        if (imageId != other.imageId) return false
        // Other fields of the server model are ignored, so two otherwise different models with the
        // same image_id compare equal here.
        if (serverPojo.image_id != other.serverPojo.image_id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + serverPojo.image_id.hashCode()
        return result
    }
}
