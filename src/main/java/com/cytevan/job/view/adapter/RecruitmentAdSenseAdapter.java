/*
 * Shows a list of ad slots, choosing each row's view through a factory keyed by the slot's type
 * code. getItemViewType turns the model's type into a hash code. onCreateViewHolder passes that
 * code to the factory, which returns an AdSense that builds the row view. Each holder keeps its
 * AdSense and, on bind, converts the model's items into beans that the AdSense draws.
 */
package com.cytevan.job.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;

import java.util.List;

public class RecruitmentAdSenseAdapter extends RecyclerView.Adapter<RecruitmentAdSenseAdapter.AdSenseViewHolder> {
    private List<AdSenseModel> adSenseModels;
    private Context context;
    private AdSenseFactory adSenseFactory;

    public RecruitmentAdSenseAdapter(Context context, List<AdSenseModel> adSenseModels) {
        this.context = context;
        this.adSenseModels = adSenseModels;
        // One factory is built per adapter and shared by every view holder it creates.
        adSenseFactory = new AdSenseFactory.Build(context).addDefaultAdSense(0, 0).create();

    }

    @Override
    public int getItemCount() {
        return adSenseModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each known code returns its own string's hash code, so "A1" maps to "A1".hashCode(). The
        // factory receives that same value in onCreateViewHolder.
        String type = adSenseModels.get(position).getType();
        switch (type) {
            case "A1":
                return "A1".hashCode();
            case "A2":
                return "A2".hashCode();
            case "A3":
                return "A3".hashCode();
            case "A4":
                return "A4".hashCode();
            case "A5":
                return "A5".hashCode();
            case "C1":
                return "C1".hashCode();
            case "C3":
                return "C3".hashCode();
        }
        // unknown types fall back to the C3 layout
        return "C3".hashCode();
    }


    @Override
    public void onBindViewHolder(AdSenseViewHolder holder, int position) {
        holder.bind(adSenseModels.get(position));
    }

    @Override
    public AdSenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type selects which AdSense the factory creates. That AdSense both builds this
        // view and later binds data to it.
        AdSense adSense = adSenseFactory.onCreateAdSense(viewType);
        View itemView = adSense.createView(context);
        MJLRecyclerViewLayoutParams layoutParams = new MJLRecyclerViewLayoutParams(MJLRecyclerViewLayoutParams.MATCH_PARENT, MJLRecyclerViewLayoutParams.WRAP_CONTENT);
        // Ad rows span the full width, wrap their height and are drawn without divider decoration.
        layoutParams.setNeedDividerDecoration(false);
        itemView.setLayoutParams(layoutParams);
        return new AdSenseViewHolder(itemView, adSense);
    }


    class AdSenseViewHolder extends RecyclerView.ViewHolder {
        private AdSense adSense;

        AdSenseViewHolder(View itemView, AdSense adSense) {
            super(itemView);
            this.adSense = adSense;
        }

        void bind(AdSenseModel adSenseModel) {
            // Items are converted together with the group id and the model's position in its
            // group, and the result is drawn using the model's ratio.
            List<AdSenseBean> adSenseBeans = AdSenseFactory.adSenseItemModeltoBeens(adSenseModel.getItems(), adSenseModel.getGroup_id(), adSenseModel.group_position);
            adSense.bindView(itemView, adSenseBeans, adSenseModel.getRatio());
        }
    }
}
