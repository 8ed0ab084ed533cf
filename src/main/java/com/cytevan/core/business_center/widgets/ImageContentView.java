/*
 * Wraps a ViewPager gallery of image URLs in a detached root view with save and delete buttons.
 * The constructor finds the views, builds the ImageContentAdapter over the list and calls
 * bindPages. bindPages sets the adapter, selects the clamped position and attaches the stored
 * click listeners to the page view whose id equals the current position. The listener setters only
 * store values; these reach a page the next time bindPages' posted task or a page selection runs
 * bindClickListeners.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.adapters.ImageContentAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ImageContentView {

    public TextView tvSave, tvDelete;
    private ViewPager viewPager = null;
    private ImageContentAdapter adapter;
    private Context context;
    private List<String> imageList;
    private int position;
    private View rootView;
    private View.OnClickListener saveClickListener, itemClickListener;
    private View.OnLongClickListener itemLongClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @SuppressWarnings("all")
    public ImageContentView(Context context, List<String> imageList, int position) {
        this.context = context;
        this.imageList = imageList;
        this.position = position;

        // Inflated without a parent; the caller attaches getView.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_image_content, null);

        initViews();
        // Must run before bindPages, which reads the list size and needs the adapter; a null list
        // becomes an empty one here.
        initAdapter();
        bindPages(imageList);
    }

    /**
     * An out-of-range index is ignored. Otherwise the item is removed and the pager is rebound, so
     * the current position is clamped again. The list is returned either way.
     */
    public List<String> deleteImageLocal(int etRemovePosition) {
        if (etRemovePosition < imageList.size()) {
            imageList.remove(etRemovePosition);
            bindPages(imageList);
        }
        return imageList;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return rootView;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Added straight to the pager rather than stored in pageChangeListener, so bindPages never
        // removes it.
        if (listener != null && viewPager != null)
            viewPager.addOnPageChangeListener(listener);
    }

    public void setOnSaveClickListener(View.OnClickListener listener) {
        saveClickListener = listener;
    }

    public void showDeleteView(boolean isShowDeleteView) {
        if (isShowDeleteView) tvDelete.setVisibility(View.VISIBLE);
        else tvDelete.setVisibility(View.GONE);
    }

    public void showSaveView(boolean isShowSaveView) {
        if (isShowSaveView) tvSave.setVisibility(View.VISIBLE);
        else tvSave.setVisibility(View.GONE);
    }

    private void initAdapter() {
        if (imageList == null) imageList = new ArrayList<>();
        adapter = new ImageContentAdapter(context, imageList);
    }

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_pager);
        tvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
        tvSave = (TextView) rootView.findViewById(R.id.tv_save);
    }

    void bindPages(List<String> args) {
        viewPager.setPageMargin(5);
        viewPager.setAdapter(adapter);
        if (adapter != null) adapter.notifyDataSetChanged();

        // Keeps the page in range after the last one is deleted: with 4 images showing position 3,
        // deleting index 3 leaves size 3 and moves position to 2. A position past the end skips
        // selection and listener setup.
        if (position == args.size() && args.size() > 0) position = args.size() - 1;
        if (position < args.size()) {
            viewPager.setCurrentItem(position);

            // Posted so the lookup runs later, after the pager has created its pages; it also
            // picks up listeners set right after the constructor.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    bindClickListeners((TouchImageView) viewPager.findViewById(position));
                }
            });
            // Replacing the previous listener keeps repeated bindPages calls from stacking
            // callbacks.
            if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) { }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) { }

                @Override
                public void onPageSelected(int arg0) {
                    position = arg0;
                    bindClickListeners((TouchImageView) viewPager.findViewById(position));
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    private void bindClickListeners(TouchImageView touchImageView) {
        if (touchImageView == null)
            return;
        touchImageView.setOnClickListener(itemClickListener);
        touchImageView.setOnLongClickListener(itemLongClickListener);
        // The save button's listener is set again each time a page is bound.
        tvSave.setOnClickListener(saveClickListener);
    }
}
