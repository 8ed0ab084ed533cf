/*
 * Binds an ad section of three items into a fixed three-slot layout. The static factory inflates
 * the layout, and the constructor looks up each slot's container, title, description and image
 * once. onBindViewHolder casts the bean to BaseAdSectionBean and passes items 0, 1 and 2 to
 * bindAdItem. bindAdItem fills one slot and wires its click through setAdItemOnClick from
 * BaseAdViewHolder.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

public class L3ViewHolder extends BaseAdViewHolder {
    /**
     * These indexes fix which list item feeds which slot, so the item list must hold at least
     * three entries.
     */
    private static final int FIRST_INDEX = 0;
    private static final int SECOND_INDEX = 1;
    private static final int THIRD_INDEX = 2;
    private ViewGroup container1;
    private ViewGroup container2;
    private ViewGroup container3;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView desc1;
    private TextView desc2;
    private TextView desc3;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;

    public L3ViewHolder(View itemView) {
        super(itemView);
        container1 = XViewUtil.findById(itemView, R.id.cl_1);
        container2 = XViewUtil.findById(itemView, R.id.cl_2);
        container3 = XViewUtil.findById(itemView, R.id.cl_3);
        title1 = XViewUtil.findById(itemView, R.id.tv_title1);
        title2 = XViewUtil.findById(itemView, R.id.tv_title2);
        title3 = XViewUtil.findById(itemView, R.id.tv_title3);
        desc1 = XViewUtil.findById(itemView, R.id.tv_desc1);
        desc2 = XViewUtil.findById(itemView, R.id.tv_desc2);
        desc3 = XViewUtil.findById(itemView, R.id.tv_desc3);
        image1 = XViewUtil.findById(itemView, R.id.iv_good_1);
        image2 = XViewUtil.findById(itemView, R.id.iv_good_2);
        image3 = XViewUtil.findById(itemView, R.id.iv_good_3);
    }

    /**
     * Fills one slot from one item. The title and description go into the text views, and the
     * image URL goes to XImageLoader. The whole container is the click target, so a tap anywhere
     * in the slot acts on that item.
     */
    private void bindAdItem(MallAdItemModel itemModel, ViewGroup container, TextView title, TextView desc, ImageView image){
        title.setText(itemModel.getTitle());
        desc.setText(itemModel.getDesc());
        XImageLoader.get().load(image, itemModel.getImage().getUrl());
        setAdItemOnClick(container, itemModel);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent){
        return new L3ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.l3_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataBean) {
        BaseAdSectionBean baseAdSectionBean = (BaseAdSectionBean) dataBean;
        // Items past the third are ignored. A list with fewer than three items makes get throw
        // IndexOutOfBoundsException.
        List<MallAdItemModel> adItemList = baseAdSectionBean.adGroup.getItems();
        bindAdItem(adItemList.get(FIRST_INDEX), container1, title1, desc1, image1);
        bindAdItem(adItemList.get(SECOND_INDEX), container2, title2, desc2, image2);
        bindAdItem(adItemList.get(THIRD_INDEX), container3, title3, desc3, image3);
    }
}
