/*
 * Shows the letter heading of a country-code list group by putting the letter held in a
 * CountryCodeGroupModel's ObservableField into a single TextView. A letter change (0x1), a new
 * model (0x2) or a full refresh (0x4) each set a bit in dirtyFlags and request a rebind.
 * executeBindings re-reads the letter and sets the text whenever any of the three bits is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.velvovex.r2.model.CountryCodeGroupModel;

public class CountrycodeGroupItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;

    // views
    private final RelativeLayout rootLayout;
    private final TextView letterText;
    // variables
    private CountryCodeGroupModel model;
    // dirty flag
    private  long dirtyFlags = -1L;

    public CountrycodeGroupItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot for the letter field, and two tagged views: the RelativeLayout root
        // and letterText.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, includedViewIds);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.letterText = (TextView) bindings[1];
        this.letterText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask in executeBindings, so a full refresh always
                // re-reads the letter.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
                // Only variable id 3 sets the model; any other id returns false.
                case 3 :
                (( CountrycodeGroupItemBinding ) this).setModel((CountryCodeGroupModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Setting the model, even to null, sets 0x2 so the letter is re-read from it. If the model or
     * its letter field is null, the text is set to null.
     */
    public void setModel(CountryCodeGroupModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public CountryCodeGroupModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLetterChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, sent when the ObservableField's value is set, marks the letter dirty.
     * Returning true schedules a rebind.
     */
    private boolean onLetterChange(ObservableField<String> CountryCodeGroupModelLetter, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands during the pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelLetterGet = null;
        CountryCodeGroupModel model = this.model;

        // All three bits share one mask. A letter change (0x1) and a setModel call (0x2) both lead
        // to the same read and write of letterText.
        if ((dirtyFlags & 0x7L) != 0) {
                    ObservableField<String> modelLetter = null;

                    if (model != null) {
                        // read model.letter
                        modelLetter = model.letter;
                    }
                    // Keeps slot 0 listening to the letter field of the current model, or to
                    // nothing when the model is null.
                    updateRegistration(0, modelLetter);


                    if (modelLetter != null) {
                        // read model.letter.get()
                        modelLetterGet = modelLetter.get();
                    }
            }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.letterText, modelLetterGet);
        }
    }
    /**
     * Factory methods
     */
    public static CountrycodeGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CountrycodeGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (CountrycodeGroupItemBinding)DataBindingUtil
            .<CountrycodeGroupItemBinding>inflate(inflater, R.layout.countrycode_group_item, root, attachToRoot, bindingComponent);
    }
    public static CountrycodeGroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CountrycodeGroupItemBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.countrycode_group_item, null, false), bindingComponent);
    }
    public static CountrycodeGroupItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CountrycodeGroupItemBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's, throwing an exception that names the tag
        // found.
        if (!"layout/countrycode_group_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CountrycodeGroupItemBinding(bindingComponent, view);
    }
    
    /* flag mapping
        flag 0 (0x1L): model.letter
        flag 1 (0x2L): model
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
