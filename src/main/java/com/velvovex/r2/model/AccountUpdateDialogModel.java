/*
 * Holds bindable state for an account-update dialog: two click listeners, a background int, two
 * visibility flags, a button text and body content. Each field notifies bound views when set.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

public class AccountUpdateDialogModel
{
    public final ObservableField<View.OnClickListener> instructionClick = new ObservableField<>();
    public final ObservableField<View.OnClickListener> updateClick = new ObservableField<>();
    public final ObservableInt backGroundBg = new ObservableInt();
    public final ObservableBoolean instructionVisible = new ObservableBoolean();
    public final ObservableBoolean tipVisible = new ObservableBoolean();
    public final ObservableField<String> ensure = new ObservableField<>();
    /**
     * Typed as CharSequence rather than String, so styled text can be set here.
     */
    public final ObservableField<CharSequence> content = new ObservableField<>();
}
