/*
 * Registration form container: each constructor inflates register_layout through data binding,
 * attaches it to this view and keeps the generated binding so callers can reach the form's views.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.velvovex.r2.R;
import com.velvovex.r2.databinding.RegisterLayoutBinding;
import com.zhy.autolayout.AutoRelativeLayout;

public class RegisterView extends AutoRelativeLayout
{
    private static final String TAG = "RegisterView";

    /**
     * The binding is assigned in every constructor, so callers can use it as soon as the view has
     * been constructed.
     */
    public RegisterLayoutBinding getRegisterLayoutBinding()
    {
        return mRegisterLayoutBinding;
    }

    private RegisterLayoutBinding mRegisterLayoutBinding;

    public RegisterView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        // attachToRoot is true, so the inflated root becomes a child of this view and no separate
        // addView call is needed.
        mRegisterLayoutBinding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.register_layout, this, true);
    }

    public RegisterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
