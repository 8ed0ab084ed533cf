package com.cytevan.core.business_center.models.community

import com.cytevan.core.business_center.models.base.BaseModel

/**
 * BaseModel's field-list helpers in the form the models of this package call them:
 * "parent".getChildFields(children) and Model::class.java.tofieldTo...().
 */
fun String.getChildFields(childrenField: String): String = BaseModel.getChildFields(this, childrenField)

fun <T> Class<T>.tofieldToString(): String = BaseModel.tofieldToString(this)

fun <T> Class<T>.tofieldToSpecialString(): String = BaseModel.tofieldToSpecialString(this)

fun <T> Class<T>.tofieldToSmallSpecialString(): String = BaseModel.tofieldToSmallSpecialString(this)
