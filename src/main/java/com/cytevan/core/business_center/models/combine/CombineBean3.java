/*
 * Generic holder for up to three payloads of a RecyclerView row, plus static helpers. One helper
 * turns whichever payload is set into a view type code, and another turns a code back into a
 * SubType for a listener that builds the ViewHolder. Codes are FIRST 1001, SECOND 1002, THIRD
 * 1003, and NO_DATA 0 when nothing is set.
 */
package com.cytevan.core.business_center.models.combine;

import androidx.recyclerview.widget.RecyclerView;

public class CombineBean3<T1, T2, T3>{

    public static final int FIRST = 1001;
    public static final int SECOND = 1002;
    public static final int THIRD = 1003;
    public static final int NO_DATA = 0;


    public T1 firstData;
    public T2 secondData;
    public T3 thirdData;

    public enum SubType{
        first,
        second,
        third,
        other
    }

    public CombineBean3() {
        super();
    }

    public CombineBean3(T1 firstData, T2 secondData, T3 thirdData) {
        super();
        this.firstData = firstData;
        this.secondData = secondData;
        this.thirdData = thirdData;
    }

    /**
     * Checks first, second, then third, and the first non-null one wins, so a bean with both
     * firstData and thirdData set gives FIRST (1001). A null bean throws NullPointerException
     * because its fields are read directly.
     */
    public static int getItemSubViewType(CombineBean3 data){
        if (data.firstData != null) {
            return FIRST;
        } else if (data.secondData != null) {
            return SECOND;
        } else if (data.thirdData != null) {
            return THIRD;
        } else {
            return NO_DATA;
        }
    }

    public interface SubTypeListener {
        RecyclerView.ViewHolder createViewHolder(SubType subType);
    }

    public static RecyclerView.ViewHolder createSubViewHolder(int viewType, SubTypeListener listener) {
        SubType type = SubType.other;
        // Any code other than the three constants, including NO_DATA, leaves the type as
        // SubType.other.
        switch (viewType) {
            case FIRST:
                type = SubType.first;
                break;
            case SECOND:
                type = SubType.second;
                break;
            case THIRD:
                type = SubType.third;
                break;
        }
        // A null listener yields null instead of a holder.
        if(listener != null) {
            return listener.createViewHolder(type);
        }else {
            return null;
        }
    }

    /**
     * The holder returned by createSubViewHolder is not kept, so the only effect is the listener's
     * createViewHolder call for this bean's type.
     */
    public static void bindSubViewHolder(CombineBean3 data, SubTypeListener listener) {
        int viewType = getItemSubViewType(data);
        createSubViewHolder(viewType, listener);
    }
}
