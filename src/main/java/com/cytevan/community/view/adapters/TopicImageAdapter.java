/*
 * Shows each topic's cover as a wide banner image in a list. The constructor computes one layout
 * params object from the screen width, and getView applies that same shared object to every row's
 * image before loading the topic's medium cover URL.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

/**
 * <p>主题顶部大图显示</p>
 */
public class TopicImageAdapter extends BaseAdapter {
    private Context context;
    private List<TopicModel> mlist;
    private RelativeLayout.LayoutParams mLayoutParams;


    public TopicImageAdapter(Context context, List<TopicModel> mlist) {
        this.context = context;
        this.mlist = mlist;
        // The width is the screen width minus dp20, which matches the dp10 left and right margins.
        // The height is a third of that width with integer division: on a 1080 px screen where
        // dp20 is 60 px, this gives 1020 by 340.
        int screenWidth = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp20);
        mLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 3);
        mLayoutParams.topMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        mLayoutParams.leftMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        mLayoutParams.rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);

    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        return null != mlist ? mlist.size() : 0;
    }

    @Override
    public TopicModel getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent; the params set below replace whatever the layout file
            // declares for the image.
            convertView = LayoutInflater.from(context).inflate(R.layout.topiccartoonadapter_item, null);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.iv_topiccartoonadapter_image);

        imageView.setLayoutParams(mLayoutParams);
        TopicModel model = getItem(position);
        // Goes from the cover to its medium size and then to its URL.
        XImageLoader.get().load(imageView, model.getCover().getM().getUrl());
        return convertView;
    }


}
