/*
 * Shows a focusable popup whose content is a half-transparent vertical panel 300dp tall holding
 * one text view, and tapping the panel dismisses it. Both showAsDropDown overloads place the popup
 * below the anchor. Before Android N they compute the anchor's window position and call
 * showAtLocation; from N on they defer to PopupWindow.
 */
package com.cytevan.job.view.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.job.R;

public class JobPosterGuidePopupWindow extends PopupWindow {
    public JobPosterGuidePopupWindow(Context context) {
        super(context);

        initPopup(context);
    }

    private void initPopup(Context context) {
        LinearLayout contentView = new LinearLayout(context);
        contentView.setFitsSystemWindows(true);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Clickable so taps on the panel reach the dismissing listener set below.
        contentView.setClickable(true);
        contentView.setBackgroundResource(R.color.transparent_50);
        contentView.setGravity(Gravity.TOP);
        // The panel is as wide as its parent and 300dp high, converted to pixels.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XDensityUtil.dp2px(300)));


        TextView textView = new TextView(context);
        textView.setFitsSystemWindows(true);

        LinearLayout.LayoutParams textviewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textviewLayoutParams.gravity = Gravity.TOP;
        textView.setLayoutParams(textviewLayoutParams);

        textView.setText("1\n,2\n,3\n,4\n");
        contentView.addView(textView);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int[] location = new int[2];
                view.getLocationOnScreen(location);
                dismiss();
            }
        });
        setContentView(contentView);

        // The window itself fills the available area, while the panel inside keeps its 300dp
        // height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(true);
        setBackgroundDrawable(new ColorDrawable(Color.YELLOW));
        // Focusable so the popup receives key events, such as back, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimFade);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Before N the vertical position is worked out by hand as anchor top plus anchor height
        // plus yoff; for example top 200, height 48 and yoff 10 give y = 258. The x position is
        // xoff alone, not offset by the anchor's x.
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.N) {
            int[] location = new int[2];
            //获取控件在窗口中左上角的坐标
            anchor.getLocationInWindow(location);
            //设置popWindow的显示位置（x轴偏移量，y轴偏移量）
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Same placement as the overload above, with both offsets taken as zero.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
