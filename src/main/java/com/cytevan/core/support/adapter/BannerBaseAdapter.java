/*
 * Base for a banner adapter that can show its items as an endless loop. When looping with more
 * than one item, it reports a huge count and maps each position back onto the data with a modulo,
 * so subclasses only implement convert for a real data index.
 */
package com.cytevan.core.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerBaseAdapter<T> extends BaseAdapter {

    private boolean isLoop = true;

    public Context mContext;

    protected LayoutInflater mInflater;

    protected List<T> mDatas;

    protected final int mItemLayoutId;


    /**
     * @param context
     * @param datas
     * @param itemLayoutId
     */
    public BannerBaseAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
        // A null list is replaced by an empty one, so the size checks never see null.
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (getDataSize() > 1) {
            if (isLoop) {
                // With two or more items, looping reports Integer.MAX_VALUE so the banner can
                // scroll almost without end; with zero or one item the real size is used, so a
                // single banner never repeats.
                count = Integer.MAX_VALUE;
            }else{
                count = getDataSize();
            }
        } else {
            count = getDataSize();
        }
        return count;
    }

    public int getDataSize() {
        return mDatas.size();
    }


    @Override
    public T getItem(int position) {
        int dataSize = getDataSize();
        if (dataSize == 0) {
            return null;
        } else {
            // With 3 items, position 7 maps to 7 % 3 = 1; without looping, the position must
            // already be a real index.
            return isLoop ? mDatas.get(position % dataSize) : mDatas.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(mItemLayoutId, null);
        }

        T item = getItem(position);

        // The position is reduced to a data index before convert so subclasses see 0 to size-1;
        // the zero check avoids a modulo by zero on empty data.
        if (isLoop) {
            if (getDataSize() == 0) {
                position = 0;
            } else {
                position = position % getDataSize();
            }
        }

        return convert(convertView, item, position);

    }

    public abstract View convert(View convertView, T item, int position);

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

}
