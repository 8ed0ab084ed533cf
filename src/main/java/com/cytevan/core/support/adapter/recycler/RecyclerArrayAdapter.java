package com.cytevan.core.support.adapter.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. The list given to the constructor is kept (not
 * copied): changes the caller makes to it show after a notify, and the add/remove calls here change
 * it and notify.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mObjects;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mObjects = objects != null ? objects : new ArrayList<T>();
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /** The number of items (without any header or footer rows a subclass adds). */
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public List<T> getAllItems() {
        return mObjects;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(T item) {
        mObjects.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mObjects.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void insert(T item, int index) {
        mObjects.add(index, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mObjects.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /** A holder that only keeps its item view. */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
