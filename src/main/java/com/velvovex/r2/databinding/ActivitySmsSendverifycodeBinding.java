/*
 * Keeps the views of the SMS verification-code screen in step with an SmsSendVerifyCodeModel:
 * phone text, a ClearEditText with a watcher, and two buttons that each take a label and a click
 * listener from the model. Each model field is an ObservableField watched in its own slot, 0 to 5,
 * and a change sets that slot's bit in dirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits, re-reads only the fields whose masks match, and writes those values to the
 * views. Bit 0x40 marks a new model and 0x80 a full refresh, and both fall inside every field's
 * mask.
 */
package com.velvovex.r2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.model.SmsSendVerifyCodeModel;
import com.velvovex.r2.util.DataBindingAdapter;

public class ActivitySmsSendverifycodeBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings gets no included layouts and no id table, and returns only the
     * tagged views placed into bindings[0] to bindings[4].
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;

    // views
    private final LinearLayout rootLayout;
    private final TextView telText;
    private final ClearEditText codeInput;
    /**
     * Receives two bindings: its click listener from ensureClick and its text from ensureBtn. Each
     * has its own dirty bit, so one can change without redoing the other.
     */
    private final TextView ensureButton;
    private final TextView secondButton;
    // variables
    private SmsSendVerifyCodeModel smsVerifyCodeModel;
    // dirty flag
    private  long dirtyFlags = -1L;

    /**
     * The super call reserves six observable slots, one for each model field handled in
     * onFieldChange. mapBindings then returns the five tagged views, which are cast in order and
     * have their tags cleared once mapped.
     */
    public ActivitySmsSendverifycodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, includedViewIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.telText = (TextView) bindings[1];
        this.telText.setTag(null);
        this.codeInput = (ClearEditText) bindings[2];
        this.codeInput.setTag(null);
        this.ensureButton = (TextView) bindings[3];
        this.ensureButton.setTag(null);
        this.secondButton = (TextView) bindings[4];
        this.secondButton.setTag(null);
        setRootTag(root);
        // Attaches this binding to the root view. invalidateAll then replaces the initial -1 flags
        // with the full-refresh bit, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping any single-field bits; 0x80 already lies
                // in every mask tested in executeBindings, so nothing is lost.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit (a field change, a new model or a full refresh) means executeBindings
            // still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
                // Variable id 6 is the only one this layout accepts. Any other id leaves the
                // binding untouched and returns false, so the caller can tell the value was not
                // applied.
                case 6 :
                (( ActivitySmsSendverifycodeBinding ) this).setSmsVerifyCodeModel((SmsSendVerifyCodeModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Replacing the model, even with null, sets 0x40, which every field mask in executeBindings
     * contains. The next pass therefore re-reads all six fields from the new model and
     * re-registers each slot on its observables. A null model leaves every value null, which
     * clears the texts, the listeners and the watcher.
     */
    public void setSmsVerifyCodeModel(SmsSendVerifyCodeModel SmsVerifyCodeModel) {
        this.smsVerifyCodeModel = SmsVerifyCodeModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that property 6 changed, then schedules the rebind that
        // applies the new model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public SmsSendVerifyCodeModel getSmsVerifyCodeModel() {
        return smsVerifyCodeModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings. Each handler turns a
        // change on its slot into one dirty bit, 0x1 through 0x20, and returns true so a rebind is
        // scheduled; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onEnsureClickChange((ObservableField<View.OnClickListener>) object, fieldId);
            case 1 :
                return onSmsSecondChange((ObservableField<String>) object, fieldId);
            case 2 :
                return onSmsSecondClickChange((ObservableField<View.OnClickListener>) object, fieldId);
            case 3 :
                return onTelChange((ObservableField<String>) object, fieldId);
            case 4 :
                return onSmsCodeWatchChange((ObservableField<ClearEditText.OnClearTextWatcher>) object, fieldId);
            case 5 :
                return onEnsureBtnChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField reports when its value is set, marks ensureClick
     * dirty. Any other id returns false and causes no rebind.
     */
    private boolean onEnsureClickChange(ObservableField<View.OnClickListener> smsVerifyCodeModelEnsureClick, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSmsSecondChange(ObservableField<String> smsVerifyCodeModelSmsSecond, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSmsSecondClickChange(ObservableField<View.OnClickListener> smsVerifyCodeModelSmsSecondClick, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTelChange(ObservableField<String> smsVerifyCodeModelTel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x10, so the next pass hands the current watcher to codeInput through
     * DataBindingAdapter.setTextChange.
     */
    private boolean onSmsCodeWatchChange(ObservableField<ClearEditText.OnClearTextWatcher> smsVerifyCodeModelSmsCodeWatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEnsureBtnChange(ObservableField<String> smsVerifyCodeModelEnsureBtn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String smsVerifyCodeModelSmsSecondGet = null;
        View.OnClickListener smsVerifyCodeModelEnsureClickGet = null;
        View.OnClickListener smsVerifyCodeModelSmsSecondClickGet = null;
        ClearEditText.OnClearTextWatcher smsVerifyCodeModelSmsCodeWatchGet = null;
        String smsVerifyCodeModelEnsureBtnGet = null;
        SmsSendVerifyCodeModel smsVerifyCodeModel = this.smsVerifyCodeModel;
        String smsVerifyCodeModelTelGet = null;

        // 0xff covers all eight bits, so every read below is skipped when nothing is dirty. Each
        // sub-mask combines one field bit with 0x40 and 0x80.
        if ((dirtyFlags & 0xffL) != 0) {

            // Example: only ensureClick changed, so dirtyFlags is 0x1. 0x1 & 0xc1 is nonzero while
            // every other mask gives zero, so only ensureClick is re-read and only ensureButton's
            // listener is reset below.
            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableField<View.OnClickListener> smsVerifyCodeModelEnsureClick = null;

                    if (smsVerifyCodeModel != null) {
                        // read smsVerifyCodeModel.ensureClick
                        smsVerifyCodeModelEnsureClick = smsVerifyCodeModel.ensureClick;
                    }
                    // Re-registering slot 0 with the current ObservableField, or with null when
                    // there is no model, keeps change events coming from the object the model now
                    // holds.
                    updateRegistration(0, smsVerifyCodeModelEnsureClick);


                    // A missing field leaves the listener null, which clears any click handler on
                    // ensureButton.
                    if (smsVerifyCodeModelEnsureClick != null) {
                        // read smsVerifyCodeModel.ensureClick.get()
                        smsVerifyCodeModelEnsureClickGet = smsVerifyCodeModelEnsureClick.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableField<String> smsVerifyCodeModelSmsSecond = null;

                    if (smsVerifyCodeModel != null) {
                        // read smsVerifyCodeModel.smsSecond
                        smsVerifyCodeModelSmsSecond = smsVerifyCodeModel.smsSecond;
                    }
                    updateRegistration(1, smsVerifyCodeModelSmsSecond);


                    if (smsVerifyCodeModelSmsSecond != null) {
                        // read smsVerifyCodeModel.smsSecond.get()
                        smsVerifyCodeModelSmsSecondGet = smsVerifyCodeModelSmsSecond.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    ObservableField<View.OnClickListener> smsVerifyCodeModelSmsSecondClick = null;

                    if (smsVerifyCodeModel != null) {
                        // read smsVerifyCodeModel.smsSecondClick
                        smsVerifyCodeModelSmsSecondClick = smsVerifyCodeModel.smsSecondClick;
                    }
                    updateRegistration(2, smsVerifyCodeModelSmsSecondClick);


                    if (smsVerifyCodeModelSmsSecondClick != null) {
                        // read smsVerifyCodeModel.smsSecondClick.get()
                        smsVerifyCodeModelSmsSecondClickGet = smsVerifyCodeModelSmsSecondClick.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableField<String> smsVerifyCodeModelTel = null;

                    if (smsVerifyCodeModel != null) {
                        // read smsVerifyCodeModel.tel
                        smsVerifyCodeModelTel = smsVerifyCodeModel.tel;
                    }
                    updateRegistration(3, smsVerifyCodeModelTel);


                    if (smsVerifyCodeModelTel != null) {
                        // read smsVerifyCodeModel.tel.get()
                        smsVerifyCodeModelTelGet = smsVerifyCodeModelTel.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<ClearEditText.OnClearTextWatcher> smsVerifyCodeModelSmsCodeWatch = null;

                    if (smsVerifyCodeModel != null) {
                        // read smsVerifyCodeModel.smsCodeWatch
                        smsVerifyCodeModelSmsCodeWatch = smsVerifyCodeModel.smsCodeWatch;
                    }
                    updateRegistration(4, smsVerifyCodeModelSmsCodeWatch);


                    if (smsVerifyCodeModelSmsCodeWatch != null) {
                        // read smsVerifyCodeModel.smsCodeWatch.get()
                        smsVerifyCodeModelSmsCodeWatchGet = smsVerifyCodeModelSmsCodeWatch.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    ObservableField<String> smsVerifyCodeModelEnsureBtn = null;

                    if (smsVerifyCodeModel != null) {
                        // read smsVerifyCodeModel.ensureBtn
                        smsVerifyCodeModelEnsureBtn = smsVerifyCodeModel.ensureBtn;
                    }
                    updateRegistration(5, smsVerifyCodeModelEnsureBtn);


                    if (smsVerifyCodeModelEnsureBtn != null) {
                        // read smsVerifyCodeModel.ensureBtn.get()
                        smsVerifyCodeModelEnsureBtnGet = smsVerifyCodeModelEnsureBtn.get();
                    }
            }
        }
        // Writes use the same masks as the reads, so a view is touched only when its value was
        // just read. Values of unread fields stay null and are never applied.
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.telText, smsVerifyCodeModelTelGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            DataBindingAdapter.setTextChange(this.codeInput, smsVerifyCodeModelSmsCodeWatchGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.ensureButton.setOnClickListener(smsVerifyCodeModelEnsureClickGet);
        }
        // When both 0x1 and 0x20 are set, ensureButton is written twice in one pass, listener
        // first and then text; the two writes are independent.
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.ensureButton, smsVerifyCodeModelEnsureBtnGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.secondButton.setOnClickListener(smsVerifyCodeModelSmsSecondClickGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.secondButton, smsVerifyCodeModelSmsSecondGet);
        }
    }

    /**
     * Factory methods
     */
    public static ActivitySmsSendverifycodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component. Every overload ends in bind or DataBindingUtil.inflate with
        // the same layout resource.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmsSendverifycodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (ActivitySmsSendverifycodeBinding)DataBindingUtil
            .<ActivitySmsSendverifycodeBinding>inflate(inflater, R.layout.activity_sms_sendverifycode, root, attachToRoot, bindingComponent);
    }
    public static ActivitySmsSendverifycodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmsSendverifycodeBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root is unattached and the caller must add it
        // to a view tree.
        return bind(inflater.inflate(R.layout.activity_sms_sendverifycode, null, false), bindingComponent);
    }
    public static ActivitySmsSendverifycodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmsSendverifycodeBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view is rejected with a
        // RuntimeException that names the tag found.
        if (!"layout/activity_sms_sendverifycode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySmsSendverifycodeBinding(bindingComponent, view);
    }
    
    /* flag mapping
        flag 0 (0x1L): smsVerifyCodeModel.ensureClick
        flag 1 (0x2L): smsVerifyCodeModel.smsSecond
        flag 2 (0x4L): smsVerifyCodeModel.smsSecondClick
        flag 3 (0x8L): smsVerifyCodeModel.tel
        flag 4 (0x10L): smsVerifyCodeModel.smsCodeWatch
        flag 5 (0x20L): smsVerifyCodeModel.ensureBtn
        flag 6 (0x40L): smsVerifyCodeModel
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
