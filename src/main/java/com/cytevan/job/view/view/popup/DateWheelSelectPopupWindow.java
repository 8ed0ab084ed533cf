/*
 * Shows a full-screen popup with two wheels for picking a year and a month, and reports the choice
 * as a single string. The year list runs from 1970 to the current year, optionally followed by a
 * "至今" entry. The constructor sets the starting wheel positions from a millisecond time, or from
 * -1 for no preset. It also wires a year-change listener that swaps the month wheel between the
 * twelve months and a single blank item whenever "至今" is entered or left. Submit builds the result
 * from both wheel positions, passes it to OnSelectCompleteListener and dismisses.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DateWheelSelectPopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView mCancle;

    private OnSelectCompleteListener mListener;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    /**
     * Index i holds year 1970 + i, so a year becomes its index by subtracting 1970. With
     * includeToday, one extra entry follows the current year.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months;


    public DateWheelSelectPopupWindow(final Context context,
                                      long time,
                                      final boolean includeToday
    ) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_datewhee_select_popup, null);
        mYearWheel = (WheelView) mMenuView.findViewById(R.id.wheel_year);
        mMonthWheel = (WheelView) mMenuView.findViewById(R.id.wheel_month);

        TextView mSubmit = (TextView) mMenuView.findViewById(R.id.submit);
        mCancle = (TextView) mMenuView.findViewById(R.id.cancle);

        // Must run after both wheels are looked up, because it styles them as well as configuring
        // the window.
        initView();
        // Index 0 is January, matching the zero-based Calendar.MONTH, so a month field can be used
        // directly as the wheel index.
        months = Arrays.asList(
                "1月",
                "2月",
                "3月",
                "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月");
        // The current year comes from the device clock in the default time zone.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1970; i <= currentYear; i++) {
            years.add(i + "年");
        }

        if (includeToday) {
            years.add("至今");
        }
        // A single blank item is shown in the month wheel while "至今" is selected, so no real month
        // is offered for it.
        final List<String> nulData = new ArrayList<>();
        nulData.add("  ");
        // Captured before the adapters are built. With includeToday it points at "至今"; otherwise
        // it points at the current year.
        final int lastYearIndex = years.size() - 1;
        mYearWheel.setViewAdapter(new SingleWheelAdapter(context, years));
        // A time of -1 means no preset: the last year entry is selected and, with includeToday,
        // the month wheel shows the blank entry.
        if (time == -1) {
            mMonthWheel.setViewAdapter(new SingleWheelAdapter(context, includeToday ? nulData : months));
            mYearWheel.setCurrentItem(lastYearIndex);
        } else {
            mMonthWheel.setViewAdapter(new SingleWheelAdapter(context, months));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // For example, a time in March 2015 gives year index 45 and month index 2, which
            // selects "2015年" and "3月".
            int year = calendar.get(Calendar.YEAR) - 1970;
            int month = calendar.get(Calendar.MONTH);
            mYearWheel.setCurrentItem(year);
            mMonthWheel.setCurrentItem(month);
        }

        mYearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only moves onto or off the last index swap the month adapter, and moving between
                // two ordinary years keeps the months. Without includeToday the last index is an
                // ordinary year, so nothing is swapped.
                if (includeToday) {
                    if (newValue == lastYearIndex) {
                        mMonthWheel.setViewAdapter(new SingleWheelAdapter(context, nulData));
                    } else if (oldValue == lastYearIndex) {
                        mMonthWheel.setViewAdapter(new SingleWheelAdapter(context, months));
                    }
                }

            }

        });

        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With includeToday and the last year selected, the result is "至今" whatever the
                // month wheel shows. In every other case it is the year label followed by the
                // month label, such as "2015年3月". The popup dismisses after submit even when no
                // listener is set.
                String result = "";
                if (mListener != null) {
                    if (mYearWheel.getCurrentItem() == years.size() - 1) {
                        if (includeToday) {
                            result = "至今";
                            mListener.OnSelectCompleteListener(result);
                        } else {
                            result = years.get(mYearWheel.getCurrentItem()) + months.get(mMonthWheel.getCurrentItem());
                            mListener.OnSelectCompleteListener(result);
                        }
                    } else {
                        result = years.get(mYearWheel.getCurrentItem()) + months.get(mMonthWheel.getCurrentItem());
                        mListener.OnSelectCompleteListener(result);
                    }
                }

                dismiss();
            }
        });
        setListener();
    }

    private void initView() {
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);

        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mYearWheel.setWheelBackground(R.drawable.wheel_bg_white_holo);
        mYearWheel.setWheelForeground(R.drawable.wheel_val_holo);
        mYearWheel.setShadowColor(0xEEFFFFFF, 0xCDFFFFFF, 0xBBFFFFFF);

        mMonthWheel.setWheelBackground(R.drawable.wheel_bg_white_holo);
        mMonthWheel.setWheelForeground(R.drawable.wheel_val_holo);
        mMonthWheel.setShadowColor(0xEEFFFFFF, 0xCDFFFFFF, 0xBBFFFFFF);
    }

    private void setListener() {

        //mMenuView添加OnTouchListener监听,触摸即销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the root view itself dismisses the popup and is consumed.
                dismiss();
                return true;
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public interface OnSelectCompleteListener {
        void OnSelectCompleteListener(String date);
    }


    public void setOnSelectCompleteListener(OnSelectCompleteListener listener) {
        this.mListener = listener;
    }
}
