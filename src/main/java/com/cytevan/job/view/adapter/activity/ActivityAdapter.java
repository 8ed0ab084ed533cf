/*
 * Backs a mixed activity list of companies, resumes, ads, privilege cards and an empty view, all
 * drawn from one list of ActivityDataItem. Each position's view type comes from
 * ActivityDataItem.toViewType. Holder creation hands a CreateParams to ActivityItemViewFactory,
 * and each bind hands a new BindParams to the holder. The setters only store listeners: the chat
 * listener is copied into holders when they are created, while the privilege and ad listeners are
 * read on every bind.
 */
package com.cytevan.job.view.adapter.activity;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.job.view.view.OnItemChattingClickListener;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<AbstractActivityItemViewHolder> {
    private List<ActivityDataItem> items;
    private Context context;
    private AdSenseFactory adSenseFactory;
    private AdSense.OnAdClickListener adClickListener;
    private PrivilegeCardClickListener privilegeCardListener;
    private OnItemChattingClickListener<ActivityDataItem> chattingListener;

    public ActivityAdapter(@NonNull Context context,
                           @NonNull List<ActivityDataItem> dataList) {
        this.context = context;
        // The caller's list is kept as is, so later changes to it must be followed by a notify
        // call before the counts match.
        items = dataList;
        // One ad factory with the default ad senses is built per adapter and used for both
        // creating and binding holders.
        adSenseFactory = new AdSenseFactory.Build(this.context).addDefaultAdSense().create();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ActivityDataItem item = items.get(position);
        return ActivityDataItem.toViewType(item);
    }

    public void setOnAdItemClickListener(AdSense.OnAdClickListener listener) {
        this.adClickListener = listener;
    }

    public void setOnItemChattingClickListener(OnItemChattingClickListener<ActivityDataItem> listener) {
        this.chattingListener = listener;
    }

    public void setOnPrivilegeCardClickListener(PrivilegeCardClickListener listener) {
        this.privilegeCardListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractActivityItemViewHolder holder, int position) {
        AbstractActivityItemViewHolder.BindParams bindParams = new AbstractActivityItemViewHolder.BindParams();
        // Asks the factory for an AdSense that matches this position's view type. The ad click
        // listener is attached only when one is returned, since the result can be null.
        bindParams.adSense = adSenseFactory.onCreateAdSense(getItemViewType(position));
        if (bindParams.adSense != null) {
            bindParams.adSense.setOnAdClickListener(adClickListener);
        }
        bindParams.item = items.get(position);
        bindParams.privilegeListener = privilegeCardListener;
        bindParams.position = position;
        holder.bind(bindParams);
    }

    @NonNull
    @Override
    public AbstractActivityItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractActivityItemViewHolder.CreateParams createParams = new AbstractActivityItemViewHolder.CreateParams();
        createParams.context = this.context;
        createParams.viewType = viewType;
        createParams.parent = parent;
        // Copied at creation time, so holders that already exist keep whatever listener, or null,
        // was set when they were made.
        createParams.chattingListener = chattingListener;
        createParams.adSense = adSenseFactory.onCreateAdSense(viewType);
        return ActivityItemViewFactory.createViewHolder(createParams);
    }

    /**
     * Callbacks for the privilege card row: one to use a card and one to receive a card.
     */
    public interface PrivilegeCardClickListener {
        void onGotoUsePrivilegeCard();

        void receivePrivilegeCard();
    }
}
