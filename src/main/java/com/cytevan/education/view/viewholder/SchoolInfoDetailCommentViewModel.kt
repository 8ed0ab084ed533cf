/*
 * Holds the data for one comment row: the author's avatar and name, the text, the time, the image
 * URLs and their image collections. It passes a fixed type, with commentId as the itemId, to
 * TypeViewModel.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailCommentViewModel(val commentId: String = "",
                                            val avatarUrl: String = "", val userName: String = "",
                                            val comment: String = "", val images: MutableList<String> = mutableListOf(),
                                            val commentTime: String = "", val imageCollections: List<ImageCollectionModel>)
    : TypeViewModel(type = 8, itemId = commentId)
