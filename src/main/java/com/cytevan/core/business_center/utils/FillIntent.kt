/*
 * Gives Java and Kotlin callers one way to fill an intent from pairs. The vararg form, which Java
 * sees as fillIntentArgumentPairs, forwards to the array form, and that form picks the putExtra
 * overload from each value's runtime type.
 */
package com.cytevan.core.business_center.utils

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Puts name-value pairs into an intent as extras, each under the type of its value. A null value
 * is put as a null Serializable; a value of no extra type throws IllegalArgumentException.
 */
object FillIntent {

    @JvmStatic
    fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        // Pairs are put in order, so a repeated key keeps its last value. The checks run most
        // specific first, String before CharSequence and Bundle before Parcelable before
        // Serializable, so a String goes in as a String extra and not as a CharSequence.
        params.forEach { (key, value) ->
            when (value) {
                // The cast picks one overload, since a bare null would match several of them.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
    }

    /**
     * JvmName keeps the two overloads apart on the JVM, where both take (Intent, Pair[]).
     */
    @JvmStatic
    @JvmName("fillIntentArgumentPairs")
    fun fillIntentArguments(intent: Intent, vararg params: Pair<String, Any?>) {
        // params is already an array here and is passed on to the array overload without a spread.
        fillIntentArguments(intent, params)
    }
}
