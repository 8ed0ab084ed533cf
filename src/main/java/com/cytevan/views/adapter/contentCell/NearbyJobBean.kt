/*
 * Wraps one company as a list item; TypeViewModel gets only 3, no id.
 */
package com.cytevan.views.adapter.contentCell

import com.cytevan.core.business_center.models.job.CompanyModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * With no argument, it holds a default-constructed CompanyModel.
 */
data class NearbyJobBean(val companyModel: CompanyModel = CompanyModel()): TypeViewModel(3)
