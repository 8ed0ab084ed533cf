/*
 * Pages through a list of image URLs, building one ImageContentSubView per page on demand and
 * removing it when the pager drops that page. The page view itself is the key returned to the
 * pager, so isViewFromObject compares views with keys and destroyItem casts the key back to remove
 * it. setPrimaryItem records the page in focus so callers can fetch it through getPrimaryItem. No
 * page state is saved or restored.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cytevan.core.business_center.widgets.ImageContentSubView;

import java.util.ArrayList;
import java.util.List;

public class ImageContentAdapter extends PagerAdapter {

    private List<String> imageUrls = new ArrayList<>();
    /**
     * The page view the pager last marked as primary; null until the first setPrimaryItem call.
     */
    private View primaryView;
    private Context context;

    public ImageContentAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    /**
     * The older View-typed update hooks are overridden to do nothing, while the ViewGroup versions
     * keep the base behaviour.
     */
    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    public View getPrimaryItem() {
        return primaryView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageContentSubView subView = new ImageContentSubView(container,
                imageUrls.get(position));
        // Each page's id is set to its position, so a page can be found in the container by its
        // position.
        subView.getView().setId(position);
        // Each new page is inserted as the container's first child.
        container.addView(subView.getView(), 0);
        return subView.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    @Override
    public void restoreState(Parcelable p, ClassLoader c) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state of its own.
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryView = (View) object;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View subView = (View) object;
        container.removeView(subView);
    }

}
