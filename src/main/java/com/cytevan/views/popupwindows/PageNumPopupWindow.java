/*
 * Presents a full-screen dialog where the user types a page number to jump to. The constructor
 * builds it from the context held in MJLApplication.mContext. It wires the input's Done action,
 * the submit icon, the back key, the top area and the close icon. show places it centred on a view
 * of the given activity and raises the keyboard. complete validates the text, clamps it to the
 * total set by setPage and hands it to the PageListener before dismissing, so setPage and
 * setOnPageListener must be called before a submit can take effect.
 */
package com.cytevan.views.popupwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.EditTextPreIme;

public class PageNumPopupWindow extends PopupWindow {
    /**
     * 弹出框
     */
    private View mMenuView;

    /**
     * Returns true for every action so the editor consumes them all; only Done submits and the
     * other actions are ignored.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_NULL:
                case EditorInfo.IME_ACTION_NONE:
                    break;
                case EditorInfo.IME_ACTION_GO:
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    complete();
                    break;
            }
            return true;
        }
    };

    private EditTextPreIme mPageNum;
    private RelativeLayout rlPagenumTop;
    private TextView tvPagenumPage;
    private PageListener mPageListener;
    /**
     * Upper bound used by complete; it stays 0 until setPage runs, so a submit before that clamps
     * any number to 0.
     */
    private int iAllPage;// 总页数

    public PageNumPopupWindow() {
        super(MJLApplication.mContext);
        LayoutInflater inflater = (LayoutInflater) MJLApplication.mContext
                .getSystemService(MJLApplication.mContext.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_pagenum_dialog, null);
        mPageNum = (EditTextPreIme) mMenuView.findViewById(R.id.edt_pagenum_pagenum);
        rlPagenumTop = (RelativeLayout) mMenuView.findViewById(R.id.rl_pagenum_top);
        tvPagenumPage = (TextView) mMenuView.findViewById(R.id.tv_pagenum_page);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        mPageNum.setOnEditorActionListener(onEditorActionListener);
        // The back key is caught before the input method handles it, so one press closes the
        // dialog rather than only hiding the keyboard.
        mPageNum.setOnBack(new EditTextPreIme.dispatchKeyEventPreImeListener() {
            @Override
            public void onBack() {//监听返回按钮, 用于点击返回
                if (isShowing()) dismiss();
            }
        });
        rlPagenumTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {//点击外侧隐藏
                    dismiss();
                }
            }
        });
        mMenuView.findViewById(R.id.iv_pagenum_submit).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                complete();
            }
        });
        mMenuView.findViewById(R.id.iv_pagenum_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void complete() {
        String pageNum = mPageNum.getText().toString();
        // When the text is empty, holds a non-digit character or no listener is set, nothing
        // happens and the dialog stays open.
        if (!XTextUtil.isEmpty(pageNum) && isNumeric(pageNum) && mPageListener != null) {
            int iPageNum;
            try {
                iPageNum = Integer.parseInt(pageNum);
            } catch (NumberFormatException e) {
                iPageNum = iAllPage;
            }
            // Clamps to the total: with iAllPage 12, typing 30 reports 12 and typing 5 reports 5.
            if (iPageNum > iAllPage) {
                iPageNum = iAllPage;
            }
            mPageListener.PageNum(iPageNum);
            dismiss();
        }
    }

    /**
     * 是否是数字
     */
    private boolean isNumeric(String str){
        // Scans from the last character backwards and fails on the first non-digit; an empty
        // string passes, which is why complete checks emptiness first.
        int i = str.length();
        for (--i;i>=0;i--){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * 打开页码选择
     */
    public void show(Activity activity, int iId) {
        // If either reference is missing, a toast is shown and the window is not displayed.
        if (mPageNum == null || activity == null) {
            XToastUtil.showToast("没有绘制完成");
        } else {
            this.showAtLocation((View) activity.findViewById(iId), Gravity.CENTER, 0, 0);
            // Focusing the input and opening the keyboard lets the user type at once without
            // tapping the field.
            mPageNum.setFocusable(true);
            mPageNum.requestFocus();
            XKeyboardUtil.openKeyboard(mPageNum);
        }
    }

    /**
     * 打开页码选择
     *
     * @param iCurr    当前页码
     * @param iPage    页码总数
     */
    public void show(Activity activity, int iId, int iCurr, int iPage) {
        if (mPageNum == null || activity == null) {
            XToastUtil.showToast("没有绘制完成");
        } else {
            // Setting the page first updates the total and the label before the dialog appears;
            // the two-argument show keeps whatever total was set earlier.
            setPage(iCurr, iPage);
            this.showAtLocation((View) activity.findViewById(iId), Gravity.CENTER, 0, 0);
            mPageNum.setFocusable(true);
            mPageNum.requestFocus();
            XKeyboardUtil.openKeyboard(mPageNum);
        }
    }

    /**
     * 设置页码数和总页码数
     */
    public void setPage(int iCurr, int iPage) {
        this.iAllPage = iPage;
        // The label shows current over total, for example 3/12 for iCurr 3 and iPage 12.
        tvPagenumPage.setText("当前 " + iCurr + "/" + iPage + " 页");
    }

    public void setOnPageListener(PageListener listener) {
        this.mPageListener = listener;
    }

    public interface PageListener {
        /**
         * 跳转页数
         *
         * @param iPage 正整形 大于实际页数则等于实际页数
         */
        public void PageNum(int iPage);
    }
}
