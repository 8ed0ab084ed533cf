/*
 * Shows a full-screen, bottom-animated popup with a single wheel for choosing an order
 * cancellation reason from a caller-supplied list of strings. Submit starts disabled and is
 * switched on or off by the wheel's change listener, depending on whether the new entry is the
 * placeholder text. Submit reports the current wheel entry to the registered listener and closes;
 * Cancel only closes. Touches on the button row are swallowed so they do not close the popup,
 * while other touches on the root view close it.
 */
package com.cytevan.mall.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.support.adapter.SingleWheelAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 订单取消原因选择
 */
@SuppressWarnings("ALL")
public class CancelOrderReasonPopupWindow extends PopupWindow {

    private View mMenuView;
    private WheelView mWheel;
    private TextView mSubmit;
    private OnSelectCompleteListener mListener;


    public CancelOrderReasonPopupWindow(final Context context, final List<String> items) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_cancel_order_reason_popup, null);
        mWheel = (WheelView) mMenuView.findViewById(R.id.wheel);

        // The same items list is used later to look up the chosen string by wheel index, so the
        // adapter and the lookup always agree on positions.
        SingleWheelAdapter adapter = new SingleWheelAdapter(context, items);
        mWheel.setViewAdapter(adapter);

        initHolo();

        mSubmit = (TextView) mMenuView.findViewById(R.id.submit);
        TextView mCancle = (TextView) mMenuView.findViewById(R.id.cancle);

        // Submit is disabled from the start, whatever the first item is; it is only enabled once
        // the wheel moves to an entry other than the placeholder.
        setSubmitView(false);
        mSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (mListener != null) {
                    // The value is read from the wheel's current index at click time. The popup
                    // closes even when no listener is registered.
                    mListener.OnSelectCompleteListener(items.get(mWheel.getCurrentItem()));
                }
                dismiss();
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        //拦截按钮区域的点击，避免弹窗被关闭
        mMenuView.findViewById(R.id.rl_button).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            }
        });

        /*
         * 滚轮滚动监听
         */
        mWheel.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Enabled for any entry except the one equal to the placeholder literal; moving
                // back onto the placeholder disables Submit again.
                setSubmitView(!items.get(newValue).equals("请选择"));

            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable, so taps outside the window or the back key can also
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        setBackgroundDrawable(dw);
        setListener();
    }

    private void initHolo() {
        mWheel.setWheelBackground(R.drawable.wheel_bg_white_holo);
        mWheel.setWheelForeground(R.drawable.wheel_val_holo);
        mWheel.setShadowColor(0xEEFFFFFF, 0xCDFFFFFF, 0xBBFFFFFF);
    }


    private void setListener() {
        // Any touch reaching the root closes the popup, but returning false leaves the event
        // unconsumed. The button row's empty click listener keeps touches there from reaching this
        // handler.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }


    /**
     * Enabled state, clickability and text colour are always changed together, so a disabled
     * Submit both looks inactive and ignores taps.
     */
    private void setSubmitView(boolean submitable) {

        mSubmit.setEnabled(submitable);
        mSubmit.setClickable(submitable);
        if (submitable) {
            mSubmit.setTextColor(XResourcesUtil.getColor(R.color.main_color));
        } else {
            mSubmit.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        }
    }


    /**
     * Moves the wheel to the given index, for example to preselect a reason before showing.
     */
    public void setCurrentIndex(int index) {
        if (mWheel != null) {
            mWheel.setCurrentItem(index);
        }
    }


    public void setOnSelectCompleteListener(OnSelectCompleteListener listener) {
        mListener = listener;
    }


    public interface OnSelectCompleteListener {
        void OnSelectCompleteListener(String value);
    }
}
