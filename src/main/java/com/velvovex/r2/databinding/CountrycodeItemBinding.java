/*
 * Binds one country row to a CountryCodeItemModel: the country name and code go into two
 * TextViews, a boolean shows or hides a separator view, and a click listener covers the whole row.
 * The four observable fields sit in slots 0 to 3, each mapped by onFieldChange to one bit in
 * dirtyFlags. Bit 0x10 marks a new model and 0x20 a full refresh. executeBindings takes and clears
 * the bits, re-reads the fields whose masks match, and updates only those views.
 */
package com.velvovex.r2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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
import com.velvovex.r2.model.CountryCodeItemModel;

public class CountrycodeItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;

    // views
    private final RelativeLayout rootLayout;
    private final View spacelineView;
    private final TextView countryNameText;
    private final TextView countryCodeText;
    // variables
    private CountryCodeItemModel model;
    // dirty flag
    private  long dirtyFlags = -1L;

    public CountrycodeItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots and four tagged views: root, separator and the two texts. They are
        // taken from bindings in that order and their tags are cleared.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, includedViewIds);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacelineView = (View) bindings[1];
        this.spacelineView.setTag(null);
        this.countryNameText = (TextView) bindings[2];
        this.countryNameText.setTag(null);
        this.countryCodeText = (TextView) bindings[3];
        this.countryCodeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every field mask (0x31, 0x32, 0x34, 0x38), so this forces all
                // four fields to be re-read.
                dirtyFlags = 0x20L;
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
                // Only variable id 3 is accepted; any other id returns false.
                case 3 :
                (( CountrycodeItemBinding ) this).setModel((CountryCodeItemModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Sets 0x10, which also appears in every field mask, so a new or null model refreshes name,
     * code, separator and listener together. With a null model the texts and listener become null
     * and the separator is hidden.
     */
    public void setModel(CountryCodeItemModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public CountryCodeItemModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is the name, 1 the code, 2 the
        // separator flag and 3 the click listener. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onCountryNameChange((ObservableField<String>) object, fieldId);
            case 1 :
                return onCountryCodeChange((ObservableField<String>) object, fieldId);
            case 2 :
                return onSpacelineVisibleChange((ObservableBoolean) object, fieldId);
            case 3 :
                return onClickChange((ObservableField<View.OnClickListener>) object, fieldId);
        }
        return false;
    }
    private boolean onCountryNameChange(ObservableField<String> CountryCodeItemModelCountryName, int fieldId) {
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
    private boolean onCountryCodeChange(ObservableField<String> CountryCodeItemModelCountryCode, int fieldId) {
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
    /**
     * An ObservableBoolean also reports fieldId 0 when set. That marks 0x4, so only the
     * separator's visibility is recomputed.
     */
    private boolean onSpacelineVisibleChange(ObservableBoolean CountryCodeItemModelSpacelineVisible, int fieldId) {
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
    private boolean onClickChange(ObservableField<View.OnClickListener> CountryCodeItemModelClick, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive mid-pass set new bits for
        // a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelCountryNameGet = null;
        int modelSpacelineGetVisibility = 0;
        View.OnClickListener modelClickGet = null;
        CountryCodeItemModel model = this.model;
        String modelCountryCodeGet = null;

        // 0x3f covers the six bits that the handlers, setModel and invalidateAll can set. If none
        // is set, all reads are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                    ObservableField<String> modelCountryName = null;

                    if (model != null) {
                        // read model.countryName
                        modelCountryName = model.countryName;
                    }
                    updateRegistration(0, modelCountryName);


                    if (modelCountryName != null) {
                        // read model.countryName.get()
                        modelCountryNameGet = modelCountryName.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    ObservableField<String> modelCountryCode = null;

                    if (model != null) {
                        // read model.countryCode
                        modelCountryCode = model.countryCode;
                    }
                    updateRegistration(1, modelCountryCode);


                    if (modelCountryCode != null) {
                        // read model.countryCode.get()
                        modelCountryCodeGet = modelCountryCode.get();
                    }
            }
            // Example: spacelineVisible is set to false, giving dirtyFlags 0x4. 0x4 & 0x34 is
            // nonzero, the read returns false and the separator gets View.GONE, while 0x31, 0x32
            // and 0x38 give zero, so the texts and listener are left as they are.
            if ((dirtyFlags & 0x34L) != 0) {
                    ObservableBoolean modelSpacelineVisible = null;
                    // Starts false, so a null model or a null ObservableBoolean hides the
                    // separator rather than showing it.
                    boolean modelSpacelineVisibleGet = false;

                    if (model != null) {
                        // read model.spacelineVisible
                        modelSpacelineVisible = model.spacelineVisible;
                    }
                    updateRegistration(2, modelSpacelineVisible);


                    if (modelSpacelineVisible != null) {
                        // read model.spacelineVisible.get()
                        modelSpacelineVisibleGet = modelSpacelineVisible.get();
                    }
                    if ((dirtyFlags & 0x34L) != 0) {
                        if (modelSpacelineVisibleGet) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }
                    // GONE rather than INVISIBLE, so a hidden separator takes no space in the row.
                    modelSpacelineGetVisibility = ((modelSpacelineVisibleGet) ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    ObservableField<View.OnClickListener> modelClick = null;

                    if (model != null) {
                        // read model.click
                        modelClick = model.click;
                    }
                    // Registering slot 3 on the model's click field means that setting a new
                    // listener there marks 0x8 and reaches the row.
                    updateRegistration(3, modelClick);


                    if (modelClick != null) {
                        // read model.click.get()
                        modelClickGet = modelClick.get();
                    }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The listener goes on rootLayout, so a tap anywhere in the row fires it; a null value
            // clears the handler.
            this.rootLayout.setOnClickListener(modelClickGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.spacelineView.setVisibility(modelSpacelineGetVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.countryNameText, modelCountryNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.countryCodeText, modelCountryCodeGet);
        }
    }
    /**
     * Factory methods
     */
    public static CountrycodeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CountrycodeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (CountrycodeItemBinding)DataBindingUtil
            .<CountrycodeItemBinding>inflate(inflater, R.layout.countrycode_item, root, attachToRoot, bindingComponent);
    }
    public static CountrycodeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CountrycodeItemBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflated without a parent, the row is not attached and gets no layout params from a
        // parent.
        return bind(inflater.inflate(R.layout.countrycode_item, null, false), bindingComponent);
    }
    public static CountrycodeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CountrycodeItemBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException that names the tag
        // found.
        if (!"layout/countrycode_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CountrycodeItemBinding(bindingComponent, view);
    }
    
    /* flag mapping
        flag 0 (0x1L): model.countryName
        flag 1 (0x2L): model.countryCode
        flag 2 (0x4L): model.spacelineVisible
        flag 3 (0x8L): model.click
        flag 4 (0x10L): model
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): model.spacelineVisible is false (View.GONE)
        flag 7 (0x80L): model.spacelineVisible is true (View.VISIBLE)
    flag mapping end*/
}
