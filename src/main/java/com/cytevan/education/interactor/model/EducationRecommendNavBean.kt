/*
 * Navigation item with a title, id, extra text and selection flag; TypeViewModel gets 0 and the
 * title.
 */
package com.cytevan.education.interactor.model

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class EducationRecommendNavBean(val title: String, val paramsId: String, val params: String, val isSelected: Boolean) : TypeViewModel(0, title)
