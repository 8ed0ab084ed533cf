/*
 * A focusable, full-width popup that shows one description text and closes when its cross icon is
 * tapped. The constructor stores the context and text before calling init. init needs both fields,
 * because it inflates the layout with the context, fills the text view with the description, then
 * sets size, focus, animation and background.
 */
package com.cytevan.community.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.community.R;

public class TagDescPopupWindow extends PopupWindow {

    private Context mContext;
    private String mDesc;

    public static final String TAG = "TagDescPopupWindow";

    /**
     * 构造器
     *
     * @param context
     */
    public TagDescPopupWindow(Context context, String desc) {
        mContext = context;
        mDesc = desc;
        // Runs last, so both fields are set when init reads them.
        init();
    }

    private void init() {
        //获取外部View
        View mOutsideView = LayoutInflater.from(mContext).inflate(R.layout.photo_tags_popup, null);

        TextView tv_desc = mOutsideView.findViewById(R.id.tv_desc);
        tv_desc.setText(mDesc);

        ImageView iv_cross = mOutsideView.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置整个View并布局
        setContentView(mOutsideView);

        //设置布局对齐与大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.AnimFade);
        // The alpha byte of this color is zero, so despite the white RGB the background draws
        // fully transparent.
        ColorDrawable mColorDrawable = new ColorDrawable(0xffffff);
        setBackgroundDrawable(mColorDrawable);
    }
}
