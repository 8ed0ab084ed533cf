package core.support

import android.os.Bundle

/**
 * A Bundle of the given key/value pairs (values of any type a Bundle takes).
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
