/*
 * Binds a ForgetPassModel to the activity_forget_pass view tree: its country and countryCode
 * strings go into two TextViews, its telWatch goes to the ClearEditText phone input, and two click
 * listeners go onto the prefix row and the confirm text. Each of the five observable fields, the
 * model itself and a full invalidation each own one bit in mDirtyFlags, as the flag mapping at the
 * end of the class lists. setModel and the onChange handlers only set bits; executeBindings takes
 * and clears them, re-reads only the flagged fields, re-registers change listeners on them and
 * then writes the views. The bind overloads check the root view's tag before constructing, and the
 * constructor ends by invalidating everything so the first pass writes every binding.
 */
package com.velvovex.r2.databinding;

import com.velvovex.r2.R;

public class ActivityForgetPassBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource ids of views that mapBindings finds by id rather than by tag, each paired with its
     * slot in the bindings array (6 to 10, after the tagged views at 0 to 5); executeBindings
     * writes none of them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_countryLabel, 6);
        sViewsWithIds.put(R.id.id_arrow, 7);
        sViewsWithIds.put(R.id.id_spaceview01, 8);
        sViewsWithIds.put(R.id.id_rlyout02, 9);
        sViewsWithIds.put(R.id.id_inputTelLabel, 10);
    }
    // views
    public final android.view.View idArrow;
    public final android.widget.TextView idCountry;
    public final android.widget.TextView idCountryLabel;
    public final android.widget.TextView idInputTelLabel;
    public final android.widget.RelativeLayout idRlayout01;
    public final android.widget.RelativeLayout idRlyout02;
    public final android.view.View idSpaceview01;
    public final com.velvovex.r2.commonview.ClearEditText loginLayoutIdPhone;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView5;
    // variables
    private com.velvovex.r2.model.ForgetPassModel mmodel;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * The 5 passed to super reserves the observable-field slots 0 to 4 that updateRegistration and
     * onFieldChange use, and mapBindings collects 11 views so that every index read below is
     * filled.
     */
    public ActivityForgetPassBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.idArrow = (android.view.View) bindings[7];
        this.idCountry = (android.widget.TextView) bindings[2];
        // Once mapBindings has found a tagged view, its tag is cleared; views located through
        // sViewsWithIds never had a binding tag, so they are left alone.
        this.idCountry.setTag(null);
        this.idCountryLabel = (android.widget.TextView) bindings[6];
        this.idInputTelLabel = (android.widget.TextView) bindings[10];
        this.idRlayout01 = (android.widget.RelativeLayout) bindings[1];
        this.idRlayout01.setTag(null);
        this.idRlyout02 = (android.widget.RelativeLayout) bindings[9];
        this.idSpaceview01 = (android.view.View) bindings[8];
        this.loginLayoutIdPhone = (com.velvovex.r2.commonview.ClearEditText) bindings[4];
        this.loginLayoutIdPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // This has to run after every view field is assigned, because the rebind it schedules
        // reads those fields in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Bit 0x40 is contained in every mask in executeBindings
            // (0x61, 0x62, 0x64, 0x68, 0x70), so, for example, 0x40 & 0x61 = 0x40 is non-zero and
            // all five bindings run on the next pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                // Stays true from the moment any bit is set until executeBindings zeroes the
                // flags.
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Only variable id 3 is accepted. Any other id returns false so the caller can tell the
        // variable is not part of this layout, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setModel((com.velvovex.r2.model.ForgetPassModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setModel(com.velvovex.r2.model.ForgetPassModel model) {
        this.mmodel = model;
        synchronized(this) {
            // Bit 0x20 is in all five field masks, so a new model, or null, makes every field be
            // re-read and re-registered on the next pass.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.velvovex.r2.model.ForgetPassModel getModel() {
        return mmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration. Returning
        // true reports that a dirty bit was set and a rebind is needed; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangePrefixPhoneClick((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 1 :
                return onChangeEnsureClick((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 2 :
                return onChangeTelWatch((android.databinding.ObservableField<com.velvovex.r2.commonview.ClearEditText.OnClearTextWatcher>) object, fieldId);
            case 3 :
                return onChangeCountryCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCountry((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrefixPhoneClick(android.databinding.ObservableField<android.view.View.OnClickListener> modelPrefixPhoneClick, int fieldId) {
        // Only fieldId 0, the change of the field's whole value, marks bit 0x1; any other id
        // leaves the flags untouched and returns false. The four handlers below follow the same
        // rule for bits 0x2, 0x4, 0x8 and 0x10.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEnsureClick(android.databinding.ObservableField<android.view.View.OnClickListener> modelEnsureClick, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTelWatch(android.databinding.ObservableField<com.velvovex.r2.commonview.ClearEditText.OnClearTextWatcher> modelTelWatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCountryCode(android.databinding.ObservableField<java.lang.String> modelCountryCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCountry(android.databinding.ObservableField<java.lang.String> modelCountry, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped out by it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelPrefixPhoneClickGet = null;
        android.view.View.OnClickListener modelEnsureClickGet = null;
        // mmodel is read once, so every field below comes from the same model even if setModel
        // runs during the pass.
        com.velvovex.r2.model.ForgetPassModel model = mmodel;
        com.velvovex.r2.commonview.ClearEditText.OnClearTextWatcher modelTelWatchGet = null;
        java.lang.String modelCountryCodeGet = null;
        java.lang.String modelCountryGet = null;

        // 0x7f covers all seven bits. When none is set, every value stays null and the write masks
        // below also all test false.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 (invalidate) plus 0x20 (model) plus 0x1 (prefixPhoneClick): the field
            // is re-read when it fired itself, when the model was replaced, or after a full
            // invalidation.
            if ((dirtyFlags & 0x61L) != 0) {
                    android.databinding.ObservableField<android.view.View.OnClickListener> modelPrefixPhoneClick = null;

                    if (model != null) {
                        // read model.prefixPhoneClick
                        modelPrefixPhoneClick = model.prefixPhoneClick;
                    }
                    // This moves the slot-0 listener onto the current field, or drops it when the
                    // field or model is null, so that later set() calls on this field reach
                    // onChangePrefixPhoneClick.
                    updateRegistration(0, modelPrefixPhoneClick);

                    // A null model or a null field leaves the value null, and the click listener
                    // on idRlayout01 is then cleared.
                    if (modelPrefixPhoneClick != null) {
                        modelPrefixPhoneClickGet = modelPrefixPhoneClick.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    android.databinding.ObservableField<android.view.View.OnClickListener> modelEnsureClick = null;

                    if (model != null) {
                        // read model.ensureClick
                        modelEnsureClick = model.ensureClick;
                    }
                    updateRegistration(1, modelEnsureClick);

                    if (modelEnsureClick != null) {
                        modelEnsureClickGet = modelEnsureClick.get();
                    }
            }
            // 0x64 is 0x4 (telWatch) plus the model and invalidate bits.
            if ((dirtyFlags & 0x64L) != 0) {
                    android.databinding.ObservableField<com.velvovex.r2.commonview.ClearEditText.OnClearTextWatcher> modelTelWatch = null;

                    if (model != null) {
                        // read model.telWatch
                        modelTelWatch = model.telWatch;
                    }
                    updateRegistration(2, modelTelWatch);

                    if (modelTelWatch != null) {
                        modelTelWatchGet = modelTelWatch.get();
                    }
            }
            // 0x68 is 0x8 (countryCode) plus the model and invalidate bits.
            if ((dirtyFlags & 0x68L) != 0) {
                    android.databinding.ObservableField<java.lang.String> modelCountryCode = null;

                    if (model != null) {
                        // read model.countryCode
                        modelCountryCode = model.countryCode;
                    }
                    updateRegistration(3, modelCountryCode);

                    if (modelCountryCode != null) {
                        modelCountryCodeGet = modelCountryCode.get();
                    }
            }
            // 0x70 is 0x10 (country) plus 0x20 and 0x40. For example, after only setModel the
            // flags are 0x20, every mask here matches, and all five fields are reloaded.
            if ((dirtyFlags & 0x70L) != 0) {
                    android.databinding.ObservableField<java.lang.String> modelCountry = null;

                    if (model != null) {
                        // read model.country
                        modelCountry = model.country;
                    }
                    updateRegistration(4, modelCountry);

                    if (modelCountry != null) {
                        modelCountryGet = modelCountry.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // View writes come only after all reads, each behind the same mask as its read, so a
            // view is touched only when its source value was reloaded.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idCountry, modelCountryGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.idRlayout01.setOnClickListener(modelPrefixPhoneClickGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The telWatch value, possibly null, goes to the app's own adapter for the phone
            // input.
            com.velvovex.r2.util.DataBindingAdapter.setTextChange(this.loginLayoutIdPhone, modelTelWatchGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // mboundView3 shows the country code.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelCountryCodeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // mboundView5 gets the confirm listener; a null value clears it.
            this.mboundView5.setOnClickListener(modelEnsureClickGet);
        }
    }

    public static ActivityForgetPassBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; it and the overload after it go through
        // DataBindingUtil.inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPassBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityForgetPassBinding>inflate(inflater, com.cytevan.activity.R.layout.activity_forget_pass, root, attachToRoot, bindingComponent);
    }
    public static ActivityForgetPassBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPassBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then passed to bind, so the tag check also
        // applies here.
        return bind(inflater.inflate(com.cytevan.activity.R.layout.activity_forget_pass, null, false), bindingComponent);
    }
    public static ActivityForgetPassBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPassBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's own tag. Any other view, including one with no tag,
        // fails with a RuntimeException that quotes the actual tag.
        if (!"layout/activity_forget_pass_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPassBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.prefixPhoneClick
        flag 1 (0x2L): model.ensureClick
        flag 2 (0x4L): model.telWatch
        flag 3 (0x8L): model.countryCode
        flag 4 (0x10L): model.country
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
