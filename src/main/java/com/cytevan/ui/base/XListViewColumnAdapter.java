package com.cytevan.ui.base;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The rows of an XListView that shows its items in several columns: row r holds the items
 * r * columns to r * columns + columns - 1 of the caller's adapter, side by side and equally wide.
 * A tap on an item is the list's item click at the item's own position (after the headers).
 */
class XListViewColumnAdapter extends BaseAdapter {

    private final XListView listView;
    private final ListAdapter items;
    private final int columns;

    XListViewColumnAdapter(XListView listView, ListAdapter items, int columns) {
        this.listView = listView;
        this.items = items;
        this.columns = columns;
        items.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return (items.getCount() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int row) {
        return row;
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = new LinearLayout(parent.getContext());
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        // Not baseline-aligned, so a cell is measured only at its column's width, never unbounded.
        rowView.setBaselineAligned(false);
        for (int column = 0; column < columns; column++) {
            final int index = row * columns + column;
            View cell;
            if (index < items.getCount()) {
                cell = items.getView(index, null, rowView);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.performItemClick(v, listView.getHeaderViewsCount() + index, items.getItemId(index));
                    }
                });
            } else {
                cell = new View(parent.getContext());
            }
            rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return rowView;
    }
}
