/*
 * A LinearLayoutManager that makes RecyclerView children carry MJLRecyclerViewLayoutParams.
 * Default params and those inflated from XML attributes are always that type, while other given
 * params are converted to it only if they already are.
 */
package com.cytevan.job.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;

@SuppressWarnings("unused")
public class MJLLinearLayoutManager extends LinearLayoutManager {

    @SuppressWarnings("unused")
    public MJLLinearLayoutManager(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public MJLLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @SuppressWarnings("unused")
    public MJLLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {

        // Children added without params get wrap_content in both directions in the custom type.
        return new MJLRecyclerViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Only params that are already MJLRecyclerViewLayoutParams are copied as that type; any
        // other params go through LinearLayoutManager's usual conversion.
        if (lp instanceof MJLRecyclerViewLayoutParams) {
            return new MJLRecyclerViewLayoutParams(lp);
        } else {
            return super.generateLayoutParams(lp);
        }

    }


    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        // Params built from XML attributes always become the custom type, so item layouts can read
        // its attributes.
        return new MJLRecyclerViewLayoutParams(context, attrs);
    }
}
