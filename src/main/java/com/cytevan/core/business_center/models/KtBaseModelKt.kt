/*
 * Turns model classes into comma-separated field-path strings. getChildFields prefixes each path
 * with a parent name. fieldToString builds a throwaway instance of a class and asks it for the
 * list matching an ApiField. The three tofieldTo wrappers each fix one ApiField value.
 */
package com.cytevan.core.business_center.models

import android.text.TextUtils
import com.cytevan.core.business_center.models.base.BaseModel

/**
 * Splits on commas, drops trailing empty parts and rejoins with each part prefixed; for example
 * ("user", "nickname,uid,") gives "user.nickname,user.uid". An empty title leaves the parts
 * unprefixed, and an empty fieldString gives "".
 */
fun getChildFields(
    fieldsTitle: String,
    fieldString: String
): String {
    val fieldsReg = Regex(",")
    // only trailing empty parts are dropped
    val fieldStrList = fieldString.split(fieldsReg).dropLastWhile {
        it.isEmpty()
    }.toTypedArray()
    val builder = StringBuilder()
    fieldStrList.forEachIndexed { index, s ->
        if (!TextUtils.isEmpty(fieldsTitle)) {
            builder.append(fieldsTitle).append(".").append(s)
        } else {
            builder.append(s)
        }
        if (index != fieldStrList.size - 1) {
            builder.append(",")
        }
    }
    return builder.toString()
}

fun <T> fieldToString(
    apiField: ApiField,
    valueBean: Class<T>
): String {
    var fieldsStr = ""
    // Needs an accessible no-arg constructor; if either caught exception occurs, instance is null
    // and the result stays "".
    val instance = try {
        valueBean.newInstance()
    } catch (e: InstantiationException) {
        e.printStackTrace()
        null
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
        null
    }
    // A null list from a BaseModel method becomes ""; results are interned so equal lists share
    // one String.
    if (instance is BaseModel) {
        fieldsStr = when (apiField) {
            ApiField.normal -> instance.tofieldString()
            ApiField.special -> instance.tofieldSpecialString()
            ApiField.smallSpecial -> instance.tofieldSmallSpecialString()
        }?.intern() ?: ""
    } else if (instance is KtBaseModel) {
        fieldsStr = when (apiField) {
            ApiField.normal -> instance.tofieldString()
            ApiField.special -> instance.tofieldSpecialString()
            ApiField.smallSpecial -> instance.tofieldSmallSpecialString()
        }
        fieldsStr = fieldsStr.intern()
    }
    return fieldsStr
}

fun <T> tofieldToString(valueBean: Class<T>): String {
    return fieldToString(ApiField.normal, valueBean)
}

fun <T> tofieldToSpecialString(valueBean: Class<T>): String {
    return fieldToString(ApiField.special, valueBean)
}

fun <T> tofieldToSmallSpecialString(valueBean: Class<T>): String {
    return fieldToString(ApiField.smallSpecial, valueBean)
}
