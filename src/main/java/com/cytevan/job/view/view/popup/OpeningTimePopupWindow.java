/*
 * Shows a full-screen popup with two wheels over the same 24 hourly labels, for choosing a start
 * and an end time. The constructor builds the labels and places each wheel on the label that
 * matches the given start and end strings. Submit checks the order of the two choices before
 * handing both labels to OnSelectCompleteListener and dismissing.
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
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class OpeningTimePopupWindow extends PopupWindow {
    private TextView mSubmit;
    private TextView mCancle;
    private OnSelectCompleteListener mListener;

    private View view;
    private WheelView startWheel;
    private WheelView endWheel;
    /**
     * Holds the labels "01:00" through "24:00". It is filled once in the constructor and read by
     * index in the submit handler.
     */
    List<String> times = new ArrayList<>();

    public OpeningTimePopupWindow(final Context context,
                                  String data,
                                  String data1
    ) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.alert_openingtime_popup, null);
        startWheel = (WheelView) view.findViewById(R.id.v_start_time);
        endWheel = (WheelView) view.findViewById(R.id.v_end_time);

        // Both indexes stay at 0, the "01:00" entry, when no label matches.
        int i = 0;
        int startIndex = 0;
        int endIndex = 0;
        for (; i < 24; i++) {
            String time;
            // Loop index i stands for hour i + 1, so padding applies while i + 1 is a single
            // digit: i = 8 gives "09:00" and i = 9 gives "10:00".
            if (i < 9) {
                time = "0" + (i + 1) + ":00";
            } else {
                time = (i + 1) + ":00";
            }
            // Both presets must be non-null for either to be used, so a non-null start with a null
            // end leaves both wheels at index 0. Matching is exact string equality, so "9:00" does
            // not match "09:00".
            if (data != null && data1 != null) {
                if (data.equals(time)) {
                    startIndex = i;
                }
                if (data1.equals(time)) {
                    endIndex = i;
                }
            }
            times.add(time);
        }

        startWheel.setViewAdapter(new SingleWheelAdapter(context, times));
        endWheel.setViewAdapter(new SingleWheelAdapter(context, times));
        startWheel.setCurrentItem(startIndex);
        endWheel.setCurrentItem(endIndex);
        initHolo();
        mSubmit = (TextView) view.findViewById(R.id.submit);
        mCancle = (TextView) view.findViewById(R.id.cancle);
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    int startIndex = startWheel.getCurrentItem();
                    int endIndex = endWheel.getCurrentItem();
                    // Labels are in ascending order, so comparing indexes compares times. Equal
                    // start and end are accepted. A start after the end, such as index 10
                    // ("11:00") against 8 ("09:00"), shows a toast and keeps the popup open.
                    if (startIndex > endIndex) {
                        XToastUtil.showToast("开始时间需小于结束时间");
                    } else {
                        mListener.OnSelectCompleteListener(times.get(startIndex), times.get(endIndex));
                        dismiss();
                    }


                }
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(view);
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
        //view添加OnTouchListener监听,触摸即销毁弹出框
        setListener();

    }

    private void initHolo() {
        startWheel.setWheelBackground(R.drawable.wheel_bg_white_holo);
        startWheel.setWheelForeground(R.drawable.wheel_val_holo);
        startWheel.setShadowColor(0xEEFFFFFF, 0xCDFFFFFF, 0xBBFFFFFF);

        endWheel.setWheelBackground(R.drawable.wheel_bg_white_holo);
        endWheel.setWheelForeground(R.drawable.wheel_val_holo);
        endWheel.setShadowColor(0xEEFFFFFF, 0xCDFFFFFF, 0xBBFFFFFF);
    }

    private void setListener() {
        // A touch that reaches the root view dismisses the popup, but returning false leaves the
        // event unconsumed by this listener.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }


    public interface OnSelectCompleteListener {
        void OnSelectCompleteListener(String startTime, String endTime);
    }


    public void setOnSelectCompleteListener(OnSelectCompleteListener listener) {
        this.mListener = listener;
    }

}
