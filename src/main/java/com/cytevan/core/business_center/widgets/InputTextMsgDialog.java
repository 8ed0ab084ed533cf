/*
 * Shows a message entry dialog whose draft text outlives each instance through the static field
 * input. Pressing Enter hands non-empty text to the callback and closes the dialog, while tapping
 * either outer layout or the soft keyboard going away also closes it. show asks for the keyboard
 * half a second later, and dismiss cancels that request and saves the current text as the next
 * draft.
 */
package com.cytevan.core.business_center.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

public class InputTextMsgDialog extends Dialog {
    private EditText messageTextView;
    private InputMethodManager imm;
    /**
     * Shared by all instances: the constructor restores it as the starting text and dismiss writes
     * it.
     */
    public static String input = "";
    /**
     * Keyboard height seen on the previous layout pass, kept to spot the moment the keyboard
     * closes.
     */
    private int mLastDiff = 0;

    public InputTextMsgDialog(Context context, int theme, final XAlertDialogUtil.StringCallback callback) {
        super(context, theme);
        setContentView(R.layout.input_text_dialog);
        messageTextView = (EditText) findViewById(R.id.input_message);
        messageTextView.setText(input);
        messageTextView.setSelection(input.length());
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only key-up is handled, so one Enter press is not processed twice.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (i == KeyEvent.KEYCODE_ENTER) {
                    String msg = messageTextView.getText().toString();
                    // Cleared before dismiss, so the saved draft becomes empty after a send; on
                    // blank input the text is cleared too and the dialog stays open with a toast.
                    messageTextView.setText("");

                    if (XTextUtil.isEmpty(msg.trim())) {
                        XToastUtil.showToast("内容不能为空");
                    } else {
                        if (callback != null) {
                            callback.getCallback(msg);
                        }
                        imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED); // 显示输入法
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        dismiss();
                    }
                    return true;
                }


                return false;
            }
        });
        LinearLayout view = (LinearLayout) findViewById(R.id.ll_inputdlg_view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r will be populated with the coordinates of your view that area still visible.
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                        // Height hidden below the visible frame, roughly the keyboard height, e.g.
                        // a 1920 px root with visible bottom 1100 gives 820 while the keyboard is
                        // up.
                        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;

                        // Closes only on the change from a positive height to zero or less, e.g.
                        // 820 then 0, so a first layout pass with no keyboard does not close the
                        // dialog.
                        if (heightDiff <= 0 && mLastDiff > 0) {
                            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                            dismiss();
                        }
                        mLastDiff = heightDiff;

                    }
                });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });

        RelativeLayout rlView = (RelativeLayout) findViewById(R.id.rl_inputdlg_view);
        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });

    }

    @Override
    public void cancel() {
        super.cancel();

    }

    @Override
    public void dismiss() {
        input = messageTextView.getText().toString();
        // Drops a pending keyboard request so it cannot run after the dialog has closed.
        messageTextView.removeCallbacks(showSoftInputRunnable);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        messageTextView.postDelayed(showSoftInputRunnable, 500);
    }

    private Runnable showSoftInputRunnable = new Runnable() {
        @Override
        public void run() {
            imm.showSoftInput(messageTextView, 0); // 显示输入法
        }
    };
}
