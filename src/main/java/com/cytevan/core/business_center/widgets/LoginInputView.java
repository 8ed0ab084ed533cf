/*
 * Builds a phone-and-password login form from an inflated layout and keeps its submit button
 * enabled only while the input passes a length check. Every edit to either field, and every
 * country code change through setCountryCode, reruns checkInput. checkInput picks domestic or
 * international rules by comparing the displayed code with "+86". Clicks on submit and on the
 * country code go to the one registered OnSubmitListener, and with none set they do nothing. The
 * listener receives the raw field text and the displayed code, and it can report a chosen code
 * back through setCountryCode.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;

/**
 * 首页-登录注册页-输入登录框框
 */
public class LoginInputView extends RelativeLayout{

    private View mView;
    private EditText edtPhone,edtPassword;
    private TextView tvCountryCode;
    /**
     * Public so callers can reach the submit button directly; setTvSubmitText changes only its
     * label.
     */
    public TextView tvSubmit;

    private OnSubmitListener mOnSubmitListener;
    /**
     * Callback for the two user actions; onSubmit gets the phone, password and country code text
     * exactly as shown, untrimmed.
     */
    public interface OnSubmitListener{
        void onSubmit(String phone, String password,String countryCode);
        void selectCountryCode();
    }
    public LoginInputView(Context context) {
        super(context);
        init(context);
    }

    public LoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context){
        // The layout is inflated without a parent and attached by addView only at the end of init,
        // so every lookup below searches mView.
        mView = LayoutInflater.from(context).inflate(R.layout.login_input_layout, null);

        edtPhone = (EditText) mView.findViewById(R.id.et_input_phone);
        edtPassword = (EditText) mView.findViewById(R.id.et_input_password);
        tvCountryCode = (TextView) mView.findViewById(R.id.tv_input_country_code);

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the button state on every keystroke; true selects the international
                // rules whenever the code text is not equal to "+86".
                checkInput(!tvCountryCode.getText().equals("+86"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Password edits rerun the same check, so the button state always reflects both
                // fields after each change.
                checkInput(!tvCountryCode.getText().equals("+86"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSubmit = (TextView) mView.findViewById(R.id.tv_input_phone_password_submit);
        // The button starts disabled because both fields start empty and would fail either rule.
        setSubmitEnable(false);
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSubmitListener != null){
                    // Sends the values as they are; any validation beyond the length rules in
                    // checkInput is up to the listener.
                    mOnSubmitListener.onSubmit(edtPhone.getText().toString(), edtPassword.getText().toString(), tvCountryCode.getText().toString());
                }
            }
        });

        tvCountryCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSubmitListener != null){
                    mOnSubmitListener.selectCountryCode();
                }
            }
        });

        addView(mView);
    }



    public void setTvSubmitText(String text){
        tvSubmit.setText(text);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }

    /**
     * countryName is not used. Changing the code re-runs the check so the enabled state follows
     * the rules for the new code.
     */
    public void setCountryCode(String countryName, String code){
        if(tvCountryCode != null){
            // Concatenating with "" turns a null code into the text "null", which is then checked
            // with the international rules.
            tvCountryCode.setText("" + code);
            checkInput(!tvCountryCode.getText().equals("+86"));
        }
    }

    /**
     * Enabled and selected change together, so the same flag both blocks clicks and can drive a
     * selected-state drawable.
     */
    private void setSubmitEnable(boolean enable){
        tvSubmit.setEnabled(enable);
        tvSubmit.setSelected(enable);
    }

    /**
     * When isInternational is true, the phone must be non-empty and the password 6 to 20
     * characters. Otherwise the phone must start with "1" and be exactly 11 characters, with the
     * same password range. For example, "13800001111" with "abc123" enables the button, but
     * "1380000111" (10 characters) disables it.
     */
    private void checkInput(boolean isInternational){
        //国外的校验
        if(isInternational){
            if(edtPhone.length() == 0 || edtPassword.length() < 6 || edtPassword.length() > 20){
                setSubmitEnable(false);
            }else{
                setSubmitEnable(true);
            }
            return;
        }

        String startStr = edtPhone.getText().toString();
        boolean isStartWith = startStr.startsWith("1");

        if(isStartWith && edtPhone.length() == 11 && edtPassword.length() >= 6 && edtPassword.length() <= 20){
            setSubmitEnable(true);
        } else {
            setSubmitEnable(false);
        }
    }

}
