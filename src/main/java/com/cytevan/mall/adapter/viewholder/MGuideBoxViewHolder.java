/*
 * Shows a guide box ad. It copies the fields of a GuideBoxAdBean into a GuideBoxBean and hands
 * that to the GuideBoxView the inflated layout is expected to be. A tap opens the bean's appRoute
 * through RouteProxy, using the activity field inherited from BaseAdViewHolder.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.GuideBoxAdBean;

public class MGuideBoxViewHolder extends BaseAdViewHolder {
    public MGuideBoxViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent){
        return new MGuideBoxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_slot_m_guide_box, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean baseAdapterBean) {
        GuideBoxAdBean adBean = (GuideBoxAdBean) baseAdapterBean;
        // If the layout root is not a GuideBoxView, binding does nothing and the row keeps
        // whatever it showed before.
        if (itemView instanceof GuideBoxView) {
            GuideBoxView view = (GuideBoxView) itemView;
            GuideBoxBean guideBoxBean = new GuideBoxBean("",
                    adBean.background,
                    adBean.title,
                    adBean.icon,
                    adBean.appRoute,
                    adBean.description,
                    "");
            view.setData(guideBoxBean);

            // Each bind sets a new listener, replacing the one from the item this recycled holder
            // showed earlier. An empty appRoute makes the tap do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XTextUtil.isNotEmpty(adBean.appRoute)) {
                        RouteProxy.goActivity(activity,adBean.appRoute);
                    }
                }
            });
        }
    }



}
