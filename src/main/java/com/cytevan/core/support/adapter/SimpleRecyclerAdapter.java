package com.cytevan.core.support.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * A BaseRecyclerAdapter whose rows all come from one layout, filled in convert().
 */
public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public SimpleRecyclerAdapter(Context context, List<T> datas, @LayoutRes int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }
}
