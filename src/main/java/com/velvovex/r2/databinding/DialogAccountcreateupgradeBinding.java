/*
 * Binds a dialog's views to an AccountCreateAndUpgradeDialogModel. It puts three observable click
 * listeners from the model onto an update button, a create button and an instruction view/text
 * pair. Setting the model, or a change in any of its three observed fields, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits,
 * re-reads only the affected fields, re-registers observers on the field objects it found and
 * pushes the listeners onto the views. The static inflate and bind factories create instances, and
 * bind rejects any root whose tag is not this layout's tag.
 */
package com.velvovex.r2.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.r2.R;
import com.velvovex.r2.model.AccountCreateAndUpgradeDialogModel;

public class DialogAccountcreateupgradeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only id_content is listed here, so mapBindings places that view at index 5 of the six-entry
     * array the constructor reads.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_content, 5);
    }

    // views
    private final com.zhy.autolayout.AutoFrameLayout rootFrame;
    private final android.widget.TextView updateButton;
    private final android.widget.TextView createButton;
    private final View instructionView;
    private final android.widget.TextView instructionText;
    public final android.widget.TextView idContent;
    // variables
    private AccountCreateAndUpgradeDialogModel model;

    /**
     * Bits 0x1, 0x2 and 0x4 mark changes to the model's instructionClick, createClick and
     * updateClick fields, 0x8 marks a new model and 0x10 a full refresh. The field starts at -1,
     * but the constructor's invalidateAll replaces that with 0x10 before any pass runs.
     */
    private long mDirtyFlags = -1;

    public DialogAccountcreateupgradeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the count of observable slots this binding watches, matching localFieldId 0 to
        // 2 in onFieldChange and the updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 3);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.idContent = (android.widget.TextView) bindings[5];
        this.rootFrame = (com.zhy.autolayout.AutoFrameLayout) bindings[0];
        // Each captured bound view has its tag reset to null; idContent, which is reached by id,
        // is left untouched.
        this.rootFrame.setTag(null);
        this.updateButton = (android.widget.TextView) bindings[1];
        this.updateButton.setTag(null);
        this.createButton = (android.widget.TextView) bindings[2];
        this.createButton.setTag(null);
        this.instructionView = (View) bindings[3];
        this.instructionView.setTag(null);
        this.instructionText = (android.widget.TextView) bindings[4];
        this.instructionText.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings sees 0x10, which lies in every mask (0x19, 0x1a,
        // 0x1c), and sets all listeners, even null ones when no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; because 0x10 is in every mask, all three listener groups
            // are recomputed on the next pass either way.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any set or change until the next executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and changes nothing, and an
        // object of another type passed with id 1 fails the cast.
        switch (variableId) {
            case 1: {
                setAccountUpdateModel((AccountCreateAndUpgradeDialogModel) variable);
                variableSet = true;
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setAccountUpdateModel(AccountCreateAndUpgradeDialogModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x8 is in all three masks, so a new model, including null, re-reads every click
            // field and replaces all three listeners; with a null model all of them become null.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding are told that variable 1 changed, then a rebind is scheduled
        // so executeBindings applies the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public AccountCreateAndUpgradeDialogModel getAccountUpdateModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onInstructionClickChanged((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 1:
                return onCreateClickChanged((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 2:
                return onUpdateClickChanged((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
        }
        return false;
    }

    private boolean onInstructionClickChanged(android.databinding.ObservableField<android.view.View.OnClickListener> ObservableField, int fieldId) {
        // Only fieldId 0, a change of the whole field value, sets bit 0x1; any other property id
        // is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCreateClickChanged(android.databinding.ObservableField<android.view.View.OnClickListener> ObservableField, int fieldId) {
        // Same pattern for createClick in slot 1, setting bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onUpdateClickChanged(android.databinding.ObservableField<android.view.View.OnClickListener> ObservableField, int fieldId) {
        // Same pattern for updateClick in slot 2, setting bit 0x4.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock means a change arriving during this pass sets
            // fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<android.view.View.OnClickListener> instructionClickAccountUpdateModel = null;
        android.view.View.OnClickListener instructionClickAccountUpdateModelClickListener = null;
        android.databinding.ObservableField<android.view.View.OnClickListener> createClickAccountUpdateModel = null;
        android.view.View.OnClickListener createClickAccountUpdateModelClickListener = null;
        android.databinding.ObservableField<android.view.View.OnClickListener> updateClickAccountUpdateModel = null;
        android.view.View.OnClickListener updateClickAccountUpdateModelClickListener = null;
        AccountCreateAndUpgradeDialogModel accountUpdateModel = model;

        // 0x1f covers bits 0 to 4, so the model's fields are read only when some bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is instructionClick (0x1) plus new model (0x8) plus refresh (0x10). Example: if
            // only createClick changed, dirtyFlags is 0x2 and this block and the instruction
            // listener update are both skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.instructionClick
                        instructionClickAccountUpdateModel = accountUpdateModel.instructionClick;
                    }
                    // Registration happens even when the field is null, so swapping models
                    // detaches the observer from the old field object in slot 0.
                    updateRegistration(0, instructionClickAccountUpdateModel);


                if (instructionClickAccountUpdateModel != null) {
                    // read accountUpdateModel.instructionClick.get()
                    instructionClickAccountUpdateModelClickListener = instructionClickAccountUpdateModel.get();
                }
            }
            // 0x1a is createClick (0x2) plus new model and refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.createClick
                        createClickAccountUpdateModel = accountUpdateModel.createClick;
                    }
                    updateRegistration(1, createClickAccountUpdateModel);


                if (createClickAccountUpdateModel != null) {
                    // read accountUpdateModel.createClick.get()
                    createClickAccountUpdateModelClickListener = createClickAccountUpdateModel.get();
                }
            }
            // 0x1c is updateClick (0x4) plus new model and refresh.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.updateClick
                        updateClickAccountUpdateModel = accountUpdateModel.updateClick;
                    }
                    updateRegistration(2, updateClickAccountUpdateModel);


                if (updateClickAccountUpdateModel != null) {
                    // read accountUpdateModel.updateClick.get()
                    updateClickAccountUpdateModelClickListener = updateClickAccountUpdateModel.get();
                }
            }
        }
        // Views are written only under the same masks used to compute their listeners, so a
        // listener left null because it was not re-read never overwrites a current one.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.updateButton.setOnClickListener(updateClickAccountUpdateModelClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.createButton.setOnClickListener(createClickAccountUpdateModelClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The instruction view and text get the same listener, so a tap on either runs the
            // same handler.
            this.instructionView.setOnClickListener(instructionClickAccountUpdateModelClickListener);
            this.instructionText.setOnClickListener(instructionClickAccountUpdateModelClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): accountUpdateModel.instructionClick
        flag 1 (0x2L): accountUpdateModel.createClick
        flag 2 (0x4L): accountUpdateModel.updateClick
        flag 3 (0x8L): accountUpdateModel
        flag 4 (0x10L): null
    flag mapping end*/

    public static DialogAccountcreateupgradeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogAccountcreateupgradeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true and
        // returns the binding for it.
        return android.databinding.DataBindingUtil.<DialogAccountcreateupgradeBinding>inflate(inflater, com.cytevan.activity.R.layout.dialog_accountcreateupgrade, root, attachToRoot, bindingComponent);
    }

    public static DialogAccountcreateupgradeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogAccountcreateupgradeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind before constructing.
        return bind(inflater.inflate(com.cytevan.activity.R.layout.dialog_accountcreateupgrade, null, false), bindingComponent);
    }

    public static DialogAccountcreateupgradeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogAccountcreateupgradeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/dialog_accountcreateupgrade_0"; any other tag,
        // including null, throws RuntimeException before the constructor runs.
        if (!"layout/dialog_accountcreateupgrade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAccountcreateupgradeBinding(bindingComponent, view);
    }
}
