/*
 * Holds field-selection strings that name the properties requested for resource slots and guide
 * boxes; the V4 form spells reportParam in camel case.
 */
package com.cytevan.core.business_center.network

object Field : BaseField() {

    const val RESOURCE_SLOT_FIELDS: String = "{id,type,style,title,extra,report_param,children}"
    const val RESOURCE_SLOT_FIELDS_V4: String = "{id,type,style,title,extra,reportParam,children}"

    const val GET_GUIDE_BOXES: String = "{position,title,icon,appRoute,background,description,tips}"
}
