package core.support

import android.view.View
import android.view.ViewGroup

/**
 * The child views, in layout order.
 */
val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map { getChildAt(it) }
