/*
 * Sizes and paints the gaps below company rows in a RecyclerView, using the same list that backs
 * the adapter to choose each row's gap. getItemOffsets reserves space under each row by its
 * adapter position. onDraw then fills a band in the background color below each visible child,
 * taller under the last row. The list is held by reference, so its indexes must match the
 * adapter's positions.
 */
package com.cytevan.job.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.job.R;

import java.util.List;

public class CollectCompanyListDecoration extends RecyclerView.ItemDecoration {
    /**
     * Band heights in pixels that onDraw paints: the first under ordinary rows, the second under
     * the final row.
     */
    private static final int itemBottomOffset = XDensityUtil.dp2px(10);
    private static final int lastItemBottomOffset = XDensityUtil.dp2px(25);
    private List<CompanyModel> companies;
    private Paint dividerPaint;

    public CollectCompanyListDecoration(Context context, List<CompanyModel> companies){
        this.companies = companies;
        initPaint(context);
    }

    private void initPaint(Context context) {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.bg));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets( @NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        // For an empty list or a detached view (NO_POSITION), outRect keeps what super set, and
        // the list is never indexed out of range.
        if (companies.size() == 0 || position == RecyclerView.NO_POSITION) return;
        // The default 10 dp gap; the checks below may overwrite it, and the last write wins.
        outRect.set(0, 0, 0, XDensityUtil.dp2px(10));
        final CompanyModel companyModel = companies.get(position);
        if (companyModel.getCreator() != null && companyModel.getCreator().getRecruitment_related() != null) {
            final boolean isStopRecruitment = companyModel.getCreator().getRecruitment_related().getStatus() == 2;
            final boolean isShowRefuse = !companyModel.isDisplay();

            // Both creator and recruitment data must be present. Then a recruitment status of 2,
            // or a false display flag, shrinks the gap to a 0.5 dp hairline.
            if (isStopRecruitment || isShowRefuse){
                outRect.set(0, 0, 0, XDensityUtil.dp2px(0.5F));
            }
        }
        // This check comes last, so the final row gets 25 dp even when it also matched the
        // hairline case.
        if(position == companies.size() -1){
            outRect.set(0, 0, 0, XDensityUtil.dp2px(25));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();

        // Only attached children are visited. Each band starts at the child's bottom edge and
        // spans the parent's width inside its padding.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if(parent.getChildAdapterPosition(child) == companies.size()-1){
                c.drawRect(left, child.getBottom(), right, child.getBottom() + lastItemBottomOffset, dividerPaint);
            }else {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + itemBottomOffset, dividerPaint);
            }
        }

    }
}
