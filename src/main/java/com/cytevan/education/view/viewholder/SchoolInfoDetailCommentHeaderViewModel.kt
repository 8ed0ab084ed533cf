/*
 * Heading model whose title falls back to a fixed default string when none is given.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailCommentHeaderViewModel(val title: String = "评价"):TypeViewModel(7, "")
