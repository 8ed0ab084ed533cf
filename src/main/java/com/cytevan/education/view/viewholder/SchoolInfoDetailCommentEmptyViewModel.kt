/*
 * Model for the fixed row bound by the empty holder; it passes 9 to TypeViewModel.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailCommentEmptyViewModel(val tips: String = ""):TypeViewModel(9, "")
