/*
 * Abstract JSON mapping contract: implementations parse text, files or streams into typed objects
 * and write values to a stream, a file or a returned string. Every method may throw any Exception,
 * so callers must catch.
 */
package com.cytevan.core.business_center.activity.photo_picker.util

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type

abstract class JSONSupport {
    @Throws(Exception::class)
    abstract fun <T> readValue(content: String, clazz: Class<out T>): T

    /**
     * Takes a reflect Type instead of a Class so a parameterized target, such as a list of a given
     * element type, can be described.
     */
    @Throws(Exception::class)
    abstract fun <T> readListValue(content: String, type: Type): T

    @Throws(Exception::class)
    abstract fun <T> readValue(file: File, clazz: Class<out T>): T

    @Throws(Exception::class)
    abstract fun <T> readValue(stream: InputStream, clazz: Class<out T>): T

    @Throws(Exception::class)
    abstract fun <T> writeValue(stream: OutputStream, value: T)

    @Throws(Exception::class)
    abstract fun <T> writeValue(file: File, value: T)

    @Throws(Exception::class)
    abstract  fun <T> writeValue(value: T): String

}
