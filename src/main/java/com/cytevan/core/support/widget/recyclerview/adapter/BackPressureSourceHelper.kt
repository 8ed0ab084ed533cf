/*
 * Sends every submission through an Rx subject and delivers only the newest list of each 300 ms
 * window to the adapter's submitList, on the main thread. For example, submits at 0, 100 and 250
 * ms deliver only the 250 ms list. Sources given a type are kept per type in sourceArrayMap and
 * joined together on each change, while a submit without a type clears them and sends its list as
 * it is. Detaching drops the adapter and ends the subscription, and attaching subscribes again if
 * needed.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import java.util.concurrent.TimeUnit
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

class BackPressureSourceHelper<T: BaseAdapterViewModel> constructor(adapter: AbstractMultiAdapter<T>?) : BaseMultiSourceHelper<T>(adapter) {
    /**
     * SerializedSubject lets onNext be called safely from several threads.
     */
    private val subject: SerializedSubject<MutableList<T>?, MutableList<T>?> = SerializedSubject(PublishSubject.create())
    private var subscription : Subscription = subscribeSubject()

    private fun subscribeSubject() = subject.onTerminateDetach().throttleLast(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After a detach the adapter is null, so a pending list is discarded.
                adapter?.submitList(it)
            }, {
                it.printStackTrace()
            })

    override fun concatSubmitSource() {
        val newList = mutableListOf<T>()
        for (entry in sourceArrayMap) {
            newList.addAll(entry.value)
        }
        subject.onNext(newList)
    }

    override fun onAttachToRecyclerView(adapter: AbstractMultiAdapter<T>) {
        super.onAttachToRecyclerView(adapter)
        if (subscription.isUnsubscribed) subscription = subscribeSubject()
    }

    override fun onDetachFromRecyclerView() {
        adapter = null
        subscription.unsubscribe()
    }

    override fun submitSource(typeList: List<T>?, sourceType: Int?) {
        if (sourceType==null) {
            sourceArrayMap.clear()
            subject.onNext(typeList?.toMutableList())
        } else {
            sourceArrayMap.put(sourceType, typeList ?: listOf())
            concatSubmitSource()
        }
    }
}
