/*
 * Binds a password-reset screen's views to a ResetPwdModel. An account text view, a new-password
 * ClearEditText watcher and a button click listener follow three observable fields on the model.
 * setResetModel and onFieldChange set bits in the shared mDirtyFlags word and ask for a rebind.
 * executeBindings takes and clears those bits under the instance lock and updates only the
 * matching views. The static bind and inflate methods create an instance from a root view carrying
 * the expected layout tag.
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
import com.velvovex.r2.model.ResetPwdModel;

public class ResetpasswordLayoutBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes =
    null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds =
    new android.util.SparseIntArray();
    static {
        // Lists only the views with no binding expression. Slots 0 to 3 hold the root, account
        // text, new-password field and button, which together fill the 8 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.resetpassword_layout_view02, 4);
        sViewsWithIds.put(R.id.id_phoneLabel, 5);
        sViewsWithIds.put(R.id.resetpassword_layout_view03, 6);
        sViewsWithIds.put(R.id.id_inputPwdLabel, 7);
    }
    // views
    public final android.widget.TextView idInputPwdLabel;
    public final android.widget.TextView idPhoneLabel;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView resetpasswordButton;
    public final android.widget.TextView resetpasswordLayoutIdAccount;
    public final com.velvovex.r2.commonview.ClearEditText resetpasswordLayoutIdNewpass;
    public final android.widget.RelativeLayout resetpasswordLayoutView02;
    public final android.widget.RelativeLayout resetpasswordLayoutView03;
    // variables
    private ResetPwdModel mResetModel;

    public ResetpasswordLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable fields this binding can listen to, matching local
        // field ids 0 to 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.idInputPwdLabel = (android.widget.TextView) bindings[7];
        this.idPhoneLabel = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Views that carry a binding expression have their mapping tag cleared after lookup.
        this.mboundView0.setTag(null);
        this.resetpasswordButton = (android.widget.TextView) bindings[3];
        this.resetpasswordButton.setTag(null);
        this.resetpasswordLayoutIdAccount = (android.widget.TextView) bindings[1];
        this.resetpasswordLayoutIdAccount.setTag(null);
        this.resetpasswordLayoutIdNewpass = (com.velvovex.r2.commonview.ClearEditText) bindings[2];
        this.resetpasswordLayoutIdNewpass.setTag(null);
        this.resetpasswordLayoutView02 = (android.widget.RelativeLayout) bindings[4];
        this.resetpasswordLayoutView03 = (android.widget.RelativeLayout) bindings[6];
        setRootTag(root);
        // Marks all views dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, and each of the masks 0x19, 0x1a and 0x1c includes it, so a full
                // invalidate refreshes all three bound views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 5 is accepted; other ids return false. A value of another type fails
        // the cast with a ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            case 5 :
                setResetModel((ResetPwdModel) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setResetModel(ResetPwdModel ResetModel) {
        // A null model is allowed and leaves all three views bound to null.
        this.mResetModel = ResetModel;
        synchronized(this) {
            // 0x8 is flag 3, present in every mask below, so a new model re-reads all three fields
            // and re-registers their listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public ResetPwdModel getResetModel() {
        return mResetModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These cases must match the slots given to updateRegistration: 0 pwdWatcher, 1 tel, 2
        // ensureClick.
        switch (localFieldId) {
            case 0 :
                return onPwdWatcherChange((ObservableField<ClearEditText.OnClearTextWatcher>) object, fieldId);
            case 1 :
                return onTelChange((ObservableField<String>) object, fieldId);
            case 2 :
                return onEnsureClickChange((ObservableField<View.OnClickListener>) object, fieldId);
        }
        return false;
    }
    private boolean onPwdWatcherChange(ObservableField<ClearEditText.OnClearTextWatcher> observableField,
                                       int fieldId) {
        // Only fieldId 0 sets a bit; other ids return false and trigger no rebind.
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x1 falls only under mask 0x19, which rebinds the new-password
                        // watcher.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTelChange(ObservableField<String> observableField, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x2 falls only under mask 0x1a, which rewrites the account text.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEnsureClickChange(ObservableField<View.OnClickListener> observableField,
                                        int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        // Bit 0x4 falls only under mask 0x1c, which resets the button's click
                        // listener.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving mid-pass sets new
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<ClearEditText.OnClearTextWatcher> resetModelPwdWatcher = null;
        com.velvovex.r2.commonview.ClearEditText.OnClearTextWatcher resetModelPwdWatcherGet = null;
        android.view.View.OnClickListener resetModelEnsureClickGet = null;
        com.velvovex.r2.model.ResetPwdModel resetModel = mResetModel;
        java.lang.String resetModelTelGet = null;

        // 0x1f covers all five flags; with none set, no field is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // A tel-only change leaves flags at 0x2. Since 0x2 & 0x19 is 0, this block is skipped
            // and the password watcher is left untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read resetModel.pwdWatcher
                    resetModelPwdWatcher = (resetModel != null) ? resetModel.pwdWatcher : null;
                    // Moves slot 0's listener onto the current field, or drops it when the model
                    // or field is null, so later changes reach onFieldChange case 0.
                    updateRegistration(0, resetModelPwdWatcher);
                    // read resetModel.pwdWatcher.get()
                    if (resetModelPwdWatcher != null) {
                        resetModelPwdWatcherGet = resetModelPwdWatcher.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read resetModel.tel
                    ObservableField<String> resetModelTel = (resetModel != null) ? resetModel.tel : null;
                    updateRegistration(1, resetModelTel);
                    // read resetModel.tel.get()
                    if (resetModelTel != null) {
                        resetModelTelGet = resetModelTel.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read resetModel.ensureClick
                    ObservableField<View.OnClickListener> resetModelEnsureClick =
                            (resetModel != null) ? resetModel.ensureClick : null;
                    updateRegistration(2, resetModelEnsureClick);
                    // read resetModel.ensureClick.get()
                    if (resetModelEnsureClick != null) {
                        resetModelEnsureClickGet = resetModelEnsureClick.get();
                    }
            }
        }
        // Each view is written under the same mask that read its value, so a skipped read never
        // pushes a stale null.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.resetpasswordButton.setOnClickListener(resetModelEnsureClickGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.resetpasswordLayoutIdAccount, resetModelTelGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Passes the watcher, possibly null, to DataBindingAdapter.setTextChange for the
            // new-password field.
            com.velvovex.r2.util.DataBindingAdapter.setTextChange(this.resetpasswordLayoutIdNewpass, resetModelPwdWatcherGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component and lets DataBindingUtil inflate the layout and build
     * this binding.
     */
    public static ResetpasswordLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ResetpasswordLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ResetpasswordLayoutBinding) DataBindingUtil.inflate(inflater,
                com.cytevan.activity.R.layout.resetpassword_layout, root, attachToRoot, bindingComponent);
    }

    public static ResetpasswordLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ResetpasswordLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root.
        return bind(inflater.inflate(com.cytevan.activity.R.layout.resetpassword_layout, null, false), bindingComponent);
    }

    public static ResetpasswordLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ResetpasswordLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws a
        // RuntimeException naming the tag that was found.
        if (!"layout/resetpassword_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetpasswordLayoutBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): resetModel.pwdWatcher.get()
        flag 1 (0x2L): resetModel.tel.get()
        flag 2 (0x4L): resetModel.ensureClick.get()
        flag 3 (0x8L): resetModel
        flag 4 (0x10L): null
    flag mapping end*/

}
