/*
 * A review text dialog: the field is prefilled with the given text and the cursor is placed at its
 * end, and submit hands non-blank text to the callback before closing. Taps on the outer layouts,
 * or the layout growing back when the keyboard closes, hide the keyboard and dismiss without
 * calling the callback. show() asks for the keyboard 400 ms after the dialog appears. All
 * listeners share the edit field and the one InputMethodManager taken from the activity.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.mall.R;

import java.util.Timer;
import java.util.TimerTask;

public class GoodsReviewInputDialog extends Dialog {
    private EditText edt;
    private RelativeLayout rl;
    private int lastDiff = 0;
    private InputMethodManager imm;

    /**
     * maxContent must not be null, because its length is read to place the cursor.
     */
    public GoodsReviewInputDialog(Activity context, String maxContent, XAlertDialogUtil.StringCallback stringCallback) {
        super(context, R.style.inputdialog);
        setContentView(R.layout.dialog_goods_review_input);
        // ADJUST_RESIZE makes the window shrink while the keyboard is open, which is what produces
        // the bottom changes the layout listener below watches.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        edt = (EditText) findViewById(R.id.edtContent);
        rl = (RelativeLayout) findViewById(R.id.rlInput);
        edt.setText(maxContent);
        edt.setSelection(maxContent.length());

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = edt.getText().toString();
                // The field is cleared before the check, so a rejected blank entry also leaves the
                // field empty and the dialog open.
                edt.setText("");
                // Whitespace-only input counts as empty, but the callback receives the untrimmed
                // text.
                if (XTextUtil.isEmpty(s.trim())) {
                    XToastUtil.showToast("内容不能为空");
                } else {
                    if (stringCallback != null) {
                        stringCallback.getCallback(s);
                    }
                    imm.showSoftInput(edt, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                    dismiss();
                }
            }
        });
        LinearLayout llInput = (LinearLayout) findViewById(R.id.llInput);

        // Tapping llInput or rl closes the dialog without submitting anything.
        llInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                dismiss();
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                dismiss();
            }
        });
        llInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int bottom, int i4, int i5, int i6, int oldBottom) {
                // the layout grew taller, i.e. the soft keyboard was closed
                if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > 0)) {
                    imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                    dismiss();

                }
            }
        });
    }


    @Override
    public void cancel() {
        super.cancel();

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }


    @Override
    public void show() {
        super.show();
        // The timer fires once after 400 ms, asks for the keyboard on the edit field, and cancels
        // itself so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt, 0);
                timer.cancel();
            }
        },
                400);
    }

}
