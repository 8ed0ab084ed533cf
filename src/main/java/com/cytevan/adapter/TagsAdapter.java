/*
 * ListView adapter that shows each string of a list as one row of text. It reuses recycled rows
 * and sets the single TextView in the tagsadapter_item layout.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<String>();
    private Context context;

    public TagsAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView for a position.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        // Positions at or past the end yield an empty string instead of throwing; a negative
        // position still reaches items.get and throws.
        String result = "";
        if (position < items.size()) {
            result = items.get(position);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tagsadapter_item, null);
        TextView textView = (TextView) ViewUtils.findView(convertView,
                R.id.textView1);
        String item = getItemAt(position);
        textView.setText(item);
        return convertView;
    }
}
