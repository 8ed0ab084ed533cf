/*
 * Bindable state for a coupon code entry, with a listener for the scan button.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.util.EditTextChangeUtil;

/**
 * discountcoupon的model
 */
public class DiscountCouponModel
{
    public final ObservableField<String> code = new ObservableField<>();
    public final ObservableField<View.OnClickListener> scanClickOb = new ObservableField<>();
    /**
     * Built from code at construction; code must stay declared above, since Java forbids this
     * forward reference in field initializers.
     */
    public final ObservableField<ClearEditText.OnClearTextWatcher> editWatchOb = EditTextChangeUtil.setTextWatcher(code);
}
