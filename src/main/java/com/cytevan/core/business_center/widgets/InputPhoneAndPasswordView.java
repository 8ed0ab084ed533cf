/*
 * Builds a form with a country code picker, a phone field and a password field, and enables its
 * submit button only while the input passes checkInput. Both text watchers and setCountryCode
 * rerun that check, passing true whenever the shown code text is anything other than "+86". The
 * host gets everything through OnSubmitListener: a submit tap hands over phone, password and code
 * text, and a tap on the code area asks the host to pick a country, after which the host calls
 * setCountryCode with its choice.
 */
package com.cytevan.core.business_center.widgets;

import android.annotation.SuppressLint;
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

public class InputPhoneAndPasswordView extends RelativeLayout{

    private View mView;

    private TextView tvCountryName;
    private TextView tvCountryCode;
    private EditText edtPhone;
    private EditText edtPassword;
    private RelativeLayout rlCountryCode;
    //提交
    public TextView tvSubmit;

    private OnSubmitListener mOnSubmitListener;

    public InputPhoneAndPasswordView(Context context) {
        super(context);
        init(context);
    }

    public InputPhoneAndPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputPhoneAndPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflated with no parent, so the layout root's own layout_ attributes are ignored;
        // addView at the end of init attaches it with default params.
        mView = LayoutInflater.from(context).inflate(R.layout.input_phone_password_main,null);
        edtPhone = (EditText) mView.findViewById(R.id.et_input_phone);
        edtPassword = (EditText) mView.findViewById(R.id.et_input_password);
        tvCountryCode = (TextView) mView.findViewById(R.id.tv_input_country_code);
        tvCountryName = (TextView) mView.findViewById(R.id.tv_input_country_name);
        rlCountryCode = (RelativeLayout) mView.findViewById(R.id.rl_input_country_code);

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecks on every keystroke, and the current country code text picks which rule
                // set checkInput applies.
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
                checkInput(!tvCountryCode.getText().equals("+86"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSubmit = (TextView) mView.findViewById(R.id.tv_input_phone_password_submit);
        // Starts disabled because both fields begin empty and no rule accepts an empty phone.
        setSubmitEnable(false);

        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnSubmitListener != null){
                    // Field texts are passed untrimmed, and the code is whatever the country code
                    // view shows, e.g. "+86".
                    mOnSubmitListener.onSubmit(edtPhone.getText().toString(),
                            edtPassword.getText().toString(),tvCountryCode.getText().toString());
                }
            }
        });

        rlCountryCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnSubmitListener != null){
                    mOnSubmitListener.selectCountryCode();
                }
            }
        });

        addView(mView);
    }

    /**
     * The code is stored as shown text, so the "+86" rule applies only if the caller passes
     * exactly that form; the check reruns at once so the button matches the new rules without
     * waiting for a keystroke.
     */
    @SuppressLint("SetTextI18n")
    public void setCountryCode(String countryName, String phoneCode){
        if(tvCountryName != null && tvCountryCode != null){
            tvCountryCode.setText(""+phoneCode);
            checkInput(!tvCountryCode.getText().equals("+86"));
        }
        tvCountryName.setText(""+countryName);
    }

    /**
     * With isForeigners true, any non-empty phone plus a 6 to 20 character password enables
     * submit. Otherwise the phone must start with "1" and be exactly 11 characters, e.g.
     * "13800000000" with "abc123" enables it, while "2380000000" or a 10-character "1..." disables
     * it.
     */
    private void checkInput(boolean isForeigners){
        if(isForeigners){
            if(edtPhone.length() == 0){
                setSubmitEnable(false);
                return;
            }
            if(edtPassword.length() < 6 || edtPassword.length() > 20){
                setSubmitEnable(false);
                return;
            }
            setSubmitEnable(true);
            return;
        }

        if(edtPhone.getText().toString().startsWith("1")){
            if(edtPhone.length() != 11){
                setSubmitEnable(false);
                return;
            }
            if(edtPassword.length() < 6 || edtPassword.length() > 20){
                setSubmitEnable(false);
                return;
            }
            setSubmitEnable(true);
        }else {
            setSubmitEnable(false);
        }
    }


    public void setOnSubmitListener(OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
    }

    /**
     * Swaps the v_line divider for v_line1 and v_line2; nothing here switches them back.
     */
    public void setLineShow(){
        mView.findViewById(R.id.v_line).setVisibility(GONE);
        mView.findViewById(R.id.v_line1).setVisibility(VISIBLE);
        mView.findViewById(R.id.v_line2).setVisibility(VISIBLE);
    }

    public void setTvSubmitText(String text){
        tvSubmit.setText(text);
    }

    /**
     * Enabled and selected move together, so the layout can style the button by either state, and
     * a disabled button ignores taps, which keeps onSubmit from firing on rejected input.
     */
    private void setSubmitEnable(boolean isShow){
        tvSubmit.setEnabled(isShow);
        tvSubmit.setSelected(isShow);
    }

    public interface OnSubmitListener{
        void onSubmit(String phone,String password,String code);
        void selectCountryCode();
    }
}
