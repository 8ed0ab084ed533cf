package com.cytevan.core.support.widget.recyclerview.adapter

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.support.widgets.recyclerview.util.DiffUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lists' adapter: what is submitted to it shows on the list it is set on. */
@RunWith(RobolectricTestRunner::class)
class AbstractMultiAdapterTest {

    private class Item(val id: String) : BaseAdapterViewModel {
        override val viewType = 0
        override fun getContentId() = id
    }

    private val diff = object : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id
    }

    @Test
    fun aKeptAdapterShowsWhatIsSubmittedOnTheNewList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = object : AbstractMultiAdapter<Item>(activity, diff) {
            override fun createHolderHelper(): BaseHolderHelper<Item> = TODO()
        }
        // the screen's views are rebuilt: the old list lets the adapter go, the new one takes it
        RecyclerView(activity).apply {
            this.adapter = adapter
            this.adapter = null
        }
        RecyclerView(activity).adapter = adapter

        adapter.submitSource(listOf(Item("a"), Item("b")))
        // submits pass after 300 ms of real time
        val end = System.currentTimeMillis() + 3_000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, adapter.itemCount)
    }
}
