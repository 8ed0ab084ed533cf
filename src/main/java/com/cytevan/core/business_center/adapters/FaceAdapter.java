/*
 * Lays out emoji faces as square image cells, whose bitmaps come from the shared XFacesUtil
 * instance.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.community.FaceModel;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;

import java.util.List;

public class FaceAdapter extends SimpleAdapter<FaceModel> {

    /**
     * Side length of each square cell in pixels, computed once when the adapter is built.
     */
    private int width;

    public FaceAdapter(Context context, List<FaceModel> datas) {
        super(context, datas, R.layout.face_adapter_item);
        // Screen width minus the dp120 dimension, split across seven cells. For example, a 1080px
        // screen with a 360px margin gives 720/7 = 102px cells after rounding down.
        this.width = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp120)) / 7;
    }

    @Override
    public View convert(View view, FaceModel item, int position) {
        ImageView iv_face_adapter_item = (ImageView) ViewHolder.get(view, R.id.iv_face_adapter_item);
        if(position != getCount()){
            iv_face_adapter_item.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            // The bitmap is looked up from the face model on every bind rather than cached in the
            // adapter.
            iv_face_adapter_item.setImageBitmap(XFacesUtil.getInstance().getFaceBitmap(item));
        }
        return view;
    }
}
