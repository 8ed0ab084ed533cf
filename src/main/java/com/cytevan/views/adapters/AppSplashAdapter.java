/*
 * Pages through a fixed list of drawable resource ids for the splash and guide screens. Each page
 * inflates a layout, decodes its image into a Bitmap and adds the view to the pager. It returns
 * that view as the page key, so isViewFromObject compares by identity and destroyItem removes the
 * same view.
 */
package com.cytevan.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.ImageUtils;

import java.util.List;

/**
 * 功能描述：启动页,引导页图片Adapter
 */
public class AppSplashAdapter extends PagerAdapter {
    private List<Integer> imageResIds;
    private Context context;

    public AppSplashAdapter(Context context, List<Integer> imageResIds){
        super();
        this.imageResIds = imageResIds;
        this.context=context;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // Page count follows the list as handed in; changes to it are only picked up after
        // notifyDataSetChanged.
        return imageResIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.startappsplash_item, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_image);
        // Decodes a new Bitmap each time a page is created, including when a page that was
        // destroyed comes back.
        Bitmap curBitmap = ImageUtils.getResourceToBitmap(imageResIds.get(position));
        mImageView.setImageBitmap(curBitmap);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
