/*
 * Binds the account-update dialog's views to an AccountUpdateDialogModel. The model supplies
 * content text, an int background value, the tip's visibility, the ensure button's label and click
 * listener, and the listener and visibility of an instruction view/text pair. Each of seven
 * observable model fields has a slot (0 to 6) and a dirty bit (0x1 to 0x40); a new model sets 0x80
 * and invalidateAll sets 0x100. Observer callbacks and setAccountUpdateModel only set bits and
 * request a rebind. executeBindings later clears the bits, re-reads just the touched fields,
 * re-registers observers and writes the results to the views, while the static factories build
 * instances after checking the root's tag.
 */
package com.velvovex.r2.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.activity.R;
import com.velvovex.r2.model.AccountUpdateDialogModel;

public class DialogAccountupdateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is passed to mapBindings; idContent is one of the seven bound slots (index 2)
     * and receives text in executeBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final com.zhy.autolayout.AutoFrameLayout rootFrame;
    private final android.widget.TextView instructionText;
    private final android.widget.TextView tipText;
    private final android.widget.RelativeLayout backgroundLayout;
    private final android.widget.TextView ensureButton;
    private final android.view.View instructionView;
    public final android.widget.TextView idContent;
    // variables
    private AccountUpdateDialogModel model;

    /**
     * Bits 0x1 to 0x40 mark model field changes (see onFieldChange), 0x80 a new model and 0x100 a
     * full refresh. Bits 0x200 to 0x1000 are set only on the local copy inside executeBindings.
     * The field starts at -1 until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public DialogAccountupdateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 7 is the count of observable slots, matching localFieldId 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.idContent = (android.widget.TextView) bindings[2];
        // idContent's tag is cleared as well, since here it is a bound slot rather than an id
        // lookup.
        this.idContent.setTag(null);
        this.rootFrame = (com.zhy.autolayout.AutoFrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.backgroundLayout = (android.widget.RelativeLayout) bindings[1];
        this.backgroundLayout.setTag(null);
        this.instructionText = (android.widget.TextView) bindings[6];
        this.instructionText.setTag(null);
        this.tipText = (android.widget.TextView) bindings[3];
        this.tipText.setTag(null);
        this.ensureButton = (android.widget.TextView) bindings[4];
        this.ensureButton.setTag(null);
        this.instructionView = (android.view.View) bindings[5];
        this.instructionView.setTag(null);
        setRootTag(root);
        // The first pass gets 0x100, which lies in every mask, so all view updates run. With no
        // model they use the defaults: null text and listeners, GONE visibility and background 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x100 alone already satisfies every mask in
            // executeBindings.
            mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false, and a value of the wrong
        // type with id 1 fails the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 1: {
                setAccountUpdateModel((AccountUpdateDialogModel) variable);
                variableSet = true;
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setAccountUpdateModel(AccountUpdateDialogModel model) {
        this.model = model;
        synchronized (this) {
            // 0x80 is part of every mask (0x181 through 0x1c0), so replacing the model recomputes
            // every value. A null model clears both listeners, sets both texts to null, sets the
            // background int to 0 and makes the tip and instruction views GONE.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public AccountUpdateDialogModel getAccountUpdateModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onInstructionClickChanged((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 1:
                return onInstructionVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onContentChanged((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3:
                return onUpdateClickChanged((android.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
            case 4:
                return onBackgroundChanged((android.databinding.ObservableInt) object, fieldId);
            case 5:
                return onEnsureChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onTipVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onInstructionClickChanged(android.databinding.ObservableField<android.view.View.OnClickListener> ObservableField, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets 0x1; other property ids return false.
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

    private boolean onInstructionVisibleChanged(android.databinding.ObservableBoolean ObservableField, int fieldId) {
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

    /**
     * A content change sets 0x4, which later matches only the 0x184 mask, so just idContent's text
     * is rewritten.
     */
    private boolean onContentChanged(android.databinding.ObservableField<java.lang.CharSequence> ObservableField, int fieldId) {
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

    private boolean onUpdateClickChanged(android.databinding.ObservableField<android.view.View.OnClickListener> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A backGroundBg change sets 0x10, which drives the background update under mask 0x190.
     */
    private boolean onBackgroundChanged(android.databinding.ObservableInt ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEnsureChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTipVisibleChanged(android.databinding.ObservableBoolean ObservableField, int fieldId) {
        // A tipVisible change sets 0x40, which recomputes and applies tipText's visibility under
        // mask 0x1c0.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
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
            // The snapshot is read and zeroed under the lock, so a change arriving mid-pass sets
            // new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.CharSequence> contentAccountUpdateModel = null;
        java.lang.CharSequence contentAccountUpdateModelGet = null;
        android.databinding.ObservableBoolean instructionVisibleAccountUpdateModel = null;
        boolean instructionVisibleAccountUpdateModelGet = false;
        android.databinding.ObservableField<android.view.View.OnClickListener> updateClickAccountUpdateModel = null;
        android.view.View.OnClickListener updateClickAccountUpdateModelClickListener = null;
        android.databinding.ObservableField<android.view.View.OnClickListener> instructionClickAccountUpdateModel = null;
        int instructionVisibleViewVISIBLEGONE = 0;
        android.view.View.OnClickListener instructionClickAccountUpdateModelClickListener = null;
        android.databinding.ObservableField<java.lang.String> ensureAccountUpdateModel = null;
        java.lang.String ensureAccountUpdateModelGet = null;
        int backgroundLayoutBackgroundInt = 0;
        int tipTextVisibilityViewVISIBLEGONE = 0;
        android.databinding.ObservableBoolean tipVisibleAccountUpdateModel = null;
        boolean tipVisibleAccountUpdateModelGet = false;
        android.databinding.ObservableInt backgroundAccountUpdateModel = null;
        AccountUpdateDialogModel accountUpdateModel = model;

        // 0x1ff covers bits 0 to 8; the higher bits are not yet set at this point.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is instructionClick (0x1) plus new model (0x80) plus refresh (0x100). Each of
            // the seven blocks below pairs its own bit with 0x180 in the same way.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.instructionClick
                        instructionClickAccountUpdateModel = accountUpdateModel.instructionClick;
                    }
                    updateRegistration(0, instructionClickAccountUpdateModel);


                if (instructionClickAccountUpdateModel != null) {
                    // read accountUpdateModel.instructionClick.get()
                    instructionClickAccountUpdateModelClickListener = instructionClickAccountUpdateModel.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.instructionVisible
                        instructionVisibleAccountUpdateModel = accountUpdateModel.instructionVisible;
                    }
                    // Registering even a null field lets a model swap detach the observer from the
                    // previous ObservableBoolean in slot 1.
                    updateRegistration(1, instructionVisibleAccountUpdateModel);


                if (instructionVisibleAccountUpdateModel != null) {
                    // read accountUpdateModel.instructionVisible.get()
                    instructionVisibleAccountUpdateModelGet = instructionVisibleAccountUpdateModel.get();
                }
            // The local copy records which branch the visibility choice takes, 0x1000 for true and
            // 0x800 for false; these bits never reach mDirtyFlags.
            if((dirtyFlags & 0x182L) != 0) {
                if(instructionVisibleAccountUpdateModelGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // Example: instructionVisible true gives View.VISIBLE; false, or a missing field,
                // gives View.GONE, so both instruction views drop out of layout instead of just
                // hiding.
                instructionVisibleViewVISIBLEGONE = ((instructionVisibleAccountUpdateModelGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.content
                        contentAccountUpdateModel = accountUpdateModel.content;
                    }
                    updateRegistration(2, contentAccountUpdateModel);


                if (contentAccountUpdateModel != null) {
                    // read accountUpdateModel.content.get()
                    contentAccountUpdateModelGet = contentAccountUpdateModel.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.updateClick
                        updateClickAccountUpdateModel = accountUpdateModel.updateClick;
                    }
                    updateRegistration(3, updateClickAccountUpdateModel);


                if (updateClickAccountUpdateModel != null) {
                    // read accountUpdateModel.updateClick.get()
                    updateClickAccountUpdateModelClickListener = updateClickAccountUpdateModel.get();
                }
            }
            // If backGroundBg is missing the int stays 0, and 0 is still passed to setBackground
            // when this mask matches.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.backGroundBg
                        backgroundAccountUpdateModel = accountUpdateModel.backGroundBg;
                    }
                    updateRegistration(4, backgroundAccountUpdateModel);


                if (backgroundAccountUpdateModel != null) {
                    // read accountUpdateModel.backGroundBg.get()
                    backgroundLayoutBackgroundInt = backgroundAccountUpdateModel.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.ensure
                        ensureAccountUpdateModel = accountUpdateModel.ensure;
                    }
                    updateRegistration(5, ensureAccountUpdateModel);


                if (ensureAccountUpdateModel != null) {
                    // read accountUpdateModel.ensure.get()
                    ensureAccountUpdateModelGet = ensureAccountUpdateModel.get();
                }
            }
            // tipVisible follows the same pattern as instructionVisible, using bit 0x40 and slot
            // 6.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (accountUpdateModel != null) {
                        // read accountUpdateModel.tipVisible
                        tipVisibleAccountUpdateModel = accountUpdateModel.tipVisible;
                    }
                    updateRegistration(6, tipVisibleAccountUpdateModel);


                if (tipVisibleAccountUpdateModel != null) {
                    // read accountUpdateModel.tipVisible.get()
                    tipVisibleAccountUpdateModelGet = tipVisibleAccountUpdateModel.get();
                }
            // The local copy records the branch here as well, 0x400 for true and 0x200 for false.
            if((dirtyFlags & 0x1c0L) != 0) {
                if(tipVisibleAccountUpdateModelGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                tipTextVisibilityViewVISIBLEGONE = ((tipVisibleAccountUpdateModelGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each setter runs under the same mask as the value it uses. Example: only content changed
        // gives dirtyFlags 0x4, which matches 0x184 alone, so only idContent's text is set.
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idContent, contentAccountUpdateModelGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The int goes to the project's DataBindingAdapter.setBackground together with
            // backgroundLayout; how the value is applied is decided there.
            com.velvovex.r2.util.DataBindingAdapter.setBackground(this.backgroundLayout, backgroundLayoutBackgroundInt);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.tipText.setVisibility(tipTextVisibilityViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // ensureButton's listener comes from updateClick while its text comes from ensure.
            // These fields have separate bits (0x8 and 0x20), so each can update alone.
            this.ensureButton.setOnClickListener(updateClickAccountUpdateModelClickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensureButton, ensureAccountUpdateModelGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The instruction view and text share one listener and, below, one visibility value,
            // so they always change together.
            this.instructionView.setOnClickListener(instructionClickAccountUpdateModelClickListener);
            this.instructionText.setOnClickListener(instructionClickAccountUpdateModelClickListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.instructionView.setVisibility(instructionVisibleViewVISIBLEGONE);
            this.instructionText.setVisibility(instructionVisibleViewVISIBLEGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): accountUpdateModel.instructionClick
        flag 1 (0x2L): accountUpdateModel.instructionVisible
        flag 2 (0x4L): accountUpdateModel.content
        flag 3 (0x8L): accountUpdateModel.updateClick
        flag 4 (0x10L): accountUpdateModel.backGroundBg
        flag 5 (0x20L): accountUpdateModel.ensure
        flag 6 (0x40L): accountUpdateModel.tipVisible
        flag 7 (0x80L): accountUpdateModel
        flag 8 (0x100L): null
        flag 9 (0x200L): accountUpdateModel.tipVisible.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): accountUpdateModel.tipVisible.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): accountUpdateModel.instructionVisible.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): accountUpdateModel.instructionVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/

    public static DialogAccountupdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogAccountupdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when asked and returns this
        // binding for it.
        return android.databinding.DataBindingUtil.<DialogAccountupdateBinding>inflate(inflater, R.layout.dialog_accountupdate, root, attachToRoot, bindingComponent);
    }

    public static DialogAccountupdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogAccountupdateBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.dialog_accountupdate, null, false), bindingComponent);
    }

    public static DialogAccountupdateBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogAccountupdateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/dialog_accountupdate_0"; any other tag, including
        // null, throws RuntimeException before construction.
        if (!"layout/dialog_accountupdate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAccountupdateBinding(bindingComponent, view);
    }
}
