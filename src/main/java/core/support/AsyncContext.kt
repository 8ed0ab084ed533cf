package core.support

import java.lang.ref.WeakReference

/**
 * Holds a weak reference to the receiver of an asynchronous operation.
 */
class AsyncContext<out T : Any>(val weakRef: WeakReference<out T>)
