package com.cytevan.core.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items, each row inflated from one layout. Subclasses fill a row in
 * convert(); itemPosition() tells them first, middle, last or only row beforehand. The list given
 * to the constructor is kept (not copied).
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {

    /** Where a row stands in the list. */
    public enum PositionType {
        index, normal, last, one
    }

    protected Context mContext;
    protected List<T> mDatas;
    protected final LayoutInflater mInflater;
    protected final int mItemLayoutId;

    public SimpleAdapter(Context context, List<T> datas, @LayoutRes int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas != null ? datas : new ArrayList<T>();
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getData() {
        return mDatas;
    }

    /** Shows another list (kept, not copied). */
    public void setData(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mItemLayoutId, parent, false);
        }
        int count = getCount();
        if (count == 1) {
            itemPosition(convertView, PositionType.one);
        } else if (position == 0) {
            itemPosition(convertView, PositionType.index);
        } else if (position == count - 1) {
            itemPosition(convertView, PositionType.last);
        } else {
            itemPosition(convertView, PositionType.normal);
        }
        return convert(convertView, getItem(position), position);
    }

    /** Called before convert() with the row's place in the list. */
    public void itemPosition(View convertView, PositionType positionType) {
    }

    /** Fills the row for item and returns it. */
    public abstract View convert(View convertView, T item, int position);
}
