/*
 * Shows a vertical list of 300 buttons, each as large as the list and labelled with its position,
 * that moves one item per swipe. onCreateView inflates fragment_coder_test, finds the RecyclerView
 * by id and gives it a layout manager that lays out extra space off-screen. It then sets the inner
 * Adapter and attaches a PagerSnapHelper.
 */
package com.cytevan.activity.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R

class CoderFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_coder_test, container, false)

        val recyclerView : androidx.recyclerview.widget.RecyclerView = view.findViewById(com.cytevan.job.R.id.rvList)
        val linearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false) {
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                // Asks for 300 extra pixels of layout beyond the visible area, so the next item is
                // already built before it scrolls in.
                return 300
            }
        }
        recyclerView.layoutManager = linearLayoutManager

        recyclerView.adapter = Adapter()
        // The helper settles each fling on one item, and since each item fills the list, every
        // swipe moves exactly one page.
        val pagerSnapHelper: PagerSnapHelper = PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Adapter :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val button = Button(parent.context);
            button.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            button.setPadding(0, 50, 0, 50);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the button; binding
            // only reads itemView, so no extra fields are needed.
            return object : androidx.recyclerview.widget.RecyclerView.ViewHolder(button) {};
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as? Button)?.text = "位置: " + position
        }

        override fun getItemCount(): Int {
            return 300
        }

    }
}
