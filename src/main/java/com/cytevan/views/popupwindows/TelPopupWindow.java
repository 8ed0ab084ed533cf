/*
 * Shows a full-screen confirmation that dials a given phone number. The constructor inflates the
 * layout and makes the submit text call XAppUtil.call with the number captured at construction. It
 * makes the cancel text and the backdrop dismiss the window, then applies the window settings in
 * initPopup.
 */
package com.cytevan.views.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.support.utils.XAppUtil;

/**
 * 拨号对话框
 */
public class TelPopupWindow extends PopupWindow {
    private View mMenuView;

    public TelPopupWindow(Context context, final String phone) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_tel_popup, null);
        TextView tvCancel = (TextView) mMenuView
                .findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) mMenuView
                .findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing does not dismiss the window; it stays open until cancel or a tap on the
                // backdrop.
                XAppUtil.call(phone);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initPopup();
        // A click on the root view, meaning any area whose click no child consumes, closes the
        // window.
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initPopup() {
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体外部不可点击
        this.setOutsideTouchable(false);
        // Being focusable lets the window receive key events such as back while it is shown.
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimFade);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

}
