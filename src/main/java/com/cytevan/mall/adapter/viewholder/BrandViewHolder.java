/*
 * Binds a recommended-brand row of four image slots, each with a title and description, from the
 * first four items of an ad group. The constructor sizes all four images to equal widths once.
 * onBindViewHolder hides the section title, binds slots 0 to 3 through bindAdItem, then passes the
 * fourth item again to bindMoreItem. A fourth item of type "more" is first blanked by bindAdItem
 * and then redrawn by bindMoreItem as a text 'more' tile over the same fourth image view.
 */
package com.cytevan.mall.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

public class BrandViewHolder extends BaseAdViewHolder {

    private static final int FIRST_INDEX = 0;
    private static final int SECOND_INDEX = 1;
    private static final int THIRD_INDEX = 2;
    private static final int FOURTH_INDEX = 3;
    private static final int FIFTH_INDEX = 4;

    public BrandViewHolder(View itemRootView) {
        super(itemRootView);
        int dp24 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24);
        int dp18 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp18);
        // The screen width minus the dp24 and dp18 paddings, split four ways; for example a 1080px
        // screen with 72px and 54px paddings gives (1080 - 72 - 54) / 4 = 238px per image.
        int itemImageWidth = (XScreenUtil.getScreenWidth() - dp24 - dp18) / 4;
        ImageView iv_first = XViewUtil.findById(itemRootView, R.id.iv_first);
        ImageView iv_second = XViewUtil.findById(itemRootView, R.id.iv_second);
        ImageView iv_third = XViewUtil.findById(itemRootView, R.id.iv_third);
        ImageView iv_forth = XViewUtil.findById(itemRootView, R.id.iv_forth);
        XViewUtil.setLayoutParamsWidth(itemImageWidth, iv_first, iv_second, iv_third, iv_forth);
    }

    private void bindAdItem(View itemRootView, final MallAdItemModel item, int adposition) {
        TextView tv_title,tv_title_desc;
        RoundedView iv_content;
        // Maps the position to that slot's views; any position outside 1 to 3 falls back to the
        // first slot.
        switch (adposition){
            case SECOND_INDEX:
                tv_title = XViewUtil.findById(itemRootView,R.id.tv_second_title);
                tv_title_desc = XViewUtil.findById(itemRootView,R.id.tv_second_desc);
                iv_content = XViewUtil.findById(itemRootView,R.id.iv_second);
                break;
            case THIRD_INDEX:
                tv_title = XViewUtil.findById(itemRootView,R.id.tv_third_title);
                tv_title_desc = XViewUtil.findById(itemRootView,R.id.tv_third_desc);
                iv_content = XViewUtil.findById(itemRootView,R.id.iv_third);
                break;
            case FOURTH_INDEX:
                tv_title = XViewUtil.findById(itemRootView,R.id.tv_forth_title);
                tv_title_desc = XViewUtil.findById(itemRootView,R.id.tv_forth_desc);
                iv_content = XViewUtil.findById(itemRootView,R.id.iv_forth);
                break;
            case FIRST_INDEX:
            default:
                tv_title = XViewUtil.findById(itemRootView,R.id.tv_first_title);
                tv_title_desc = XViewUtil.findById(itemRootView,R.id.tv_first_desc);
                iv_content = XViewUtil.findById(itemRootView,R.id.iv_first);
                break;
        }
        // Missing items and "more" items leave the slot invisible rather than gone, so the other
        // slots keep their positions in the layout.
        if(item == null || TextUtils.equals("more", item.getType())){
            XViewUtil.setVisibility(View.INVISIBLE, tv_title, tv_title_desc, iv_content);
            XViewUtil.disableAndEmptyClickListener(tv_title, iv_content);
            return;
        }
        tv_title.setText(item.getTitle());
        tv_title_desc.setText(item.getDesc());
        // A regular item must carry an image, since getImage() is read here without a null check.
        iv_content.setImageURL(item.getImage().getUrl());
        XViewUtil.setVisibility(View.VISIBLE, tv_title, tv_title_desc, iv_content);
        XViewUtil.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setEvent(item.getReport_param());
                RouteProxy.goActivity(activity, item.getApp_route());
            }
        }, tv_title, iv_content);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_recommended_brand, parent, false);
        return new BrandViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataItem) {
        BaseAdSectionBean adSectionBean = (BaseAdSectionBean)dataItem;
        ViewGroup layout_title = XViewUtil.findById(itemView, R.id.layout_title);
        layout_title.setVisibility(View.GONE);
        List<MallAdItemModel> items = adSectionBean.adGroup.getItems();
        // Always runs for four slots. With fewer items the missing positions receive null and are
        // hidden, and items past the fourth are ignored.
        for (int i = 0; i < 4; i++) {
            bindAdItem(itemView, items.size() > i?items.get(i):null,i);
        }
        // Index 3 is bound a second time here, so the fourth slot's final look depends on both
        // calls running in this order.
        bindMoreItem(itemView,items.size() > 3?items.get(3):null);
    }

    private void bindMoreItem(View itemRootView, final MallAdItemModel item) {
        TextView tv_title = XViewUtil.findById(itemRootView, R.id.tv_forth_title_more);
        TextView tv_title_desc = XViewUtil.findById(itemRootView, R.id.tv_forth_desc_more);
        // Only a fourth item of type "more" shows these extra texts; otherwise they are hidden and
        // bindAdItem's binding of the fourth slot stands.
        if(item==null || !TextUtils.equals("more", item.getType())){
            XViewUtil.setVisibility(View.INVISIBLE, tv_title, tv_title_desc);
            return;
        }
        ImageView iv = XViewUtil.findById(itemRootView, R.id.iv_forth);
        tv_title.setText(item.getTitle());
        tv_title_desc.setText(item.getDesc());
        // Clears any image left on the reused fourth view from an earlier bind, leaving the tile
        // as text over an empty image, and makes the view visible again after bindAdItem hid it.
        iv.setImageResource(0);
        iv.setImageDrawable(null);
        XViewUtil.setVisibility(View.VISIBLE, iv, tv_title, tv_title_desc);
        // Only the image view gets the 'more' listener; its tracking and routing match the regular
        // slots.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setEvent(item.getReport_param());
                RouteProxy.goActivity(activity, item.getApp_route());
            }
        });
    }
}
