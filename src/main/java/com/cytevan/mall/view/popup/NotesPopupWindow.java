/*
 * Shows a full-screen, dimmed popup with a title and a scrollable notes body, closed by a submit
 * button. Every constructor first calls initView, which inflates the layout, finds the two text
 * views and applies the popup settings; the constructor then fills in the title and body. Two
 * constructors take the body from OnlineConfigUtil by key with a fallback default, and the third
 * uses the given text as is.
 */
package com.cytevan.mall.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;

public class NotesPopupWindow extends PopupWindow {
    private View mMenuView;
    private TextView tvNotes;
    private TextView tvTitle;


    public NotesPopupWindow(Context context, String title, String paramKey, String defaultValue) {
        super(context);
        // initView must run before setText, because tvTitle and tvNotes stay null until the layout
        // is inflated.
        initView(context);
        tvTitle.setText(title);
        tvNotes.setText(OnlineConfigUtil.getParams(context, paramKey, defaultValue));
    }


    public NotesPopupWindow(Context context, int titleId, String paramKey, int defaultId) {
        super(context);
        initView(context);
        tvTitle.setText(titleId);
        // The fallback is resolved from the resource id to a string before the config lookup.
        tvNotes.setText(OnlineConfigUtil.getParams(context, paramKey, XResourcesUtil.getString(defaultId)));
    }

    public NotesPopupWindow(Context context, int titleId, String notes) {
        super(context);
        initView(context);
        tvTitle.setText(titleId);
        tvNotes.setText(notes);
    }

    /**
     * init popup window
     */
    private void initPopup() {
        // Relies on mMenuView being already inflated, so this is only called from initView after
        // inflation.
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        // Being focusable lets the popup take key events such as back.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);
        // ARGB color: alpha 0x7f over black gives a roughly half-transparent shade across the
        // whole screen.
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        this.setBackgroundDrawable(dw);
    }


    private void initView(Context context) {
        // 加载显示的页面LAYOUT
        mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.alert_notes_popup, null);
        tvNotes = (TextView) mMenuView.findViewById(R.id.tv_notes);
        tvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        initPopup();
        // Lets notes longer than the view scroll inside the TextView.
        tvNotes.setMovementMethod(new ScrollingMovementMethod());
        mMenuView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Adds no behavior beyond the PopupWindow call.
        super.showAtLocation(parent, gravity, x, y);
    }


}
