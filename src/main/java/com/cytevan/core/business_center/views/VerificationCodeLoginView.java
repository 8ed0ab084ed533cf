/*
 * A login form view that collects a country code and a phone number, tracks whether the user has
 * ticked the agreement box, and passes both strings to a listener on submit. The submit button is
 * enabled only when the code label is not "+86" or the number starts with "1". The text watcher
 * and onActivityResult both apply this rule. The host activity must forward its onActivityResult
 * here so that the country picker's result updates the code label. onSubmit must be called before
 * the submit button does anything. The checkedPrivacyPolicy flag is shared by the checkbox row,
 * the setter and the submit handler.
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

public class VerificationCodeLoginView extends FrameLayout {

    EditText edtPhone;
    TextView tvCode;
    ImageView ivDelete;
    TextView submit;
    LinearLayout llCheckPrivacyPolicy;
    ImageView ivCheckState;
    TextView tvPrivacyPolicy;
    TextView tvUserAgreement;

    /**
     * Starts false and is always mirrored by the ivCheckState image; submission is refused while
     * it is false.
     */
    private boolean checkedPrivacyPolicy = false;

    public VerificationCodeLoginView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VerificationCodeLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerificationCodeLoginView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so all view fields are bound and every listener is attached
     * once construction finishes.
     */
    private void initView() {
        // The layout is inflated without a parent and then added with WRAP_CONTENT, so these
        // params replace any root params from the layout.
        View rootView = View.inflate(getContext(), R.layout.verificationcode_view, null);
        addView(rootView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        edtPhone = (EditText) findViewById(R.id.edt_input_phone);
        tvCode = (TextView) findViewById(R.id.tv_input_country_code);
        ivDelete = (ImageView) findViewById(R.id.name_delete);
        submit = (TextView) findViewById(R.id.submit);
        llCheckPrivacyPolicy = (LinearLayout) findViewById(R.id.llCheckPrivacyPolicy);
        ivCheckState = (ImageView) findViewById(R.id.ivCheckState);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvUserAgreement = findViewById(R.id.tvUserAgreement);


        // Enlarges the tap area of the small country-code label by 20dp.
        XViewUtil.expandViewTouchDelegate(tvCode, XDensityUtil.dp2px(20));
        tvCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casting getContext() to Activity means this view must live directly in an
                // Activity context. Request code 0 is the value onActivityResult checks for.
                SelectCountryCodeActivity.goActivity((Activity) getContext(), 0);
            }
        });

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ivDelete.setVisibility(View.GONE);
                edtPhone.setText("");
            }
        });
        edtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with "+86", typing "138" enables submit, while "238" or an empty field
                // disables it. Any other code enables submit, even when the field is empty.
                if (tvCode.getText().equals("+86")) {
                    if (edtPhone.getText().toString().startsWith("1")) {
                        submit.setEnabled(true);
                        submit.setSelected(true);
                    } else {
                        submit.setEnabled(false);
                        submit.setSelected(false);
                    }
                } else {
                    submit.setEnabled(true);
                    submit.setSelected(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the field has text.
                if (XTextUtil.isEmpty(edtPhone.getText().toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }

            }
        });
        // Setting the text runs the watcher once, so the submit state and the delete icon match
        // the empty field and the starting code label.
        edtPhone.setText("");

        // Sets the unchecked image to match the initial false flag.
        ivCheckState.setImageResource(R.drawable.ic_square_cb_uncheck);
        llCheckPrivacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPrivacyPolicy = !checkedPrivacyPolicy;
                if (checkedPrivacyPolicy) {
                    ivCheckState.setImageResource(R.drawable.ic_square_cb_checked);
                } else {
                    ivCheckState.setImageResource(R.drawable.ic_square_cb_uncheck);
                }
            }
        });

        tvUserAgreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) getContext();
                // The page address is read from online config under this key, with the literal as
                // fallback, and opened through the "openurl/" route.
                RouteProxy.goActivity(activity, "openurl/" + OnlineConfigUtil.getParams
                        (activity, "mjb_user_agreement", "https://m.app.example/h5page/2429.html"));
            }
        });
        tvPrivacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) getContext();
                RouteProxy.goActivity(activity, "openurl/" + OnlineConfigUtil.getParams
                        (activity, "mjb_privacy_policy", "https://m.app.example/h5page/2428.html"));
            }
        });
    }

    public boolean getCheckedPrivacyPolicy() {
        return checkedPrivacyPolicy;
    }

    /**
     * Returns early when the value is unchanged, so the image is only reset on a real change.
     */
    public void setCheckedPrivacyPolicy(boolean checkedPrivacyPolicy) {
        if (this.checkedPrivacyPolicy == checkedPrivacyPolicy) {
            return;
        }
        this.checkedPrivacyPolicy = checkedPrivacyPolicy;
        if (checkedPrivacyPolicy) {
            ivCheckState.setImageResource(R.drawable.ic_square_cb_checked);
        } else {
            ivCheckState.setImageResource(R.drawable.ic_square_cb_uncheck);
        }
    }

    /**
     * setText fires the watcher, so the submit state is updated. The cursor is then moved to the
     * end of the new number.
     */
    public void setPhone(String phone) {
        edtPhone.setText(phone);
        edtPhone.setSelection(edtPhone.length());
    }

    public String getPhone() {
        return edtPhone.getText().toString();
    }

    /**
     * Only results for request code 0 with RESULT_OK and non-null data change the label.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                tvCode.setText("" + data.getStringExtra("countryCode"));//我们要返回的电话显示区域号码。
                // The rule is recomputed here because changing the code label does not fire the
                // phone field's text watcher.
                boolean enable = !tvCode.getText().equals("+86") || edtPhone.getText().toString().startsWith("1");
                submit.setEnabled(enable);
                submit.setSelected(enable);
            }
        }
    }

    /**
     * Each call replaces the submit button's click listener. For "+86", the number must be exactly
     * 11 characters before the agreement is checked. So a 10-digit number shows the wrong-number
     * toast even when the box is unticked. Other codes skip the length check.
     */
    public void onSubmit(OnSubmitListener onSubmitListener) {
        findViewById(R.id.submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvCode.getText().equals("+86")) {
                    if (edtPhone.getText().toString().length() == 11) {
                        if (!checkedPrivacyPolicy) {
                            XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                            return;
                        }

                        if (onSubmitListener != null) {
                            onSubmitListener.onSubmit(tvCode.getText().toString(), edtPhone.getText().toString());
                        }
                    } else {
                        XToastUtil.showToast("请输入正确的手机号");
                    }
                } else {
                    if (!checkedPrivacyPolicy) {
                        XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                        return;
                    }

                    if (onSubmitListener != null) {
                        onSubmitListener.onSubmit(tvCode.getText().toString(), edtPhone.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Receives the code label text and the raw phone text, exactly as shown.
     */
    public interface OnSubmitListener {
        void onSubmit(String countryCode, String phoneNumber);
    }
}
