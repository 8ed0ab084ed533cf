/*
 * Base class for every holder in the activity list. The adapter and the view factory create a
 * holder from a CreateParams bundle and bind it with a BindParams bundle, so the holder types
 * share the same two signatures.
 */
package com.cytevan.job.view.adapter.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.job.view.view.OnItemChattingClickListener;

public abstract class AbstractActivityItemViewHolder extends RecyclerView.ViewHolder {

    public AbstractActivityItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on each bind with fresh params; position and item belong to that bind only.
     */
    abstract void bind(BindParams bindParams);

    static class CreateParams {
        int viewType;
        ViewGroup parent;
        Context context;
        OnItemChattingClickListener<ActivityDataItem> chattingListener;
        AdSense adSense;
    }

    static class BindParams {
        ActivityDataItem item;
        ActivityAdapter.PrivilegeCardClickListener privilegeListener;
        int position;
        AdSense adSense;
    }
}
