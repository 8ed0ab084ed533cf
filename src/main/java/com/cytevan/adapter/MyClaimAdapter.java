/*
 * Binds a list of GoodsInfo records to myclaimadapter_item rows, showing the description as title,
 * the name as address and a status label chosen by the record's id. The given list is kept by
 * reference, and a null list becomes an empty one, so getCount and getView never see null.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.model.GoodsInfo;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyClaimAdapter extends BaseAdapter{

    private Context context;
    private List<GoodsInfo> items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MyClaimAdapter(Context context, List<GoodsInfo> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<GoodsInfo>();
        }
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1. getItem delegates
     * here.
     */
    public GoodsInfo getItemAt(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so after the list changes an id no longer names the same
     * record.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and every field below is set again on each bind.
        // Inflating with a null parent drops the layout root's layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myclaimadapter_item, null);
        }

        TextView title = (TextView)ViewUtils.findView(convertView, R.id.title);
        TextView addr = (TextView)ViewUtils.findView(convertView, R.id.addr);
        TextView status = (TextView)ViewUtils.findView(convertView, R.id.status);
        GoodsInfo goodsInfo = items.get(position);
        // The + "" turns a null description or name into the text "null" instead of throwing.
        title.setText(goodsInfo.getDescription() + "");
        addr.setText(goodsInfo.getName() + "");
        // getId picks the status label. Any value other than 1, 0 or -1 clears the label.
        switch (goodsInfo.getId()) {
            case 1:
                status.setText("");
                break;
            case 0:
                status.setText("审核中");
                break;
            case -1:
                status.setText("审核未通过");
                break;
            default:
                status.setText("");
                break;
        }
        return convertView;
    }
}
