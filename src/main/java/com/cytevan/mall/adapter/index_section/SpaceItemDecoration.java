/*
 * Adds spacing around goods cells in a two-column staggered grid, but only after a recommend start
 * position has been set. Cells of the listed view types get top spacing. The first column gets
 * full left and half right spacing, the other column half left and full right. Two half gaps meet
 * between the columns, so the gap there is about one full spacing. Other rows keep the default
 * offsets.
 */
package com.cytevan.mall.adapter.index_section;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 turns the decoration off. Any other value only turns it on, because the value is compared
     * only with -1 and not with adapter positions.
     */
    private int recommendStartPosition = -1;
    private int spacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp9);
    /**
     * Integer division. Example: a 27px spacing gives 13px halves, so the gap between columns is
     * 26px.
     */
    private int halfSpacing = spacing / 2;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(recommendStartPosition == -1){
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);

        if(isRecommendGoods(viewType)){
            // Assumes the parent uses StaggeredGridLayoutManager; with any other layout manager
            // this cast throws.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();
            outRect.top = spacing;
            // left
            if(spanIndex == 0){
                outRect.left = spacing;
                outRect.right = halfSpacing;
            }else{
                outRect.left = halfSpacing;
                outRect.right = spacing;
            }
        }
    }

    /**
     * Matches by view type only: several layout resource ids, the hash of a keyword key, and the
     * raw values 0 and 90.
     */
    private boolean isRecommendGoods(int viewType){
        return viewType == R.layout.layout_normal_goods_item
                || viewType == R.layout.goods_ad_adapter_item
                || viewType == "goods_search_recommend_keyword".hashCode()
                || viewType == 0
                || viewType == R.layout.layout_goods_item
                || viewType == R.layout.staggered_goods_item
                || viewType == 90;
    }

    public void setRecommendGoodsStartPosition(int recommendStartPosition) {
        this.recommendStartPosition = recommendStartPosition;
    }
}
