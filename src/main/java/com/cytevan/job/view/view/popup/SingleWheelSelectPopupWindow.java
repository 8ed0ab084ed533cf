/*
 * Shows a full-screen popup with a single wheel of the given strings and reports the chosen string
 * to an OnSelectCompleteListener. The constructor builds the wheel from the list through
 * SingleWheelAdapter, styles it, and wires submit and cancel. Submit reads the wheel's current
 * index back into the same list, so the adapter and the list must keep the same order.
 * setCurrentIndex can preselect an entry before the popup is shown.
 */
package com.cytevan.job.view.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.support.adapter.SingleWheelAdapter;
import com.cytevan.job.R;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class SingleWheelSelectPopupWindow extends PopupWindow {

    private TextView mSubmit, mCancle;
    private View mMenuView;
    private WheelView mWheel;
    private OnSelectCompleteListener mListener;

    public SingleWheelSelectPopupWindow(Context context, final List<String> items) {
        // This uses the no-argument PopupWindow constructor. The context serves only for inflating
        // the layout and building the adapter.
        super();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.alert_weelselect_popup, null);
        mWheel = (WheelView) mMenuView.findViewById(R.id.wheel);
        SingleWheelAdapter adapter = new SingleWheelAdapter(context, items);
        mWheel.setViewAdapter(adapter);
        initHolo();
        mSubmit = (TextView) mMenuView.findViewById(R.id.submit);
        mCancle = (TextView) mMenuView.findViewById(R.id.cancle);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets the string, not the index: wheel position 2 of
                    // ["A","B","C"] delivers "C".
                    mListener.onSelectCompleteListener(items.get(mWheel.getCurrentItem()));
                }
                // The popup dismisses whether or not a listener is set.
                SingleWheelSelectPopupWindow.this.dismiss();
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleWheelSelectPopupWindow.this.dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        setListener();
    }

    private void initHolo() {
        mWheel.setWheelBackground(R.drawable.wheel_bg_white_holo);
        mWheel.setWheelForeground(R.drawable.wheel_val_holo);
        mWheel.setShadowColor(0xeeffffff, 0xcdffffff, 0xbbffffff);

    }

    private void setListener() {
        // Any touch that reaches the root view closes the popup. Returning false leaves the event
        // unconsumed.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SingleWheelSelectPopupWindow.this.dismiss();
                return false;
            }
        });
    }

    /**
     * The index refers to the list passed to the constructor and goes straight to the wheel.
     */
    public void setCurrentIndex(int currentIndex) {
        if (mWheel != null)
            mWheel.setCurrentItem(currentIndex);
    }

    /**
     * 选择完成
     */
    public interface OnSelectCompleteListener {
         void onSelectCompleteListener(String item);
    }

    public void setOnSelectCompleteListener(OnSelectCompleteListener listener) {
        this.mListener = listener;
    }

}
