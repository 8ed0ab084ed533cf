/*
 * Login form container: each constructor inflates login_layout through data binding and attaches
 * it to this view, keeping the generated binding so callers can reach the form's views through
 * getLoginLayoutBinding.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.velvovex.r2.R;
import com.velvovex.r2.databinding.LoginLayoutBinding;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginView extends AutoRelativeLayout
{
    private LoginLayoutBinding mLoginLayoutBinding;

    public LoginLayoutBinding getLoginLayoutBinding()
    {
        return mLoginLayoutBinding;
    }

    public LoginView(Context context)
    {
        super(context);
        initView(context);
    }

    public LoginView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        // attachToRoot is true, so the layout's root is added as a child of this view and the
        // binding exists before the constructor returns.
        mLoginLayoutBinding = DataBindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.login_layout, this, true);
    }
}
