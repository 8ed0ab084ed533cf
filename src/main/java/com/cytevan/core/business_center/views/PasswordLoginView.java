/*
 * Phone-and-password login form with a country code selector, a phone clear button, a
 * privacy-policy checkbox and links to the user agreement and privacy policy. Both text watchers
 * and the country-code result call checkInput, which enables the submit button only when its input
 * rules pass, with a stricter phone rule under +86. The host registers a callback with onSubmit,
 * which checks the phone length and the checkbox before passing the code, phone and password on.
 * The host Activity must forward its results to onActivityResult, since the country picker is
 * started from it with request code 0, and the view needs an Activity context for its casts.
 */
package com.cytevan.core.business_center.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.SelectCountryCodeActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;

public class PasswordLoginView extends FrameLayout {

    EditText edtPhone;
    EditText edtPassword;
    TextView tvCode;
    ImageView ivDelete;
    TextView submit;
    LinearLayout llCheckPrivacyPolicy;
    ImageView ivCheckState;
    TextView tvPrivacyPolicy;
    TextView tvUserAgreement;
    /**
     * Starts unchecked; toggled by tapping llCheckPrivacyPolicy or set through
     * setCheckedPrivacyPolicy, and required before any submit.
     */
    private boolean checkedPrivacyPolicy = false;
    public interface OnSubmitListener{
        void onSubmit(String code, String phone,String password);
    }
    public PasswordLoginView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PasswordLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordLoginView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.passwordlogin_view,null);
        addView(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        edtPhone = findViewById(R.id.edt_input_phone);
        edtPassword = findViewById(R.id.edt_input_password);
        tvCode = findViewById(R.id.tv_input_country_code);
        ivDelete = findViewById(R.id.name_delete);
        submit = findViewById(R.id.submit);
        llCheckPrivacyPolicy = findViewById(R.id.llCheckPrivacyPolicy);
        ivCheckState = findViewById(R.id.ivCheckState);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvUserAgreement = findViewById(R.id.tvUserAgreement);
        // Extends the touch area of the country code label by 20 dp around it.
        XViewUtil.expandViewTouchDelegate(tvCode, XDensityUtil.dp2px(20.0F));
        tvCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked code comes back through the Activity's onActivityResult with request
                // code 0, which the Activity must pass to this view's onActivityResult.
                SelectCountryCodeActivity.goActivity((Activity) getContext(),0);
            }
        });
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDelete.setVisibility(GONE);
                // Clearing the text fires the phone watcher, which re-checks the submit state.
                edtPhone.setText("");
            }
        });

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any country code other than +86 counts as overseas and gets the looser phone
                // rule.
                checkInput(!tvCode.getText().equals("+86"));

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the phone field has text, including text set
                // through setPhone.
                if (XTextUtil.isEmpty(edtPhone.getText().toString())) {
                    ivDelete.setVisibility(GONE);
                } else {
                    ivDelete.setVisibility(VISIBLE);
                }
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput(!tvCode.getText().equals("+86"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Matches the unchecked starting value of checkedPrivacyPolicy.
        ivCheckState.setImageResource(R.drawable.ic_square_cb_uncheck);
        llCheckPrivacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPrivacyPolicy = !checkedPrivacyPolicy;
                if (checkedPrivacyPolicy){
                    ivCheckState.setImageResource(R.drawable.ic_square_cb_checked);
                }else {
                    ivCheckState.setImageResource(R.drawable.ic_square_cb_uncheck);
                }
            }
        });

        tvUserAgreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity mContext = (Activity) getContext();
                // Opens the agreement page through the openurl route, using the online config
                // value for mjb_user_agreement with a built-in default passed as the fallback.
                RouteProxy.goActivity(mContext, "openurl/" + OnlineConfigUtil.getParams(mContext, "mjb_user_agreement", "https://m.app.example/h5page/2429.html"));
            }
        });

        tvPrivacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity mContext = (Activity) getContext();
                // Same as above for mjb_privacy_policy.
                RouteProxy.goActivity(mContext, "openurl/" + OnlineConfigUtil.getParams(mContext, "mjb_privacy_policy", "https://m.app.example/h5page/2428.html"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the one used when opening SelectCountryCodeActivity; cancelled or
        // other results are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String codeSign = data.getStringExtra("countryCode");
                tvCode.setText(codeSign + "");
                // Re-checks the input, since switching to or from +86 changes which phone rule
                // applies.
                checkInput(!tvCode.getText().equals("+86"));
            }
        }
    }

    /**
     * The password must be 6 to 20 characters in both cases. Overseas only needs a non-empty
     * phone; under +86 the phone must start with 1, so phone 12 with password abc123 already
     * enables submit, because length 11 is only checked on click. Selected mirrors enabled so the
     * button style follows it.
     */
    private void checkInput(boolean isOverseas){
        if (isOverseas){
            if (edtPhone.length() != 0 && edtPassword.length() >= 6 && edtPassword.length() <= 20){
                submit.setEnabled(true);
                submit.setSelected(true);
            }else {
                submit.setEnabled(false);
                submit.setSelected(false);
            }
        }else {
            if (edtPhone.getText().toString().startsWith("1") && edtPassword.length() >= 6 && edtPassword.length() <= 20){
                submit.setEnabled(true);
                submit.setSelected(true);
            }else {
                submit.setEnabled(false);
                submit.setSelected(false);
            }
        }
    }

    /**
     * Each call replaces the submit click listener. Under +86, a phone that isn't 11 characters
     * gets a wrong-number toast before the checkbox state is looked at; other codes skip the
     * length check. An unchecked privacy box shows a toast asking the user to agree and stops the
     * submit.
     */
    public void onSubmit(OnSubmitListener onSubmitListener) {
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvCode.getText().equals("+86")) {
                    if (edtPhone.getText().toString().length() == 11){
                        if (!checkedPrivacyPolicy){
                            XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                            return;
                        }
                        // The listener receives the displayed code text, such as +86, not a
                        // numeric value.
                        if (onSubmitListener != null)
                            onSubmitListener.onSubmit(tvCode.getText().toString(),edtPhone.getText().toString(),edtPassword.getText().toString());
                    }else {
                        XToastUtil.showToast("请输入正确的手机号");
                    }
                }else {
                    if (!checkedPrivacyPolicy){
                        XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                        return;
                    }
                    if (onSubmitListener != null)
                        onSubmitListener.onSubmit(tvCode.getText().toString(),edtPhone.getText().toString(),edtPassword.getText().toString());
                }
            }
        });
    }

    public void clearPassword(){
        edtPassword.setText("");
    }

    public String getCode(){
        return tvCode.getText().toString();
    }

    public String getPhone(){
        return edtPhone.getText().toString();
    }

    /**
     * Moves the cursor to the end; the watchers update the delete icon and the submit state.
     */
    public void setPhone(String phone){
        edtPhone.setText(phone);
        edtPhone.setSelection(edtPhone.length());
    }

    public boolean getCheckedPrivacyPolicy() {
        return checkedPrivacyPolicy;
    }

    public void setCheckedPrivacyPolicy(boolean checkedPrivacyPolicy) {
        // Only a change of value redraws the checkbox image.
        if (this.checkedPrivacyPolicy != checkedPrivacyPolicy){
            this.checkedPrivacyPolicy = checkedPrivacyPolicy;
            if (this.checkedPrivacyPolicy){
                ivCheckState.setImageResource(R.drawable.ic_square_cb_checked);
            }else {
                ivCheckState.setImageResource(R.drawable.ic_square_cb_uncheck);
            }
        }
    }
}
