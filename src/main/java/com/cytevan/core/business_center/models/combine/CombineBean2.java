/*
 * Holds two optional values and maps whichever one is set to a SubType, which a listener turns
 * into a view holder.
 */
package com.cytevan.core.business_center.models.combine;

import androidx.recyclerview.widget.RecyclerView;

public class CombineBean2<T1, T2> {
    public T1 firstData;
    public T2 secondData;

    public static final int FIRST = 1001;
    public static final int SECOND = 1002;
    public static final int NO_DATA = 0;

    public CombineBean2() {
    }

    public CombineBean2(T1 firstData, T2 secondData) {
        this.firstData = firstData;
        this.secondData = secondData;
    }


    /**
     * firstData wins when both are set. For example, firstData null with secondData set gives
     * SECOND (1002), and both null give NO_DATA (0).
     */
    public static int getItemSubViewType(CombineBean2 data) {
        if (data.firstData != null) {
            return FIRST;
        }
        if (data.secondData != null) {
            return SECOND;
        }
        return NO_DATA;
    }

    public static void bindSubViewHolder(CombineBean2 data, SubTypeListener listener) {
        int subViewType = getItemSubViewType(data);
        createSubViewHolder(subViewType, listener);
    }

    public enum SubType {
        first, second, other
    }

    public interface SubTypeListener {
        RecyclerView.ViewHolder createViewHolder(SubType subType);
    }

    /**
     * Any code other than FIRST or SECOND, including NO_DATA, maps to SubType.other. With no
     * listener the result is null.
     */
    public static RecyclerView.ViewHolder createSubViewHolder(int position, SubTypeListener listener) {
        SubType subType = SubType.other;
        switch (position) {
            case FIRST:
                subType = SubType.first;
                break;
            case SECOND:
                subType = SubType.second;
                break;
        }
        if (listener != null) {
            return listener.createViewHolder(subType);
        }
        return null;
    }

}
