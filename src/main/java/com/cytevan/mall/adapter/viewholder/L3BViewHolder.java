/*
 * Shows an optional group title with an optional link, followed by three fixed product slots, each
 * with a title, desc, price, image, background and cart icon. The constructor sizes the three
 * product images to equal widths once. Each bind sets the title bar and then calls bindSlot for
 * slots 0 to 2, passing null for slots that have no item. bindSlot hides a null slot and strips
 * its clicks, and otherwise fills the slot and routes every tap through the item's report
 * parameter and app route.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

/**
 * 带标题的三个商品位
 */
public class L3BViewHolder extends BaseAdViewHolder {
    private static final int SLOT_COUNT = 3; // 这个View中的slot数量
    private static final int POSITION_FIRST = 0;
    private static final int POSITION_SECOND = 1;
    private static final int POSITION_THIRD = 2;

    public L3BViewHolder(View itemView) {
        super(itemView);
        int leftMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24);
        int rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24);
        // Each image gets a third of the width left after the dp24 margins on both sides. For
        // example, on a 1080 px screen where dp24 is 72 px, the width is (1080 - 72 - 72) / 3 =
        // 312 px.
        int width = (XScreenUtil.getScreenWidth() - leftMargin - rightMargin) / SLOT_COUNT;
        XViewUtil.setLayoutParamsWidth(width,
                XViewUtil.findById(itemView, R.id.iv_first),
                XViewUtil.findById(itemView, R.id.iv_second),
                XViewUtil.findById(itemView, R.id.iv_third));
    }

    /**
     * @param parent 父容器
     * @param model  数据
     * @param slot   位置
     */
    private void bindSlot(View parent, @Nullable final MallAdItemModel model, int slot) {
        int idTitle;
        int idDesc;
        int idImage;
        int idPrice;
        int idBackground;
        int idCart;
        // Any slot value other than 1 or 2 falls into the first slot's ids because default shares
        // the POSITION_FIRST branch.
        switch (slot) {
            case POSITION_FIRST:
            default:
                idTitle = R.id.tv_first_title;
                idDesc = R.id.tv_first_desc;
                idImage = R.id.iv_first;
                idPrice = R.id.tv_first_price;
                idBackground = R.id.iv_bg_first;
                idCart = R.id.iv_first_cart;
                break;
            case POSITION_SECOND:
                idTitle = R.id.tv_second_title;
                idDesc = R.id.tv_second_desc;
                idImage = R.id.iv_second;
                idPrice = R.id.tv_second_price;
                idBackground = R.id.iv_bg_second;
                idCart = R.id.iv_second_cart;
                break;
            case POSITION_THIRD:
                idTitle = R.id.tv_third_title;
                idDesc = R.id.tv_third_desc;
                idImage = R.id.iv_third;
                idPrice = R.id.tv_third_price;
                idBackground = R.id.iv_bg_third;
                idCart = R.id.iv_third_cart;
                break;
        }
        RoundedView background = (RoundedView) XViewUtil.findById(parent, idBackground);// 动态背景
        ImageView cart = (ImageView) XViewUtil.findById(parent, idCart);// 购物车
        RoundedView image = (RoundedView) XViewUtil.findById(parent, idImage);// 图片
        TextView title = (TextView) XViewUtil.findById(parent, idTitle);
        TextView desc = (TextView) XViewUtil.findById(parent, idDesc);
        TextView price = (TextView) XViewUtil.findById(parent, idPrice);
        // An empty slot is hidden but keeps its layout space. Its background and cart are hidden
        // too.
        if (model == null) {
            XViewUtil.setVisibility(View.INVISIBLE, title, desc, image, price, background, cart);
            // Removes the click listeners a recycled row might still hold from an earlier item.
            XViewUtil.disableAndEmptyClickListener(image, title, desc, price, cart);
            return;
        }

        title.setText(model.getTitle());
        desc.setText(model.getDesc());
        // Prefixes the item's text with the fullwidth yen sign, so "59" is shown as "￥59".
        price.setText(String.format("\uffe5%s", model.getText()));
        image.setImageURL(model.getImage().getUrl());
        background.setImageURL(model.getBackground().getUrl());

        XViewUtil.setVisibility(View.VISIBLE, title, desc, image, price, background, cart);
        // One listener serves the title, desc, image, price and cart. It records the item's report
        // parameter, then opens its route. The background is not clickable.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEvent(model.getReport_param());
                RouteProxy.goActivity(activity, model.getApp_route());
            }
        };
        XViewUtil.setClickListener(clickListener, title, desc, image, price, cart);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new L3BViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_l3_b, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean object) {
        BaseAdSectionBean baseAdSectionBean = (BaseAdSectionBean) object;
        MallAdGroupModel adGroup = baseAdSectionBean.adGroup;
        // 顶部title
        if (adGroup == null || adGroup.getItems() == null) return;
        ViewGroup layoutTitle = (ViewGroup) XViewUtil.findById(itemView, R.id.layout_title);
        if (XTextUtil.isNotEmpty(baseAdSectionBean.adGroup.title)) {
            TextView title = (TextView) XViewUtil.findById(itemView, R.id.tv_title);
            layoutTitle.setVisibility(View.VISIBLE);
            title.setText(baseAdSectionBean.adGroup.title);
            // The link is shown only when the group has a non-empty route.
            final boolean hasTitleLink = XTextUtil.isNotEmpty(baseAdSectionBean.adGroup.app_route);
            TextView titleLink = (TextView) XViewUtil.findById(itemView, R.id.tv_title_link);
            if (hasTitleLink) {
                titleLink.setVisibility(View.VISIBLE);
                final String route = baseAdSectionBean.adGroup.getApp_route();
                final String reportParam = baseAdSectionBean.adGroup.getReport_param();
                titleLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteProxy.goActivity(activity, route);
                        setEvent(reportParam);
                    }
                });
            } else {
                titleLink.setVisibility(View.GONE);
                // On Android, setOnClickListener marks the view clickable even when passed null,
                // so setClickable(false) has to follow it to leave the view non-clickable.
                titleLink.setOnClickListener(null);
                titleLink.setClickable(false);
            }

        } else {
            layoutTitle.setVisibility(View.GONE);
        }

        // 商品位
        List<MallAdItemModel> items = baseAdSectionBean.adGroup.getItems();
        // Always binds exactly three slots. With two items, for example, slot 2 gets null and is
        // hidden.
        for (int i = 0; i < SLOT_COUNT; i++) {
            MallAdItemModel model = items.size() <= i ? null : items.get(i);
            bindSlot(itemView, model, i);
        }
    }
}
