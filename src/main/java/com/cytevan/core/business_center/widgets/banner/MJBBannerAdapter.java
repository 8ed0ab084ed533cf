/*
 * Adapter that binds each BannerModel to the banner_items layout. It loads the image, with rounded
 * corners when a radius is set and a gray placeholder in either case. The title is shown only when
 * showTitle is true and the title has text.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class MJBBannerAdapter extends BaseBannerPagerAdapter<BannerModel> {

    private boolean showTitle;
    /**
     * Stays 0 with the two-argument constructor, which means a plain image load.
     */
    private float cornerRadius;

    public MJBBannerAdapter(List<BannerModel> datas, boolean showTitle) {
        super(datas, true, R.layout.banner_items);
        this.showTitle = showTitle;
    }

    public MJBBannerAdapter(List<BannerModel> datas, boolean showTitle, float cornerRadius) {
        super(datas, true, R.layout.banner_items);
        this.showTitle = showTitle;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public View convert(View convertView, BannerModel data, int position) {
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_banneritem_title);
        ImageView iv_image = ViewHolder.get(convertView, R.id.ivBanner);

        // The radius is truncated before the check, so 0.9 becomes 0 and takes the plain branch,
        // while 2.7 rounds corners by 2.
        if ((int) cornerRadius > 0) {
            XImageLoader.get().load(
                    iv_image,
                    data.getImage(),
                    GrayPlaceHolderOption.get(),
                    new RoundedCornerOption((int) cornerRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
        } else {
            XImageLoader.get().load(iv_image, data.getImage(), GrayPlaceHolderOption.get());
        }

        // The text is cleared when hidden, so the view holds no earlier title whichever branch ran
        // for it before.
        if (XTextUtil.isEmpty(data.getTitle()) || !showTitle) {
            tv_title.setVisibility(View.GONE);
            tv_title.setText("");
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(data.getTitle());
        }
        return convertView;
    }
}
