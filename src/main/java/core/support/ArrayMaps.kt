package core.support

import androidx.collection.ArrayMap

/**
 * An ArrayMap of the given pairs, in their order; a later pair with the same key wins.
 */
fun <K, V> arrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> = ArrayMap<K, V>(pairs.size).apply {
    pairs.forEach { (key, value) -> put(key, value) }
}

/**
 * Same as [arrayMapOf]: the statistic info maps of the fragments.
 */
fun <K, V> supportArrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> = arrayMapOf(*pairs)
