package com.cytevan.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps every item in a FancyCoverFlowItemWrapper so that reflection settings can be applied. The
 * parent passed to getView must be a FancyCoverFlow.
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    /**
     * Override getCoverFlowItem instead of this to provide custom coverflow items.
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Throws ClassCastException if this adapter is attached to any other parent.
        FancyCoverFlow coverFlow = (FancyCoverFlow)parent;

        View child = null;
        FancyCoverFlowItemWrapper itemWrapper;
        if (convertView != null) {
            // A recycled view is always one of our wrappers.
            itemWrapper = (FancyCoverFlowItemWrapper)convertView;

            // The previous content child becomes the convertView for subclasses. It is detached
            // first so that it can be added again without throwing.
            child = itemWrapper.getChildAt(0);
            itemWrapper.removeAllViews();
        }
        else {
            itemWrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }
        View coverflowItem = getCoverFlowItem2(position, child, parent);
        if (coverflowItem == null) {
            // A null item is rejected at once rather than producing an empty wrapper.
            throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        boolean reflectionEnabled = coverFlow.isReflectionEnabled();
        itemWrapper.setReflectionEnabled(reflectionEnabled);
        if (reflectionEnabled) {
            // Ratio and gap are pushed only when reflection is on. A disabled wrapper keeps
            // whatever values it had before.
            itemWrapper.setReflectionRatio(coverFlow.getReflectionRatio());
            itemWrapper.setReflectionGap(coverFlow.getReflectionGap());
        }
        itemWrapper.addView(coverflowItem);
        // Copied after addView, so the wrapper is laid out with the size the item asked for.
        itemWrapper.setLayoutParams(coverflowItem.getLayoutParams());

        return itemWrapper;
    }

    /**
     * Returns the view to be used in the CoverFlow.
     * @param position The position of the item within the adapter's data set of
     * the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should
     * check that this view is not null and of an appropriate type before
     * using. If it is not possible to convert this view to display the
     * correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to.
     * @return the content view of the coverflow item.
     */
    public abstract View getCoverFlowItem2(int position, View convertView, ViewGroup parent);
}
