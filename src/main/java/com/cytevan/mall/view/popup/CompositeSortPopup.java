/*
 * Shows a full-screen, dimmed popup below an anchor view with a radio group of sort orders.
 * Picking a radio button maps its id to a key and label pair, passes them to the registered
 * OnSelectSortListener and closes the popup. The constructor inflates the layout and then sets up
 * the window and its listeners. Touches that reach the root view close it without a choice.
 */
package com.cytevan.mall.view.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.mall.R;

/**
 * 综合排序浮窗
 */
public class CompositeSortPopup extends PopupWindow {

    private OnSelectSortListener onSelectSortListener;
    private Context context;
    private View view;
    private RadioGroup radioGroup;


    public CompositeSortPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_composite_sort, null);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_sort);
        initPopup();
        initListener();
    }

    private void initListener() {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Consumes the touch after closing, so it does not pass on to anything beneath.
                return true;
            }
        });
        // Fires only when the checked button changes, so tapping the option that is already
        // checked sends no callback and leaves the popup open.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // With no listener set, the choice is ignored and the popup stays open.
                if (onSelectSortListener == null) return;
                if (checkedId == R.id.rb_recommend) {
                    onSelectSortListener.complete("recommend", "综合");
                } else if (checkedId == R.id.rb_comment) {
                    onSelectSortListener.complete("comment", "评论");
                }
                // Also reached for a checked id that matches neither button: no callback is sent,
                // but the popup still closes.
                dismiss();
            }
        });
    }

    private void initPopup() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
        setFocusable(true);
        setAnimationStyle(R.style.AnimFade);

    }

    public void setOnSelectSortListener(OnSelectSortListener onSelectSortListener) {
        this.onSelectSortListener = onSelectSortListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N on, the height is computed as visible frame height plus status bar minus
        // the anchor's bottom edge. For example, a frame of 1800, a status bar of 60 and an anchor
        // at y 200 that is 80 tall give 1800 + 60 - 280 = 1580, shown from y 280.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.showAsDropDown(anchor, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorY = location[1];
            Rect visibleFrame = new Rect();
            anchor.getWindowVisibleDisplayFrame(visibleFrame);
            int statusBar = XScreenUtil.getStatusHeight(getContentView().getContext());
            setHeight(visibleFrame.height() + statusBar - anchorY - anchor.getHeight());
            showAtLocation(anchor, Gravity.TOP, 0, anchorY + anchor.getHeight());
        }
        if (view != null) {
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_top_in));
        }
    }

    public interface OnSelectSortListener {
        /**
         * abbr is the sort key ("recommend" or "comment") and name is the label to display.
         */
        void complete(String abbr, String name);
    }
}
