/*
 * Six-cell verification code input: a hidden EditText holds the typed digits, and a TextWatcher
 * mirrors each character into the matching cell and marks the next empty cell. Reaching six
 * characters calls the InputCodeListener with the full code. Tapping a cell records its index, so
 * the next keystroke cuts the text back to that position. A soft-keyboard visibility listener
 * stops the keyboard from being reopened when it is already shown. The view must sit in an
 * Activity context, since it casts getContext() for the keyboard listener.
 */
package com.cytevan.core.business_center.views;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.support.utils.XKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class InputCodeView extends FrameLayout {

    public interface InputCodeListener{
        void success(String code);
    }
    @BindView(R2.id.edt_mian)
    EditText editMainText;
    InputCodeListener inputCodeListener;
    List<TextView> editTexts = new ArrayList<>();
    boolean keyBoardVisible;

    public InputCodeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public InputCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputCodeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.inputcode_view,null);
        addView(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Fills editMainText from edt_mian through InputCodeView_ViewBinding; this must run before
        // initEditText uses it.
        ButterKnife.bind(this,this);
        initEditText();
    }

    /**
     * Emptying the text also runs the watcher, which clears the cells and marks the first one.
     */
    public void clear(){
        editMainText.setText("");
        clearTextView();
        XKeyboardUtil.openKeyboard(editMainText);
    }
    private void initEditText(){
        editTexts.add((TextView)findViewById(R.id.edt_inputcode1));
        editTexts.add((TextView)findViewById(R.id.edt_inputcode2));
        editTexts.add((TextView)findViewById(R.id.edt_inputcode3));
        editTexts.add((TextView)findViewById(R.id.edt_inputcode4));
        editTexts.add((TextView)findViewById(R.id.edt_inputcode5));
        editTexts.add((TextView)findViewById(R.id.edt_inputcode6));
        // Seven, not six, so a seventh keystroke reaches the watcher, which then drops it.
        InputFilter[] filters ={new InputFilter.LengthFilter(7)};
        editMainText.setFilters(filters);
        editMainText.setClickable(false);
        enableTextView(0);
        clickTextViewListener();
        XKeyboardUtil.openKeyboard(editMainText);
    }
   private void clearTextView(){
        for (TextView textView: editTexts){
            textView.setText("");
        }
    }

    /**
     * Index of the last tapped cell, or -1; consumed by the next text change that is long enough.
     */
    int clickCurrent = -1;
   private void clickTextViewListener(){
        for (int i = 0 ; i < editTexts.size() ;i++){
            int index = i;
          final TextView  view =  editTexts.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickCurrent = index;
                    enableTextView(clickCurrent);
                    // Only opens the keyboard if the listener below has not reported it as shown.
                    if (keyBoardVisible){
                        return;
                    }
                    XKeyboardUtil.openKeyboard(editMainText);
                }
            });
        }
        XKeyboardUtil.addOnSoftKeyBoardVisibleListener((Activity) getContext(), new XKeyboardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean softKeyBoardVisible) {
                keyBoardVisible = softKeyBoardVisible;
            }
        },false);
        editMainText.addTextChangedListener(new TextWatcher() {
            boolean trimming;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the characters before the tapped cell plus the newly typed last one: with
                // 1234 and cell 1 tapped, typing 9 gives 12349, and delete(1, 4) leaves 19.
                // clickCurrent is reset before deleting because the delete re-enters this watcher.
                if(clickCurrent != -1 && clickCurrent < editMainText.getText().length()){
                    int start = clickCurrent;
                    clickCurrent =-1;
                    editable.delete(start,editMainText.getText().length()-1);
                }
                clearTextView();
                for (int i = 0; i < editable.length(); i++) {
                    if(i < editTexts.size()){
                        editTexts.get(i).setText(editable.charAt(i)+"");
                    }
                }

                enableTextView(editable.length());
                // The trimming flag stops the re-entrant call caused by the delete below, which
                // sees length 6 again, from calling success() a second time.
                if (editable.length() == 6 && !trimming){
                    success();
                }else if(editable.length() == 7){
                    trimming = true;
                    editable.delete(editMainText.getText().length()-1,editMainText.getText().length());
                    trimming = false;
                }
            }
        });
        findViewById(R.id.ll_mian).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Every cell is selected except the one at index length, the next to fill; with all six
     * filled, none is left unselected.
     */
    private void enableTextView(int length){
        for (TextView textView: editTexts){
            textView.setSelected(true);
        }
        if(length < editTexts.size())
        editTexts.get(length).setSelected(false);
    }

    private void success(){
        if (inputCodeListener != null){
            inputCodeListener.success(editMainText.getText().toString());
        }
    }

    public void setInputCodeListener(InputCodeListener inputCodeListener) {
        this.inputCodeListener = inputCodeListener;
    }
}
