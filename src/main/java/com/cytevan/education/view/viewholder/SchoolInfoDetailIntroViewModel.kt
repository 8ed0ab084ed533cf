/*
 * Holds the URL-and-height pairs an intro row lays out, with a fixed type and an empty itemId.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailIntroViewModel(val imagesAndHeight:MutableList<Pair<String,Int>> = mutableListOf()) : TypeViewModel(type = 5, itemId = "")
