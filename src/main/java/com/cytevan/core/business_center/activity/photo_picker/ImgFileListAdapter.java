/*
 * Binds one folder entry per list row: the folder's name and its image count go into two text
 * views, and its cover path is handed to the shared image loader as a local file URI. The row
 * layout is fixed by the constructor, and the base adapter supplies the recycled view that convert
 * fills.
 */
package com.cytevan.core.business_center.activity.photo_picker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class ImgFileListAdapter extends SimpleAdapter<ImgFileListActivity.ImgFileBean> {

    public ImgFileListAdapter(Context context, List<ImgFileListActivity.ImgFileBean> datas) {
        super(context, datas, R.layout.imgfileadapter);
    }

    @Override
    public View convert(View convertView, final ImgFileListActivity.ImgFileBean imgFileBean, int position) {
        TextView filename_textview= (TextView) XViewUtil.findById(convertView, R.id.filename_textview);
        TextView filecount_textview= (TextView) XViewUtil.findById(convertView, R.id.filecount_textview);
        ImageView filephoto_imgview= (ImageView) XViewUtil.findById(convertView, R.id.filephoto_imgview);
        // Concatenating with "" yields a String, so a null name displays as "null".
        filename_textview.setText(imgFileBean.getName() + "");
        filecount_textview.setText(imgFileBean.getCount() + "");

        XImageLoader.get().show(filephoto_imgview, "file://" + imgFileBean.getImgPath());

        return convertView;
    }
}
