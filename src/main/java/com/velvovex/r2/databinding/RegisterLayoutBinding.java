/*
 * Binds a registration screen's views to a RegisterModel. It finds the laid-out views once, then
 * keeps two text views, two click listeners and two ClearEditText watchers in step with six
 * observable fields on the model. Changes come in through setRegisterModel or onFieldChange, and
 * each sets bits in the shared mDirtyFlags word and asks for a rebind. executeBindings later takes
 * and clears that word under the instance lock and refreshes only the views whose bits are set.
 * The static bind and inflate methods build an instance from a root view carrying the expected
 * layout tag.
 */
package com.velvovex.r2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.r2.R;
import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.model.RegisterModel;
import com.velvovex.r2.util.DataBindingAdapter;

public class RegisterLayoutBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes =
    null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds =
    new android.util.SparseIntArray();
    static {
        // Lists only the views with no binding expression, each with its slot in the array that
        // mapBindings returns. Slots 0 to 6 are not listed here; those are the views whose tags
        // the constructor clears. Together they fill slots 0 to 14, matching the count of 15
        // passed to mapBindings.
        sViewsWithIds.put(R.id.id_countryLabel, 7);
        sViewsWithIds.put(R.id.id_arrow, 8);
        sViewsWithIds.put(R.id.id_spaceview01, 9);
        sViewsWithIds.put(R.id.id_rlyout02, 10);
        sViewsWithIds.put(R.id.id_inputTelLabel, 11);
        sViewsWithIds.put(R.id.id_spaceview02, 12);
        sViewsWithIds.put(R.id.id_rlayout03, 13);
        sViewsWithIds.put(R.id.id_inputPwdLabel, 14);
    }
    // views
    public final android.view.View idArrow;
    public final android.widget.TextView idCountry;
    public final android.widget.TextView idCountryLabel;
    public final android.widget.TextView idInputPwdLabel;
    public final android.widget.TextView idInputTelLabel;
    public final android.widget.RelativeLayout idRlayout01;
    public final android.widget.RelativeLayout idRlayout03;
    public final android.widget.RelativeLayout idRlyout02;
    public final android.view.View idSpaceview01;
    public final android.view.View idSpaceview02;
    public final com.velvovex.r2.commonview.ClearEditText loginLayoutIdPassword;
    public final com.velvovex.r2.commonview.ClearEditText loginLayoutIdPhone;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView prefixPhoneText;
    private final android.widget.TextView registerButton;
    // variables
    private RegisterModel mRegisterModel;

    public RegisterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable fields this binding can listen to, one for each local
        // field id 0 to 5 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.idArrow = (android.view.View) bindings[8];
        this.idCountry = (android.widget.TextView) bindings[2];
        // Each view that carries a binding expression has its mapping tag cleared once it has been
        // looked up; the root at slot 0 gets the same treatment below.
        this.idCountry.setTag(null);
        this.idCountryLabel = (android.widget.TextView) bindings[7];
        this.idInputPwdLabel = (android.widget.TextView) bindings[14];
        this.idInputTelLabel = (android.widget.TextView) bindings[11];
        this.idRlayout01 = (android.widget.RelativeLayout) bindings[1];
        this.idRlayout01.setTag(null);
        this.idRlayout03 = (android.widget.RelativeLayout) bindings[13];
        this.idRlyout02 = (android.widget.RelativeLayout) bindings[10];
        this.idSpaceview01 = (android.view.View) bindings[9];
        this.idSpaceview02 = (android.view.View) bindings[12];
        this.loginLayoutIdPassword = (com.velvovex.r2.commonview.ClearEditText) bindings[5];
        this.loginLayoutIdPassword.setTag(null);
        this.loginLayoutIdPhone = (com.velvovex.r2.commonview.ClearEditText) bindings[4];
        this.loginLayoutIdPhone.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prefixPhoneText = (android.widget.TextView) bindings[3];
        this.prefixPhoneText.setTag(null);
        this.registerButton = (android.widget.TextView) bindings[6];
        this.registerButton.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass, so a new binding
        // shows the model's state, or nulls if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7. Every mask in executeBindings includes it (0xc1, 0xc2, 0xc4,
                // 0xc8, 0xd0 and 0xe0 all contain 0x80), so a full invalidate refreshes all six
                // bound views. Assigning rather than OR-ing is harmless because any narrower bits
                // are already covered.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left from a change that executeBindings
            // has not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 4 is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout. A value that is not a RegisterModel fails the
        // cast with a ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                setRegisterModel((RegisterModel) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setRegisterModel(RegisterModel RegisterModel) {
        // A null model is allowed; every bound view then receives null on the next pass.
        this.mRegisterModel = RegisterModel;
        synchronized(this) {
            // 0x40 is flag 6, the model itself, and every mask in executeBindings includes it.
            // Swapping models therefore re-reads all six fields and moves every field listener
            // onto the new model's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public RegisterModel getRegisterModel() {
        return mRegisterModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these cases
        // must match those slots: 0 registerClick, 1 pwdWatch, 2 prefixPhoneClick, 3 prefixPhone,
        // 4 telWatch, 5 country. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onRegisterClickChange((ObservableField<View.OnClickListener>) object, fieldId);
            case 1 :
                return onPwdWatchChange((ObservableField<ClearEditText.OnClearTextWatcher>) object, fieldId);
            case 2 :
                return onPrefixPhoneClickChange((ObservableField<View.OnClickListener>) object, fieldId);
            case 3 :
                return onPrefixPhoneChange((ObservableField<String>) object, fieldId);
            case 4 :
                return onTelWatchChange((ObservableField<ClearEditText.OnClearTextWatcher>) object, fieldId);
            case 5 :
                return onCountryChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onRegisterClickChange(ObservableField<View.OnClickListener> observableField,
                                          int fieldId) {
        // Only fieldId 0 marks the view dirty; any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x1 is caught only by the 0xc1 mask, so only the register button's
                        // listener is reset.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPwdWatchChange(ObservableField<ClearEditText.OnClearTextWatcher> observableField,
                                     int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x2 falls only under the 0xc2 mask, so only the password field's
                        // watcher is rebound.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPrefixPhoneClickChange(ObservableField<View.OnClickListener> ObservableField,
                                             int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x4 falls only under the 0xc4 mask, which resets the click listener
                        // on idRlayout01.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPrefixPhoneChange(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x8 falls only under the 0xc8 mask, which rewrites prefixPhoneText.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTelWatchChange(ObservableField<ClearEditText.OnClearTextWatcher> ObservableField,
                                     int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x10 falls only under the 0xd0 mask, which rebinds the phone field's
                        // watcher.
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCountryChange(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x20 falls only under the 0xe0 mask, which rewrites idCountry's
                        // text.
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that lands while views are
        // being updated sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener registerModelRegisterClickGet = null;
        ClearEditText.OnClearTextWatcher registerModelPwdWatchGet = null;
        ObservableField<View.OnClickListener> registerModelRegisterClick = null;
        RegisterModel registerModel = mRegisterModel;
        ClearEditText.OnClearTextWatcher registerModelTelWatchGet = null;
        String registerModelPrefixPhoneGet = null;
        View.OnClickListener registerModelPrefixPhoneClickGet = null;
        String registerModelCountryGet = null;

        // 0xff covers all eight flags. When none are set, nothing is read and every view check
        // below fails as well.
        if ((dirtyFlags & 0xffL) != 0) {


            // After setRegisterModel the flags are 0x40, and 0x40 & 0xc1 is nonzero, so this field
            // is read. After only a country change the flags are 0x20, and 0x20 & 0xc1 is 0, so
            // this block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read registerModel.registerClick
                    registerModelRegisterClick = (registerModel != null) ? registerModel.registerClick : null;
                    // Moves slot 0's listener to the current field, or drops it when the field is
                    // null. This is what routes later changes to that field into onFieldChange
                    // case 0.
                    updateRegistration(0, registerModelRegisterClick);
                    // read registerModel.registerClick.get()
                    if (registerModelRegisterClick != null) {
                        // If the model or its field is null, the listener stays null and the
                        // button below gets a null listener.
                        registerModelRegisterClickGet = registerModelRegisterClick.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read registerModel.pwdWatch
                    ObservableField<ClearEditText.OnClearTextWatcher> registerModelPwdWatch =
                            (registerModel != null) ? registerModel.pwdWatch : null;
                    updateRegistration(1, registerModelPwdWatch);
                    // read registerModel.pwdWatch.get()
                    if (registerModelPwdWatch != null) {
                        registerModelPwdWatchGet = registerModelPwdWatch.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read registerModel.prefixPhoneClick
                    ObservableField<View.OnClickListener> registerModelPrefixPhoneClick =
                            (registerModel != null) ? registerModel.prefixPhoneClick : null;
                    updateRegistration(2, registerModelPrefixPhoneClick);
                    // read registerModel.prefixPhoneClick.get()
                    if (registerModelPrefixPhoneClick != null) {
                        registerModelPrefixPhoneClickGet = registerModelPrefixPhoneClick.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read registerModel.prefixPhone
                    ObservableField<String> registerModelPrefixPhone =
                            (registerModel != null) ? registerModel.prefixPhone : null;
                    updateRegistration(3, registerModelPrefixPhone);
                    // read registerModel.prefixPhone.get()
                    if (registerModelPrefixPhone != null) {
                        registerModelPrefixPhoneGet = registerModelPrefixPhone.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read registerModel.telWatch
                    ObservableField<ClearEditText.OnClearTextWatcher> registerModelTelWatch =
                            (registerModel != null) ? registerModel.telWatch : null;
                    updateRegistration(4, registerModelTelWatch);
                    // read registerModel.telWatch.get()
                    if (registerModelTelWatch != null) {
                        registerModelTelWatchGet = registerModelTelWatch.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read registerModel.country
                    ObservableField<String> registerModelCountry =
                            (registerModel != null) ? registerModel.country : null;
                    updateRegistration(5, registerModelCountry);
                    // read registerModel.country.get()
                    if (registerModelCountry != null) {
                        registerModelCountryGet = registerModelCountry.get();
                    }
            }
        }
        // Each view is written only under the same mask used to read its value. A local left null
        // because its read block was skipped is therefore never pushed to a view.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.idCountry, registerModelCountryGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.idRlayout01.setOnClickListener(registerModelPrefixPhoneClickGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Passes the password watcher, possibly null, to DataBindingAdapter.setTextChange for
            // the password field.
            com.velvovex.r2.util.DataBindingAdapter.setTextChange(this.loginLayoutIdPassword, registerModelPwdWatchGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Same as the password field, but for the phone field with the telWatch value under
            // mask 0xd0.
            com.velvovex.r2.util.DataBindingAdapter.setTextChange(this.loginLayoutIdPhone, registerModelTelWatchGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.prefixPhoneText, registerModelPrefixPhoneGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.registerButton.setOnClickListener(registerModelRegisterClickGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component and lets DataBindingUtil inflate the layout and build
     * this binding.
     */
    public static RegisterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RegisterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (RegisterLayoutBinding) DataBindingUtil.inflate(inflater,
                com.cytevan.activity.R.layout.register_layout, root, attachToRoot, bindingComponent);
    }

    public static RegisterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RegisterLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return bind(inflater.inflate(com.cytevan.activity.R.layout.register_layout, null, false), bindingComponent);
    }

    public static RegisterLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RegisterLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with a null tag,
        // throws a RuntimeException that names the tag found. Calling equals on the constant keeps
        // a null tag from causing a NullPointerException.
        if (!"layout/register_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterLayoutBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): registerModel.registerClick.get()
        flag 1 (0x2L): registerModel.pwdWatch.get()
        flag 2 (0x4L): registerModel.prefixPhoneClick.get()
        flag 3 (0x8L): registerModel.prefixPhone.get()
        flag 4 (0x10L): registerModel.telWatch.get()
        flag 5 (0x20L): registerModel.country.get()
        flag 6 (0x40L): registerModel
        flag 7 (0x80L): null
    flag mapping end*/
}
