/*
 * Reuses L2ViewHolder's behaviour with the item_l2_d layout, which onCreateViewHolder inflates.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.mall.R;

public class L2DViewHolder extends L2ViewHolder {

    public L2DViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * Inflates item_l2_d without attaching it to the parent and wraps it in a new holder.
     */
    public static BaseAdViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new L2DViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_l2_d, viewGroup, false));
    }
}
