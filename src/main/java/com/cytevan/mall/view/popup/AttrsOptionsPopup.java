/*
 * Shows a full-screen popup with a two-column grid of attribute options, placed just below an
 * anchor view and dimmed behind. The constructor inflates the layout, binds the adapter to the
 * popup's own list and then sets up the window and the touch listener. Callers fill the grid with
 * setData and register an OnSelectOptionListener; tapping an option reports the model and its
 * position, then closes the popup. Touches that reach the root view close the popup without a
 * choice.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性选项浮窗
 */
public class AttrsOptionsPopup extends PopupWindow {
    private Context context;
    private View view;
    /**
     * Shared with the adapter, which is built on this exact list object, so the list is only ever
     * changed in place.
     */
    private List<AttrsOptionsModel> list = new ArrayList<>();
    private AttrsOptionsAdapter adapter;
    private OnSelectOptionListener onSelectOptionListener;

    public AttrsOptionsPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.share_search_pop, null);
        GridView gvShareSearchPop = (GridView) view.findViewById(R.id.gv_share_search_pop);
        // Two columns with equal top and bottom padding; each cell's height is fixed separately in
        // convert.
        gvShareSearchPop.setNumColumns(2);
        gvShareSearchPop.setPadding(0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp10), 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp10));
        adapter = new AttrsOptionsAdapter(context);
        gvShareSearchPop.setAdapter(adapter);
        initPopup();
        initListener();
    }

    private void initListener() {
        // The listener is on the inflated root, so any touch that no child handles (for example
        // the dimmed area around the grid) closes the popup; returning true consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void initPopup() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
        // Outside touches do not close the window; closing is left to the root touch listener and
        // to option clicks.
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimFade);

    }

    /**
     * Clears and refills the existing list instead of replacing the field, because the adapter
     * holds that same list and would keep showing old data. An empty list gives an empty grid; a
     * null list makes addAll throw.
     */
    public void setData(List<AttrsOptionsModel> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectOptionListener(OnSelectOptionListener onSelectOptionListener) {
        this.onSelectOptionListener = onSelectOptionListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Before Android N the default drop-down is used. From N on, the height is set by hand to
        // the visible frame height plus the status bar height, minus the anchor's bottom edge.
        // Example: a frame height of 1800, a status bar of 60, an anchor at y 300 and 100 tall
        // gives 1800 + 60 - 300 - 100 = 1460, shown at y 400.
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
        // The slide-in animation is attached to the content after showing, on both branches.
        if (view != null) {
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_top_in));
        }
    }

    public class AttrsOptionsAdapter extends SimpleAdapter<AttrsOptionsModel> {

        public AttrsOptionsAdapter(Context context) {
            super(context, AttrsOptionsPopup.this.list, R.layout.item_attrs_btn);
        }

        @Override
        public View convert(View convertView, final AttrsOptionsModel model, final int position) {
            TextView tvAttrs = (TextView) ViewHolder.get(convertView, R.id.btn_attrs);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XResourcesUtil.getDimensionPixelSize(R.dimen.dp50));
            tvAttrs.setLayoutParams(lp);
            tvAttrs.setText(model.getName());
            if (model.isSelected()) {
                tvAttrs.setTextColor(-43657);
            } else {
                tvAttrs.setTextColor(XResourcesUtil.getColor(R.color.black_font));
            }
            tvAttrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap does nothing and the popup stays open; with
                    // one, the callback runs first and the popup then closes.
                    if (onSelectOptionListener != null) {
                        onSelectOptionListener.complete(model, position);
                        dismiss();
                    }
                }
            });
            return convertView;
        }
    }

    public interface OnSelectOptionListener {
        void complete(AttrsOptionsModel model, int position);
    }
}
