/*
 * Draws a thin horizontal line across the top edge of every child currently laid out in the
 * RecyclerView, on top of the item content. The line color comes from a color resource and its
 * height from a half-dp dimension resource; items get no extra spacing for it.
 */
package com.cytevan.mall.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;

public class OrderPreviewItemDecoration extends RecyclerView.ItemDecoration{
    private Paint paint = new Paint();
    public OrderPreviewItemDecoration(){
        paint.setColor(XResourcesUtil.getColor(R.color.line));
    }


    /**
     * onDrawOver runs after the children are drawn, so the strip covers the top of each item
     * instead of being hidden under it.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int type = parent.getAdapter().getItemViewType(i);
            float left = view.getLeft();
            float right = view.getRight();
            float top = view.getTop();
            // The bottom is the child's top plus the 0.5dp dimension, so each rectangle is a
            // half-dp strip along the child's top.
            float bottom = view.getTop() + XResourcesUtil.getDimension(R.dimen.dp0_5);
            XLogUtil.log().e("onDrawOver==top=" + top + "=I=" + i);
            c.drawRect(left,top,right,bottom ,paint);
        }

    }


    /**
     * outRect is left untouched, so no space is reserved and the line overlaps each child's own
     * top pixels.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }


}
