/*
 * Shows a full-screen popup where the user types a minimum and maximum salary, and on submit
 * passes both as ints to a registered SalaryRangeListener. The constructor inflates the layout,
 * sets up the window and wires three clicks: the top area and cancel dismiss, and submit runs
 * complete(). complete() checks that both fields are non-empty and all digits, parses them, and
 * rejects a maximum below the minimum before calling the listener and dismissing. setNum pre-fills
 * the fields, and show() displays the window centred and opens the keyboard on the minimum field.
 */
package com.cytevan.job.view.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.EditTextPreIme;
import com.cytevan.job.R;

public class SalaryRangePopupWindow extends PopupWindow {

    private View mMenuView;
    private EditTextPreIme mMaxNum, mMinNum;
    private SalaryRangeListener mSalaryRangeListener;
    private RelativeLayout rlSalaryTop;

    public SalaryRangePopupWindow(final Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.alert_salary_range_popup, null);
        mMinNum = (EditTextPreIme) mMenuView.findViewById(R.id.edt_salary_range_min);
        mMaxNum = (EditTextPreIme) mMenuView.findViewById(R.id.edt_salary_range_max);
        rlSalaryTop = (RelativeLayout) mMenuView.findViewById(R.id.rl_salary_top);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Adjust-resize shrinks the layout instead of letting the soft keyboard cover the fields.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));

        rlSalaryTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a tap from dismissing a window that is already closed.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        mMenuView.findViewById(R.id.tv_salary_submit).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                complete();
            }
        });

        mMenuView.findViewById(R.id.tv_salary_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void complete() {
        String minNumStr = mMinNum.getText().toString();
        String maxNumStr = mMaxNum.getText().toString();
        // Input is ignored without a toast if either field is empty or holds a non-digit such as
        // '-' or '.'.
        if (XTextUtil.isEmpty(minNumStr) || !isNumeric(minNumStr)) {
            return;
        }
        if (XTextUtil.isEmpty(maxNumStr) || !isNumeric(maxNumStr)) {
            return;
        }
        // With no listener set, submit does nothing and the popup stays open.
        if (mSalaryRangeListener != null) {
            int minNumInt;
            int maxNumInt;
            // A digits-only string can still be too large for an int, for example "99999999999",
            // so parseInt throws and the error toast is shown.
            try {
                minNumInt = Integer.parseInt(minNumStr);
                maxNumInt = Integer.parseInt(maxNumStr);
            } catch (NumberFormatException e) {
                XToastUtil.showToast("请输入正确的薪酬范围");
                return;
            }
            // Equal bounds are accepted: min 5000 and max 5000 give 0. Min 8000 and max 5000 give
            // -3000 and show the toast.
            if (maxNumInt - minNumInt < 0){
                XToastUtil.showToast("请输入正确的薪酬范围");
                return;
            }
            mSalaryRangeListener.salaryRange(minNumInt, maxNumInt);
            dismiss();
        }
    }

    private boolean isNumeric(String num) {
        // The scan runs from the last character to the first. An empty string returns true, so
        // callers check for emptiness first.
        int i = num.length();
        while (--i >= 0) {
            if (!Character.isDigit(num.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void setNum(int min, int max) {
        // A zero in either bound leaves both fields unchanged.
        if (min == 0 || max == 0)
            return;
        if (mMinNum != null) {
            mMinNum.setText(min + "");
        }
        if (mMaxNum != null) {
            mMaxNum.setText(max + "");
        }
    }

    public void setSalaryRangeListener(SalaryRangeListener salaryRangeListener) {
        this.mSalaryRangeListener = salaryRangeListener;
    }

    public void show(View view) {
        if (mMinNum  == null)
            return;
        if (view == null)
            return;
        // The popup is centred in the window that holds the given view, and focus and the keyboard
        // then go to the minimum field.
        showAtLocation(view, Gravity.CENTER, 0, 0);
        mMinNum.setFocusable(true);
        mMinNum.requestFocus();
        XKeyboardUtil.openKeyboard(mMinNum);
    }

    public interface SalaryRangeListener {
        void salaryRange(int minSalary, int maxSalary);
    }
}
