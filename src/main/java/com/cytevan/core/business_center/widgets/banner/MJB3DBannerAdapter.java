/*
 * Adapter that binds each BannerModel to the banner_3d_items layout, putting the title in a text
 * view and the image URL in a RoundedView. MJBBannerView chooses it when the 3D effect is on.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class MJB3DBannerAdapter extends BaseBannerPagerAdapter<BannerModel> {

    public MJB3DBannerAdapter(List<BannerModel> datas) {
        super(datas, true, R.layout.banner_3d_items);
    }

    @Override
    public View convert(View convertView, BannerModel data, int position) {
        // Both views are found by id inside the convertView that this method then returns.
        RoundedView roundedView = ViewHolder.get(convertView, R.id.iv_3d);
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_place_holder_name);

        tv_title.setText(data.getTitle());
        roundedView.setImageURL(data.getImage());
        return convertView;
    }
}
