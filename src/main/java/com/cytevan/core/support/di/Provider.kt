package com.cytevan.core.support.di

/**
 * Makes and keeps one instance of [T]: the `companion object Factory : Provider<X>()` of a data
 * source, repository or service interface. [get] hands out the instance [create] made on the first
 * call; [create] itself makes a new one each time.
 *
 * @param type the class provided (for the providers that name it)
 */
abstract class Provider<T>(val type: Class<T>?) {

    constructor() : this(null)

    @Volatile
    private var instance: T? = null

    abstract fun create(): T

    fun get(): T = instance ?: synchronized(this) {
        instance ?: create().also { instance = it }
    }
}
