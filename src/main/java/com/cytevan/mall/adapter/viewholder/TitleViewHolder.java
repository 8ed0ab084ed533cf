/*
 * Binds a section title row from the bean's ad group. The title is wrapped in em dashes, an
 * optional description is shown or hidden, and an optional link opens the group's app route. The
 * title's RelativeLayout parameters are changed in place and reapplied on every bind, so a
 * recycled holder takes the alignment for the current data, not the previous item's.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;

import java.util.Locale;

public class TitleViewHolder extends BaseAdViewHolder {

    private final TextView titleView;
    private final TextView descView;
    private final TextView linkView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = XViewUtil.findById(itemView, R.id.tv_title);
        descView = XViewUtil.findById(itemView, R.id.tvDesc);
        linkView = XViewUtil.findById(itemView, R.id.tv_title_link);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_resource_m_title, parent, false);
        return new TitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean data) {
        BaseAdSectionBean item = (BaseAdSectionBean) data;
        // 显示标题
        String title = XTextUtil.isNotEmpty(item.adGroup.title) ? item.adGroup.title : "";

        // For the title "Hot" this gives "— Hot —"; an empty title still shows the two dashes.
        titleView.setText(String.format(Locale.getDefault(), "\u2014 %s \u2014", title));

        boolean isNotDesc = XTextUtil.isNotEmpty(item.adGroup.desc);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams(); //取标题控件当前的布局参数
        if (isNotDesc) {
            //显示描述
            lp.alignWithParent = false;
            // A verb of -1 equals RelativeLayout.TRUE, which turns the rule on; passing 0 in the
            // other branch removes it.
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);// 与父布局顶部对齐
            descView.setText(item.adGroup.getDesc());
            XViewUtil.setVisibility(View.VISIBLE, descView);
        } else {
            //隐藏描述
            lp.alignWithParent = true;
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);// 取消与父布局顶部对齐
            XViewUtil.setVisibility(View.GONE, descView);
        }
        titleView.setLayoutParams(lp); //使设置好的布局参数应用到标题控件

        if (XTextUtil.isNotEmpty(item.adGroup.app_route)) {
            linkView.setVisibility(View.VISIBLE);

            final String appRoute = item.adGroup.getApp_route();
            final String reportParam = item.adGroup.getReport_param();

            // The route and report parameter are copied into final locals at bind time, and the
            // listener is replaced on each bind, so a click always uses the item bound last.
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEvent(reportParam);
                    RouteProxy.goActivity(activity, appRoute);
                }
            });

        } else {
            linkView.setVisibility(View.GONE);
            // setClickable(false) must come after this call, because setOnClickListener marks the
            // view clickable even when given null; together they drop any route captured by an
            // earlier bind.
            linkView.setOnClickListener(null);
            linkView.setClickable(false);
        }

    }
}
