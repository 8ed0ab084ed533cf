/*
 * A bottom-navigation fragment base that supplies an adapter base class with a fixed item layout.
 * That adapter caps badge counts at 99 and sizes asynchronously loaded icons from the drawable's
 * own dimensions.
 */
package com.cytevan.core.business_center.views.adapters;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.support.utils.XDensityUtil;

public abstract class AbstractDefaultNavigationFragment<P extends BasePresenter> extends BottomNavigationFragment<P> {

    /**
     * This is an inner, non-static class, so instances need an enclosing fragment.
     */
    public abstract class AbstractDefaultNavigationAdapter extends BaseNavigationAdapter {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_default_bottom_navigation;
        }

        @Override
        @NonNull
        protected CharSequence transformHintCount(int count) {
            // Example: a count of 100 shows "...", while 99 or less falls through to the base
            // formatting.
            if (count > 99) {
                return "...";
            }
            return super.transformHintCount(count);
        }

        @Override
        protected void setIconFromAsyncResource(@NonNull View itemView, @NonNull ImageView ivItemIcon,
                                                int position,
                                                BottomNavigationItem selectItem,
                                                StateListDrawable iconDrawable) {
            ViewGroup.LayoutParams layoutParams = ivItemIcon.getLayoutParams();
            int lastSize = layoutParams.height;
            // Halves the intrinsic pixel size and treats the result as dp. Example: an intrinsic
            // height of 96 gives dp2px(48). An odd 97 also gives 48 through integer division.
            int newSize = XDensityUtil.dp2px(iconDrawable.getIntrinsicHeight() / 2);
            int newWidthSize = XDensityUtil.dp2px(iconDrawable.getIntrinsicWidth() / 2);
            layoutParams.height = newSize;
            layoutParams.width = newWidthSize;

            ivItemIcon.setImageDrawable(iconDrawable);

            // Only the height is compared, so a width-only change does not trigger a relayout
            // here.
            if (newSize != lastSize) {
                ivItemIcon.requestLayout();
            }
        }

        @Override
        protected boolean dispatchShowFragment(int lastPosition, int position, boolean click) {
            return super.dispatchShowFragment(lastPosition, position, click);
        }
    }

}
