package com.cytevan.views.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytevan.ui.base.FancyCoverFlow;
import com.cytevan.ui.base.FancyCoverFlowItemWrapper;

@SuppressWarnings("ResourceType")
public abstract class FancyCoverFlowAdapter extends BaseAdapter {
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // parent must be a FancyCoverFlow; any other parent makes this cast throw.
        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) parent;

        FancyCoverFlowItemWrapper itemWrapper;
        View v = null;

        if (convertView != null) {
            /*
             * Re-use existing view (and it's children!). Views that are constructed here, are wrapped into
             * a FancyCoverFlowItemWrapper instance (see below). In case that convertView is supposed to be
             * reused, the wrapper of the displaced view must be extracted first.
             */
            itemWrapper = (FancyCoverFlowItemWrapper) convertView;
            v = itemWrapper.getChildAt(0);
            // The old item must be detached first. If getCoverFlowItem returns it again, addView
            // would otherwise fail because it still has a parent.
            itemWrapper.removeAllViews();
        } else {
            // Create a new view
            itemWrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }

        /*
         * Create the item view. If the view to be inflated here can be re-used (stored in 'v'), the adapter
         * can (but must not) inflate the layout lazily.
         */
        v = getCoverFlowItem(position, v, parent);

        /*
         * You must return a View from getCoverFlowItem(), never null!
         */
        if (v == null)
            throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");

        // Wrap inflated view
        final boolean useReflection = fancyCoverFlow.isReflectionEnabled();

        // Set on every call because a recycled wrapper may carry older settings. Gap and ratio are
        // only refreshed when reflection is on.
        itemWrapper.setReflectionEnabled(useReflection);
        if (useReflection) {
            itemWrapper.setReflectionGap(fancyCoverFlow.getReflectionGap());
            itemWrapper.setReflectionRatio(fancyCoverFlow.getReflectionRatio());
        }

        itemWrapper.addView(v);
        // The wrapper takes over the item's layout params so the cover flow sizes it like the bare
        // item.
        itemWrapper.setLayoutParams(v.getLayoutParams());

        // Return wrapped view
        return itemWrapper;
    }


    /**
     * Creates the views for this CoverFlow
     *
     * @param position    Item position
     * @param coverFlowItem The re-usable cover flow item
     * @param parent      The parent ViewGroup
     * @return The GalleryItem's view
     */
    public abstract View getCoverFlowItem(int position, View coverFlowItem, ViewGroup parent);
}
