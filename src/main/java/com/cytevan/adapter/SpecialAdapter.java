/*
 * ListView adapter that shows each ShareItem as a title over a header picture. getView inflates or
 * reuses a row, fills the title and computes a row size. It then hands the first image URL to the
 * shared ImageLoader with an ImageLoadListener, which puts the bitmap into the row's ImageView.
 * That listener also reads the context field for its error toasts.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.model.ShareItem;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends BaseAdapter {
    Context context;
    private List<ShareItem> items = new ArrayList<ShareItem>();
    int itemWidth;
    int itemHeight;
    private String[] names;
    private int flags;

    public SpecialAdapter(Context context,
                          List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItemAt has no such guard and expects a valid index.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ShareItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.specialadapter_item, null);

        final ImageView topImageView = (ImageView) ViewUtils.findView(convertView, R.id.top_image); // 顶部图片
        TextView topTextView = (TextView) ViewUtils.findView(convertView, R.id.top_title);
        final ShareItem item = getItemAt(position);
        //顶部文字
        topTextView.setText(item.getTitle());
        //顶部图片
        itemWidth = 0;
        // A freshly inflated row has not been laid out and reports width 0, so the screen width
        // stands in for it.
        if (convertView.getWidth() != 0) {
            itemWidth = convertView.getWidth();
        } else {
            itemWidth = MJLApplication.getInstance().screenWidth;
        }
        // 180 dp converted to pixels for this device's density.
        itemHeight = CookieStore.dip2px(context, 180.0F);

        // Items without images start no load, so nothing is set on the image view.
        if (item.getImages().size() != 0) {
            ImageLoader.getInstance().displayImage(
                    item.getImages().get(0),
                    topImageView,
                    new ImageLoadListener(this, topImageView)
            );
        }
        return convertView;
    }

}
