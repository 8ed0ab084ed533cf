/*
 * Binds a row of four fixed category slots, each an image with a title, from the group's first
 * four ad items. A slot without an item is made invisible but keeps its space. An item of type
 * "more" is hidden in any regular slot. When such an item is the fourth one, bindMoreSlot reuses
 * the fourth image together with separate title and description views to show it. The title row is
 * always hidden in this holder.
 */
package com.cytevan.mall.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/*
    分类栏位: 四个槽位，即 image标题
    4个图标 如果 不足使用空位补齐
    "more"
 */
public class CategoryViewHolder extends BaseAdViewHolder {

    /**
     * These are the indices passed to bindSlot. Any index other than 1, 2 or 3 falls to the
     * default branch and binds the first slot's views.
     */
    private static final int FIRST_SLOT = 0;
    private static final int SECOND_SLOT = 1;
    private static final int THIRD_SLOT = 2;
    private static final int FORTH_SLOT = 3;

    private static final int SLOT_COUNT = 4;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        int l1 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24);
        int l2 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp18);
        // Each slot image gets a quarter of the screen width after dp24 and dp18 are taken off,
        // with any fraction dropped. A 1080 px screen at density 3 gives (1080 - 72 - 54) / 4 =
        // 238 px.
        int width = (XScreenUtil.getScreenWidth() - l1-l2)/SLOT_COUNT;
        XViewUtil.setLayoutParamsWidth(width, XViewUtil.findById(itemView,R.id.iv_first),XViewUtil.findById(itemView,R.id.iv_second),XViewUtil.findById(itemView,R.id.iv_third),XViewUtil.findById(itemView,R.id.iv_forth));
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_recommended_category, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean bean) {
        BaseAdSectionBean adSection = (BaseAdSectionBean)bean;
        ViewGroup titleLayout = (ViewGroup) XViewUtil.findById(itemView,R.id.layout_title);
        titleLayout.setVisibility(View.GONE);
        List<MallAdItemModel> itemData = adSection.adGroup.getItems();

        // Positions beyond the list length get null, so an empty list makes all four slots
        // invisible.
        for (int i=0;i<SLOT_COUNT;i++){
            MallAdItemModel mallAdItemModel = itemData.size() > i ? itemData.get(i) : null;
            bindSlot(itemView,mallAdItemModel,i);
        }
        // This must run after the loop: for a "more" item, bindSlot has just hidden the fourth
        // image, and bindMoreSlot makes it visible again. Index 3 is the same item the loop passed
        // to FORTH_SLOT.
        bindMoreSlot(itemView,itemData.size()>3? itemData.get(3):null);

    }

    private void bindSlot(View parent,MallAdItemModel model,int index){
        TextView tvTitle;
        RoundedView iv;
        switch (index){
            case SECOND_SLOT:
                tvTitle = (TextView) XViewUtil.findById(parent,R.id.tv_second_title);
                iv = (RoundedView) XViewUtil.findById(parent,R.id.iv_second);
                break;
            case THIRD_SLOT:
                tvTitle = (TextView) XViewUtil.findById(parent,R.id.tv_third_title);
                iv = (RoundedView) XViewUtil.findById(parent,R.id.iv_third);
                break;
            case FORTH_SLOT:
                tvTitle = (TextView) XViewUtil.findById(parent,R.id.tv_forth_title);
                iv = (RoundedView) XViewUtil.findById(parent,R.id.iv_forth);
                break;
            default:
                tvTitle = (TextView) XViewUtil.findById(parent,R.id.tv_first_title);
                iv = (RoundedView) XViewUtil.findById(parent,R.id.iv_first);
        }

        // Null and "more" items take the same path. They become INVISIBLE rather than GONE, so the
        // row keeps four equal slots, and their click handling is reset through
        // disableAndEmptyClickListener.
        if (model == null || TextUtils.equals("more",model.getType())){
            XViewUtil.setVisibility(View.INVISIBLE,tvTitle,iv);
            XViewUtil.disableAndEmptyClickListener(tvTitle,iv);
        }else {
            tvTitle.setText(model.getTitle());
            iv.setImageURL(model.getImage().getUrl());
            XViewUtil.setVisibility(View.VISIBLE,tvTitle,iv);
            // The same listener goes on both the title and the image. It reports the item and
            // routes from the activity found for the item view's context.
            XViewUtil.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEvent(model.getReport_param());
                    RouteProxy.goActivity(XViewUtil.getContextActivity(itemView.getContext()),model.getApp_route());
                }
            },tvTitle,iv);
        }
    }

    private void bindMoreSlot(View parent,MallAdItemModel model){
        TextView tvMoreTitle = (TextView) XViewUtil.findById(parent,R.id.tv_forth_title_more);
        TextView tvMoreDesc = (TextView) XViewUtil.findById(parent,R.id.tv_forth_desc_more);
        // For null or any item that is not "more", only the more title and description are hidden.
        // The fourth image stays as bindSlot left it.
        if (model == null || !TextUtils.equals("more",model.getType())){
            XViewUtil.setVisibility(View.INVISIBLE,tvMoreTitle,tvMoreDesc);
        }else {
            RoundedView iv = (RoundedView) XViewUtil.findById(parent,R.id.iv_forth);
            tvMoreTitle.setText(model.getTitle());
            tvMoreDesc.setText(model.getDesc());
            // Clearing both the resource and the drawable removes any image an earlier bind loaded
            // into this reused view.
            iv.setImageResource(0);
            iv.setImageDrawable(null);
            XViewUtil.setVisibility(View.VISIBLE,iv,tvMoreTitle,tvMoreDesc);
            // Only the image gets a click listener here; this method sets none on the more title
            // or description.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEvent(model.getReport_param());
                    RouteProxy.goActivity(XViewUtil.getContextActivity(itemView.getContext()),model.getApp_route());
                }
            });
        }
    }
}
