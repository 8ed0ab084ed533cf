/*
 * Holds one ad row in the activity list. build takes the AdSense chosen for the view type, zeroes
 * its side padding, creates the view, and gives it full-width, wrap-height layout params with
 * divider decoration turned off. Each bind converts the item's ad model into beans and redraws the
 * row through that same AdSense.
 */
package com.cytevan.job.view.adapter.activity;

import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;

import java.util.List;

public class AdSenseItemViewHolder extends AbstractActivityItemViewHolder {

    private AdSense adSense;

    private AdSenseItemViewHolder(AdSense adSense, View itemView) {
        super(itemView);
        this.adSense = adSense;
    }

    public static AdSenseItemViewHolder build(CreateParams createParams) {
        // Padding is set before createView so that it is in place when the view is created.
        createParams.adSense.setPaddingLeft(0);
        createParams.adSense.setPaddingRight(0);
        View view = createParams.adSense.createView(createParams.context);
        MJLRecyclerViewLayoutParams layoutParams =
                new MJLRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Turns off the list divider for ad rows.
        layoutParams.setNeedDividerDecoration(false);
        view.setLayoutParams(layoutParams);
        return new AdSenseItemViewHolder(createParams.adSense,
                view);
    }

    @Override
    void bind(BindParams bindParams) {
        // Uses the AdSense stored when the holder was created, not the one in bindParams. The
        // item's adSense payload must be non-null, because its items, group id, group position and
        // ratio are read without checks.
        List<AdSenseBean> adSenseBeens = AdSenseFactory.adSenseItemModeltoBeens(
                bindParams.item.adSense.getItems(),
                bindParams.item.adSense.getGroup_id(),
                bindParams.item.adSense.group_position);
        adSense.bindView(itemView, adSenseBeens, bindParams.item.adSense.getRatio());
    }

}
