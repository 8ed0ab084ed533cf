/*
 * Shows up to four review photos in fixed slots plus an add button, and forwards taps to a single
 * listener. initView inflates the layout and wires every slot's frame and delete icon with that
 * slot's index. setData fills the slots in order, hides unused slots, and shows the delete icons
 * and the add button according to the showAdd flag and the photo count. The listener may be null,
 * in which case taps do nothing.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

import java.util.List;

public class HorizontalGoodsReviewImagesView extends LinearLayout {

    /**
     * Sizes every slot array, and must equal the number of ids in imgIds, deleteImgIds and flIds
     * because all loops index them from 0 to COUNT-1.
     */
    private static int COUNT = 4;
    private View[] flPhotos = new View[COUNT];
    private OnItemClickListener onItemClickListener;
    private ImageView ivAdd;

    private ImageView[] ivPhotos = new ImageView[COUNT];
    private View[] ivDeletePhotos = new View[COUNT];
    private int[] imgIds = {R.id.ivPhoto0,
            R.id.ivPhoto1,
            R.id.ivPhoto2,
            R.id.ivPhoto3};
    private int[] deleteImgIds = {R.id.ivDelete0,
            R.id.ivDelete1,
            R.id.ivDelete2,
            R.id.ivDelete3};
    private int[] flIds = {R.id.fl0,
            R.id.fl1,
            R.id.fl2,
            R.id.fl3};

    public HorizontalGoodsReviewImagesView(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalGoodsReviewImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this lets the findViewById calls below find the slot views.
        LayoutInflater.from(context).inflate(R.layout.view_goods_review_images, this, true);
        for (int i = 0; i < COUNT; i++) {
            // A per-iteration final copy, so each listener reports its own slot rather than the
            // final loop value.
            final int position = i;
            flPhotos[i]= findViewById(flIds[i]);
            ivPhotos[i] = (ImageView) findViewById(imgIds[i]);
            ivDeletePhotos[i] = findViewById(deleteImgIds[i]);
            flPhotos[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
            ivDeletePhotos[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.deleteItemClick(view, position);
                    }
                }
            });
        }
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.addItemClick(view);
                }
            }
        });
    }

    /**
     * @param showAdd true 显示添加按钮
     */
    public void setData(List<ImageCollectionModel> modelList, boolean showAdd) {
        // A null list counts as empty: every slot is hidden and the add button follows showAdd
        // alone.
        int dataSize = 0;
        if (modelList != null) {
            dataSize = modelList.size();
        }
        for (int i = 0; i < COUNT; i++) {
            // Items past the fourth are never shown.
            if (i < dataSize) {
                flPhotos[i].setVisibility(View.VISIBLE);
                XImageLoader.get().load(ivPhotos[i], modelList.get(i).getM().getUrl());
                // Delete icons follow showAdd before the four-photo limit is applied below, so
                // with four photos they stay visible while the add button hides.
                ivDeletePhotos[i].setVisibility(showAdd?View.VISIBLE:View.GONE);
            } else {
                flPhotos[i].setVisibility(View.GONE);
                // Clearing the image stops a hidden slot from showing an old photo when it is made
                // visible again.
                ivPhotos[i].setImageDrawable(null);
            }

        }
        // Example: with showAdd true, two photos give 2 < 4, so the add button shows; four photos
        // give 4 < 4 false, so it hides.
        showAdd = showAdd && dataSize < COUNT;
        ivAdd.setVisibility(showAdd? View.VISIBLE:View.GONE);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void deleteItemClick(View v, int position);

        void addItemClick(View v);
    }

}
