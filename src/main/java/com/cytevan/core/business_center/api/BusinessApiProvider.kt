/*
 * Keeps one shared registry that maps interface classes to their BusinessApi implementations.
 * Callers register an implementation under its class, then fetch it with get in index syntax,
 * which throws IllegalStateException if nothing is registered. The single instance is built in the
 * nested holder's companion and handed out by getFactory.
 */
package com.cytevan.core.business_center.api

class BusinessApiProvider private constructor() {
    private val services: HashMap<Class<*>, BusinessApi> = HashMap()

    /**
     * 根据接口类获取接口的实现类
     * @param tClass 带泛型接口类
     */
    operator fun <T : BusinessApi> get(tClass: Class<out T>): T {
        // Lookup uses the exact Class key, so an implementation registered under a sub-interface
        // isn't found through its parent interface.
        if (!services.containsKey(tClass)) {
            throw IllegalStateException("$tClass} not register!")
        }
        val t = services[tClass] as? T

        if (t == null) {
            throw IllegalStateException("$t} not implement $tClass!")
        }
        return t
    }

    fun <T : BusinessApi> register(tClass: Class<T>, serviceImpl: T) {
        // A second registration for the same class replaces the first without warning.
        services[tClass] = serviceImpl
    }

    private class ProviderHolder {

        fun getProvider(): BusinessApiProvider {
            return provider
        }

        companion object {
            val holder = ProviderHolder()
            private val provider = BusinessApiProvider()
        }
    }

    companion object {
        private val instance = ProviderHolder.holder.getProvider()

        fun getFactory(): BusinessApiProvider {
            return instance
        }
    }

}
