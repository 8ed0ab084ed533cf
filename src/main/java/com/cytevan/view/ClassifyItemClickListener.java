/*
 * Opens a search screen when an item in the fragment's list is tapped. The item's string form
 * becomes both the title and the search extra of an Intent to HomeContentActivity with type 18.
 */
package com.cytevan.view;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.activity.HomeContentActivity;

//颜色、款式、类型的标签也可点击查询
class ClassifyItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final SearchClassifyFragment fragment;

    ClassifyItemClickListener(SearchClassifyFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is read from fragment.listView, not from the parent argument. A null item
        // starts nothing.
        if (fragment.listView.getItemAtPosition(position) != null) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(),
                    HomeContentActivity.class);
            intent.putExtra("title", fragment.listView.getItemAtPosition(position) + "");
            intent.putExtra("type", 18);
            intent.putExtra("search", fragment.listView.getItemAtPosition(position)
                    + "");

            fragment.startActivity(intent);
        }
    }
}
