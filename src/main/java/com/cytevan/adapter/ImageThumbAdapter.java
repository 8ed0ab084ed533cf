/*
 * Shows the application's face images as a grid of small square thumbnails. The count and the
 * bitmaps both come from the MJLApplication singleton, so faceDrawableIds must be as long as the
 * set getFaceBitmap can serve.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytevan.MJLApplication;

/** 
 * 默认图片表情展示适配器
 * 
 */
public class ImageThumbAdapter extends BaseAdapter {
        private Context context;

        public ImageThumbAdapter(Context context) {
                this.context = context;

        }

        public int getCount() {
                return MJLApplication.getInstance().faceDrawableIds.length;
        }

        public Object getItem(int position) {

                // Returns the bitmap itself, not a resource id.
                return MJLApplication.getInstance().getFaceBitmap(position);

        }

        public long getItemId(int position) {
                return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView;
                // Only a fresh ImageView gets its size and scale type. A recycled view is assumed
                // to be one this adapter built, so the cast below holds.
                if (convertView == null) {
                        imageView = new ImageView(context);

                        android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                                        android.widget.AbsListView.LayoutParams.WRAP_CONTENT,
                                        android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
                        // 图标宽度
                        float size = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 30,
                                        context.getResources().getDisplayMetrics());
                        // Width and height are both 30 dp converted to pixels and truncated to
                        // int, e.g. 60 pixels on a screen with density 2.0.
                        lp.width = lp.height = (int) size;
                        imageView.setLayoutParams(lp);
                        // CENTER_INSIDE keeps the whole bitmap visible, scaling it down only when
                        // it is larger than the 30 dp box.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                        imageView = (ImageView) convertView;

                }
                Bitmap bitmap = MJLApplication.getInstance().getFaceBitmap(
                                position);

                // A recycled view always gets the bitmap for its new position here.
                imageView.setImageBitmap(bitmap);
                return imageView;
        }
}
