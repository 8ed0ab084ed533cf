/*
 * RecyclerView adapter that shows each ImageCollectionModel's image in the horizontal_image_item
 * layout, with inflation and view lookup handled by BaseRecyclerAdapter and ViewHolder.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class HorizontalImagesBaseRecyclerViewAdapter extends BaseRecyclerAdapter<ImageCollectionModel> {

    public static final String TAG = HorizontalImagesBaseRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;

    public HorizontalImagesBaseRecyclerViewAdapter(Context context, List<ImageCollectionModel> items) {
        super(context, items, R.layout.horizontal_image_item);
        this.mContext = context;
    }

    @Override
    public void convert(View view, ImageCollectionModel model, int position) {
        RoundedView invoiceTitle = ViewHolder.get(view, R.id.iv_image);
        invoiceTitle.setImageURL(model.getM().getUrl());
    }
}
