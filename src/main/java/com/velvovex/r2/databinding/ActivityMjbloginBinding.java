/*
 * Binds an MjbLoginModel to the activity_mjblogin view tree: mjbName and mjbtel fill two
 * TextViews, cancelClick goes onto idCancel, and loginClick goes onto a fourth TextView. It uses
 * the same dirty-flag scheme: four field bits, a model bit 0x10 and an invalidate bit 0x20, set by
 * setModel and the onChange handlers and consumed by executeBindings. That pass re-reads and
 * re-registers only the flagged fields, then writes the matching views. The bind overloads reject
 * a root view without the expected layout tag, and the constructor invalidates everything so the
 * first pass sets every view.
 */
package com.velvovex.r2.databinding;

import com.cytevan.activity.R;

public class ActivityMjbloginBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no views found only by id; all five mapped views are located through their
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.TextView idCancel;
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    // variables
    private com.velvovex.r2.model.MjbLoginModel mmodel;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityMjbloginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Four observable-field slots (0 to 3) match the four onChange handlers, and mapBindings
        // fills bindings 0 to 4.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.idCancel = (android.widget.TextView) bindings[1];
        this.idCancel.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x20 is in every mask (0x31, 0x32, 0x34, 0x38), so after this call the next pass
            // rewrites all four views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Only variable id 3 is accepted; other ids return false, and a non-MjbLoginModel value
        // throws ClassCastException.
        if (3 == variableId) {
            setModel((com.velvovex.r2.model.MjbLoginModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setModel(com.velvovex.r2.model.MjbLoginModel model) {
        this.mmodel = model;
        synchronized(this) {
            // Bit 0x10 is in all four field masks, so replacing the model, even with null, reloads
            // every field.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.velvovex.r2.model.MjbLoginModel getModel() {
        return mmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 match the updateRegistration calls in executeBindings; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCancelClick((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 1 :
                return onChangeMjbName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginClick((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 3 :
                return onChangeMjbTel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCancelClick(android.databinding.ObservableField<android.view.View.OnClickListener> modelCancelClick, int fieldId) {
        // Only fieldId 0, the change of the whole value, sets a bit; the other three handlers do
        // the same for bits 0x2, 0x4 and 0x8.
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
    private boolean onChangeMjbName(android.databinding.ObservableField<java.lang.String> modelMjbName, int fieldId) {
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
    private boolean onChangeLoginClick(android.databinding.ObservableField<android.view.View.OnClickListener> modelLoginClick, int fieldId) {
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
    private boolean onChangeMjbTel(android.databinding.ObservableField<java.lang.String> modelMjbtel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared together under the lock, so changes made during the pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelCancelClickGet = null;
        java.lang.String modelMjbNameGet = null;
        android.view.View.OnClickListener modelLoginClickGet = null;
        com.velvovex.r2.model.MjbLoginModel model = mmodel;
        java.lang.String modelMjbtelGet = null;

        // 0x3f is the union of all six bits; without any of them, nothing is read and no view is
        // written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is 0x20 (invalidate) plus 0x10 (model) plus 0x1 (cancelClick). For example,
            // flags of 0x1 alone match only this mask, so only the cancel listener is reloaded.
            if ((dirtyFlags & 0x31L) != 0) {
                    android.databinding.ObservableField<android.view.View.OnClickListener> modelCancelClick = null;

                    if (model != null) {
                        // read model.cancelClick
                        modelCancelClick = model.cancelClick;
                    }
                    // Re-points slot 0 at the current field, or releases it when the field is
                    // null, so later changes to cancelClick reach onChangeCancelClick.
                    updateRegistration(0, modelCancelClick);

                    if (modelCancelClick != null) {
                        modelCancelClickGet = modelCancelClick.get();
                    }
            }
            // 0x32 is 0x2 (mjbName) plus the model and invalidate bits.
            if ((dirtyFlags & 0x32L) != 0) {
                    android.databinding.ObservableField<java.lang.String> modelMjbName = null;

                    if (model != null) {
                        // read model.mjbName
                        modelMjbName = model.mjbName;
                    }
                    updateRegistration(1, modelMjbName);

                    if (modelMjbName != null) {
                        modelMjbNameGet = modelMjbName.get();
                    }
            }
            // 0x34 is 0x4 (loginClick) plus the model and invalidate bits.
            if ((dirtyFlags & 0x34L) != 0) {
                    android.databinding.ObservableField<android.view.View.OnClickListener> modelLoginClick = null;

                    if (model != null) {
                        // read model.loginClick
                        modelLoginClick = model.loginClick;
                    }
                    updateRegistration(2, modelLoginClick);

                    if (modelLoginClick != null) {
                        modelLoginClickGet = modelLoginClick.get();
                    }
            }
            // 0x38 is 0x8 (mjbtel) plus the model and invalidate bits.
            if ((dirtyFlags & 0x38L) != 0) {
                    android.databinding.ObservableField<java.lang.String> modelMjbtel = null;

                    if (model != null) {
                        // read model.mjbtel
                        modelMjbtel = model.mjbtel;
                    }
                    updateRegistration(3, modelMjbtel);

                    if (modelMjbtel != null) {
                        modelMjbtelGet = modelMjbtel.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // A null model or field clears the listener on idCancel.
            this.idCancel.setOnClickListener(modelCancelClickGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Each write repeats the mask of its read, so a view is only touched when its value
            // was reloaded in this pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelMjbNameGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // mboundView3 shows mjbtel and mboundView2 shows mjbName.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelMjbtelGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The login listener goes onto mboundView4; null removes it.
            this.mboundView4.setOnClickListener(modelLoginClickGet);
        }
    }

    public static ActivityMjbloginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMjbloginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Resolves the layout id through the imported R, like the inflate overload that calls
        // bind.
        return android.databinding.DataBindingUtil.<ActivityMjbloginBinding>inflate(inflater, R.layout.activity_mjblogin, root, attachToRoot, bindingComponent);
    }
    public static ActivityMjbloginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMjbloginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind like any other root view.
        return bind(inflater.inflate(R.layout.activity_mjblogin, null, false), bindingComponent);
    }
    public static ActivityMjbloginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMjbloginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is bound; otherwise a RuntimeException quotes the tag
        // that was actually found.
        if (!"layout/activity_mjblogin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMjbloginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.cancelClick
        flag 1 (0x2L): model.mjbName
        flag 2 (0x4L): model.loginClick
        flag 3 (0x8L): model.mjbtel
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
